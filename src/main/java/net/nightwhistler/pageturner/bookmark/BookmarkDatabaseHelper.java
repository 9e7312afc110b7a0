/*
 * Stores bookmarks as rows of one SQLite table, adds them, deletes them by file, chapter and
 * offset, and lists one file's bookmarks in reading order.
 */
package net.nightwhistler.pageturner.bookmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the bookmarks in a small SQLite table.
 */
public class BookmarkDatabaseHelper extends SQLiteOpenHelper {

	private static final String TABLE = "bookmarks";
	/**
	 * Deletion matches place, not name, so every bookmark at the same file, chapter and offset is
	 * removed together.
	 */
	private static final String WHERE = "file_name = ? AND chapter_index = ? AND text_offset = ?";

	public BookmarkDatabaseHelper(Context context) {
		super(context, "bookmarks.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (file_name TEXT, name TEXT, chapter_index INTEGER, text_offset INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addBookmark(Bookmark bookmark) {
		ContentValues values = new ContentValues();
		values.put("file_name", bookmark.getFileName());
		values.put("name", bookmark.getName());
		values.put("chapter_index", bookmark.getChapterIndex());
		values.put("text_offset", bookmark.getTextOffset());
		getWritableDatabase().insert(TABLE, null, values);
	}

	public void deleteBookmark(Bookmark bookmark) {
		getWritableDatabase().delete(TABLE, WHERE, new String[] { bookmark.getFileName(),
				String.valueOf(bookmark.getChapterIndex()), String.valueOf(bookmark.getTextOffset()) });
	}

	public List<Bookmark> getBookmarksForFile(String fileName) {
		List<Bookmark> bookmarks = new ArrayList<Bookmark>();
		// Sorted by chapter, then offset, so the list follows the book; the file name is not read
		// back because it is the query argument.
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "name", "chapter_index", "text_offset" },
				"file_name = ?", new String[] { fileName }, null, null, "chapter_index, text_offset");
		// The cursor is closed even when reading a row throws.
		try {
			while (cursor.moveToNext()) {
				bookmarks.add(new Bookmark(fileName, cursor.getString(0), cursor.getInt(1), cursor.getInt(2)));
			}
		} finally {
			cursor.close();
		}
		return bookmarks;
	}
}
