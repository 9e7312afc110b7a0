/*
 * Stores one row per EPUB file in a single SQLite table and answers queries with results that
 * build LibraryBook objects row by row. Results are plain, or indexed by first letter for the
 * title and author lists. Each write opens the writable database on its own call. Queries hand
 * back an open cursor, which the caller closes through QueryResult.close.
 */
package net.nightwhistler.pageturner.library;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the library's books in SQLite and answers the library screen's queries.
 */
public class LibraryService extends SQLiteOpenHelper {

	private static final String TABLE = "books";
	/**
	 * toBook reads these columns by index, and indices 1 and 2 are the key columns for the title
	 * and author lists, so this order must not change.
	 */
	private static final String[] COLUMNS = { "file_name", "title", "author", "description", "cover" };

	public LibraryService(Context context) {
		super(context, "library.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// date_last_read is not in COLUMNS: it stays null until updateLastRead sets it and is used
		// only for ordering.
		db.execSQL("CREATE TABLE books (file_name TEXT PRIMARY KEY, title TEXT, author TEXT, description TEXT, cover BLOB, date_last_read INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Adds a book; a file that is already in the library keeps its entry. */
	public void storeBook(String fileName, String title, String author, String description, byte[] cover) {
		ContentValues values = new ContentValues();
		values.put(COLUMNS[0], fileName);
		values.put(COLUMNS[1], title);
		values.put(COLUMNS[2], author);
		values.put(COLUMNS[3], description);
		values.put(COLUMNS[4], cover);
		// file_name is the primary key, so re-importing a file leaves the existing row, including
		// its read date, untouched.
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	public void updateLastRead(String fileName) {
		ContentValues values = new ContentValues();
		values.put("date_last_read", System.currentTimeMillis());
		getWritableDatabase().update(TABLE, values, "file_name = ?", new String[] { fileName });
	}

	public void deleteBook(String fileName) {
		getWritableDatabase().delete(TABLE, "file_name = ?", new String[] { fileName });
	}

	public KeyedQueryResult<LibraryBook> findAllByTitle() {
		return keyed(query(null, null, "title COLLATE NOCASE"), 1);
	}

	public KeyedQueryResult<LibraryBook> findAllByAuthor() {
		return keyed(query(null, null, "author COLLATE NOCASE, title COLLATE NOCASE"), 2);
	}

	public QueryResult<LibraryBook> findAllByLastRead() {
		// SQLite sorts nulls lowest, so under DESC the books never read come last, in title order.
		return plain(query(null, null, "date_last_read DESC, title COLLATE NOCASE"));
	}

	public QueryResult<LibraryBook> findAllByLastAdded() {
		// A new rowid is normally one more than the largest so far, so recent imports come first.
		return plain(query(null, null, "rowid DESC"));
	}

	/** The books whose title or author holds the text. */
	public QueryResult<LibraryBook> findByTitleOrAuthor(String text) {
		String like = "%" + text + "%";
		return plain(query("title LIKE ? OR author LIKE ?", new String[] { like, like }, "title COLLATE NOCASE"));
	}

	private Cursor query(String selection, String[] args, String orderBy) {
		return getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, orderBy);
	}

	private static LibraryBook toBook(Cursor cursor) {
		return new LibraryBook(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getBlob(4));
	}

	private static QueryResult<LibraryBook> plain(Cursor cursor) {
		return new QueryResult<LibraryBook>(cursor) {
			@Override
			protected LibraryBook convertRow(Cursor c) {
				return toBook(c);
			}
		};
	}

	private static KeyedQueryResult<LibraryBook> keyed(Cursor cursor, int keyColumn) {
		return new KeyedQueryResult<LibraryBook>(cursor, keyColumn) {
			@Override
			protected LibraryBook convertRow(Cursor c) {
				return toBook(c);
			}
		};
	}
}
