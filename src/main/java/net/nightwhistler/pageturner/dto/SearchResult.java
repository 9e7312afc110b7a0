package net.nightwhistler.pageturner.dto;

/**
 * A place where the searched text was found: a snippet around it, the chapter (spine index) and
 * the text offsets [start, end) within that chapter's text.
 */
public class SearchResult {

	private final String display;
	private final int index;
	private final int start;
	private final int end;

	public SearchResult(String display, int index, int start, int end) {
		this.display = display;
		this.index = index;
		this.start = start;
		this.end = end;
	}

	public String getDisplay() {
		return display;
	}

	public int getIndex() {
		return index;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}
}
