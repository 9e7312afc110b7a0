/*
 * A dialog button listener that forwards each click, along with the fragment captured at
 * construction, to LibraryFragment.onCleanConfirmed.
 */
package net.nightwhistler.pageturner.fragment;

import android.content.DialogInterface;

final class LibraryFragmentCleanConfirmListener implements DialogInterface.OnClickListener {
	private final LibraryFragment fragment;

	private LibraryFragmentCleanConfirmListener(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	private static DialogInterface.OnClickListener create(LibraryFragment fragment) {
		return new LibraryFragmentCleanConfirmListener(fragment);
	}

	public static DialogInterface.OnClickListener of(LibraryFragment fragment) {
		return new LibraryFragmentCleanConfirmListener(fragment);
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog and the button id in which are passed unchanged, so the handler can tell
		// which button fired.
		LibraryFragment.onCleanConfirmed(fragment, dialog, which);
	}
}
