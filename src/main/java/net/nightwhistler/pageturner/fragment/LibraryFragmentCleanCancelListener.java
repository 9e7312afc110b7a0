/*
 * A dialog button listener that forwards clicks to a static LibraryFragment method; it holds no
 * fragment, so one shared instance serves every caller.
 */
package net.nightwhistler.pageturner.fragment;

import android.content.DialogInterface;

final class LibraryFragmentCleanCancelListener implements DialogInterface.OnClickListener {
	/**
	 * Created eagerly when the class loads; of() hands out this same object every time.
	 */
	private static final LibraryFragmentCleanCancelListener instance = new LibraryFragmentCleanCancelListener();

	private LibraryFragmentCleanCancelListener() {
	}

	public static DialogInterface.OnClickListener of() {
		return instance;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		LibraryFragment.onCleanCancelled(dialog, which);
	}
}
