package net.nightwhistler.pageturner.fragment;

import android.content.DialogInterface;

/**
 * Dialog handler holding the fragment; unlike the stateless handlers, each factory call creates a
 * fresh instance with its own reference.
 */
final class LibraryFragment$$Lambda$28 implements DialogInterface.OnClickListener {
	private final LibraryFragment fragment;

	private LibraryFragment$$Lambda$28(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	private static DialogInterface.OnClickListener create(LibraryFragment fragment) {
		return new LibraryFragment$$Lambda$28(fragment);
	}

	public static DialogInterface.OnClickListener lambdaFactory$(LibraryFragment fragment) {
		return new LibraryFragment$$Lambda$28(fragment);
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		LibraryFragment._access$lambda$27(fragment, dialog, which);
	}
}
