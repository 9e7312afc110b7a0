package net.nightwhistler.pageturner.fragment;

import net.nightwhistler.ui.UiUtils;

final class LibraryFragment$$Lambda$18 implements UiUtils.Action {
	private final LibraryFragment fragment;

	private LibraryFragment$$Lambda$18(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	private static UiUtils.Action create(LibraryFragment fragment) {
		return new LibraryFragment$$Lambda$18(fragment);
	}

	public static UiUtils.Action lambdaFactory$(LibraryFragment fragment) {
		return new LibraryFragment$$Lambda$18(fragment);
	}


	/**
	 * No-argument action forwarding to the fragment; a new instance comes from each factory call,
	 * never a shared cached one.
	 */
	@Override
	public void perform() {
		LibraryFragment._access$lambda$17(fragment);
	}
}
