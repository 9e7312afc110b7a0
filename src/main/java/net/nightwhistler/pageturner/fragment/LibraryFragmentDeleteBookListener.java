/*
 * A dialog button listener bound to one fragment and one library book; a click hands both, plus
 * the dialog and button id, to LibraryFragment.onDeleteBookClicked.
 */
package net.nightwhistler.pageturner.fragment;

import android.content.DialogInterface;

import net.nightwhistler.pageturner.library.LibraryBook;

final class LibraryFragmentDeleteBookListener implements DialogInterface.OnClickListener {
	private final LibraryFragment fragment;
	/**
	 * Fixed at construction, so each book shown in a dialog needs its own listener instance;
	 * changing the book later is not possible.
	 */
	private final LibraryBook book;

	private LibraryFragmentDeleteBookListener(LibraryFragment fragment, LibraryBook book) {
		this.fragment = fragment;
		this.book = book;
	}

	private static DialogInterface.OnClickListener create(LibraryFragment fragment, LibraryBook book) {
		return new LibraryFragmentDeleteBookListener(fragment, book);
	}

	public static DialogInterface.OnClickListener of(LibraryFragment fragment, LibraryBook book) {
		return new LibraryFragmentDeleteBookListener(fragment, book);
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		LibraryFragment.onDeleteBookClicked(fragment, book, dialog, which);
	}
}
