package net.nightwhistler.pageturner.fragment;

import android.content.DialogInterface;

final class LibraryFragment$$Lambda$29 implements DialogInterface.OnClickListener {
	/**
	 * Stateless, so the factory always returns the same instance; comparing two results by
	 * identity is true.
	 */
	private static final LibraryFragment$$Lambda$29 instance = new LibraryFragment$$Lambda$29();

	private LibraryFragment$$Lambda$29() {
	}

	public static DialogInterface.OnClickListener lambdaFactory$() {
		return instance;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		LibraryFragment._access$lambda$28(dialog, which);
	}
}
