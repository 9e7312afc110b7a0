package net.nightwhistler.pageturner.fragment;

import android.content.DialogInterface;

final class LibraryFragment$$Lambda$27 implements DialogInterface.OnClickListener {
	/**
	 * Captures nothing, so one shared instance, built when the class loads, serves every factory
	 * call.
	 */
	private static final LibraryFragment$$Lambda$27 instance = new LibraryFragment$$Lambda$27();

	private LibraryFragment$$Lambda$27() {
	}

	public static DialogInterface.OnClickListener lambdaFactory$() {
		return instance;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		LibraryFragment._access$lambda$26(dialog, which);
	}
}
