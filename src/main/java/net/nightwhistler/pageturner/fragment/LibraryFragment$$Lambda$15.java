package net.nightwhistler.pageturner.fragment;

import net.nightwhistler.ui.UiUtils;

final class LibraryFragment$$Lambda$15 implements UiUtils.Action {
	private final LibraryFragment fragment;

	private LibraryFragment$$Lambda$15(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	private static UiUtils.Action create(LibraryFragment fragment) {
		return new LibraryFragment$$Lambda$15(fragment);
	}

	public static UiUtils.Action lambdaFactory$(LibraryFragment fragment) {
		return new LibraryFragment$$Lambda$15(fragment);
	}


	/**
	 * Forwards with no arguments beyond the fragment; every factory call allocates a new instance
	 * rather than reusing a shared one.
	 */
	@Override
	public void perform() {
		LibraryFragment._access$lambda$14(fragment);
	}
}
