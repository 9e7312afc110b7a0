package net.nightwhistler.pageturner.library;

import android.database.Cursor;

/**
 * The rows of a library query, read one item at a time from the cursor.
 */
public abstract class QueryResult<T> {

	private final Cursor cursor;

	public QueryResult(Cursor cursor) {
		this.cursor = cursor;
	}

	public int getSize() {
		return cursor.getCount();
	}

	public T getItemAt(int position) {
		cursor.moveToPosition(position);
		return convertRow(cursor);
	}

	public void close() {
		cursor.close();
	}

	protected abstract T convertRow(Cursor cursor);
}
