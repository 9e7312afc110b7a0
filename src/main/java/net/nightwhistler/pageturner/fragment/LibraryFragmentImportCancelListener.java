/*
 * A dialog button listener that forwards clicks to a static LibraryFragment method; it holds no
 * fragment, so one shared instance serves every caller.
 */
package net.nightwhistler.pageturner.fragment;

import android.content.DialogInterface;

final class LibraryFragmentImportCancelListener implements DialogInterface.OnClickListener {
	/**
	 * Created eagerly at class load; of() always returns this object.
	 */
	private static final LibraryFragmentImportCancelListener instance = new LibraryFragmentImportCancelListener();

	private LibraryFragmentImportCancelListener() {
	}

	public static DialogInterface.OnClickListener of() {
		return instance;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		LibraryFragment.onImportCancelled(dialog, which);
	}
}
