/*
 * Immutable holder for one library row, built by LibraryService from a query cursor.
 */
package net.nightwhistler.pageturner.library;

/**
 * A book in the library: its EPUB file and the metadata read from it.
 */
public class LibraryBook {

	private final String fileName;
	private final String title;
	private final String author;
	private final String description;
	/**
	 * Null when the stored book had no cover. The getter returns this same array rather than a
	 * copy, so callers share it.
	 */
	private final byte[] coverImage;

	public LibraryBook(String fileName, String title, String author, String description, byte[] coverImage) {
		this.fileName = fileName;
		this.title = title;
		this.author = author;
		this.description = description;
		this.coverImage = coverImage;
	}

	public String getFileName() {
		return fileName;
	}

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getDescription() {
		return description;
	}

	public byte[] getCoverImage() {
		return coverImage;
	}
}
