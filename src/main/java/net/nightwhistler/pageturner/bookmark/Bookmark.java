package net.nightwhistler.pageturner.bookmark;

/**
 * A named place in a book: the book's file name, the chapter (spine index) and the text offset in
 * that chapter.
 */
public class Bookmark {

	private final String fileName;
	private final String name;
	private final int chapterIndex;
	private final int textOffset;

	public Bookmark(String fileName, String name, int chapterIndex, int textOffset) {
		this.fileName = fileName;
		this.name = name;
		this.chapterIndex = chapterIndex;
		this.textOffset = textOffset;
	}

	public String getFileName() {
		return fileName;
	}

	public String getName() {
		return name;
	}

	public int getChapterIndex() {
		return chapterIndex;
	}

	public int getTextOffset() {
		return textOffset;
	}
}
