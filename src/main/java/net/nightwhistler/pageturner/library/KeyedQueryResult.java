/*
 * Indexes a sorted query by first letter, so a list can jump to the position where each letter
 * starts.
 */
package net.nightwhistler.pageturner.library;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jedi.option.Option;
import jedi.option.Options;

/**
 * A query result sorted on a text column, keyed on that column's first letters.
 */
public abstract class KeyedQueryResult<T> extends QueryResult<T> {

	private final Map<Character, Integer> offsets = new LinkedHashMap<Character, Integer>();

	public KeyedQueryResult(Cursor cursor, int keyColumn) {
		super(cursor);
		while (cursor.moveToNext()) {
			String key = cursor.getString(keyColumn);
			// Letters are upper-cased, and null or empty keys fall under a space. With titles
			// "apple", "Avocado", "bob" the map becomes A→0, B→2, keeping only each letter's first
			// position in the query's order.
			Character letter = Character.toUpperCase(key == null || key.isEmpty() ? ' ' : key.charAt(0));
			if (!offsets.containsKey(letter)) {
				offsets.put(letter, cursor.getPosition());
			}
		}
	}

	public List<Character> getAlphabet() {
		return new ArrayList<Character>(offsets.keySet());
	}

	public Option<Integer> getOffsetFor(Character letter) {
		return Options.option(offsets.get(letter));
	}
}
