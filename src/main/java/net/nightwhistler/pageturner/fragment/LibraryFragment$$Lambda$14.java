package net.nightwhistler.pageturner.fragment;

import net.nightwhistler.ui.UiUtils;

final class LibraryFragment$$Lambda$14 implements UiUtils.Action {
	private final LibraryFragment fragment;

	private LibraryFragment$$Lambda$14(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	private static UiUtils.Action create(LibraryFragment fragment) {
		return new LibraryFragment$$Lambda$14(fragment);
	}

	public static UiUtils.Action lambdaFactory$(LibraryFragment fragment) {
		return new LibraryFragment$$Lambda$14(fragment);
	}


	/**
	 * Action with no input of its own; each factory call returns a fresh instance, so nothing is
	 * shared between callers.
	 */
	@Override
	public void perform() {
		LibraryFragment._access$lambda$13(fragment);
	}
}
