/*
 * A dialog button listener that forwards clicks, together with the captured fragment, to
 * LibraryFragment.onImportFromEmptyLibrary.
 */
package net.nightwhistler.pageturner.fragment;

import android.content.DialogInterface;

final class LibraryFragmentEmptyLibraryImportListener implements DialogInterface.OnClickListener {
	private final LibraryFragment fragment;

	private LibraryFragmentEmptyLibraryImportListener(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	private static DialogInterface.OnClickListener create(LibraryFragment fragment) {
		return new LibraryFragmentEmptyLibraryImportListener(fragment);
	}

	public static DialogInterface.OnClickListener of(LibraryFragment fragment) {
		return new LibraryFragmentEmptyLibraryImportListener(fragment);
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog and button id are passed through untouched, after the fragment, so the
		// handler can tell which button was pressed.
		LibraryFragment.onImportFromEmptyLibrary(fragment, dialog, which);
	}
}
