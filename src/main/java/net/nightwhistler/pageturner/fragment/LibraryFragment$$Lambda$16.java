package net.nightwhistler.pageturner.fragment;

import net.nightwhistler.ui.UiUtils;

final class LibraryFragment$$Lambda$16 implements UiUtils.Action {
	private final LibraryFragment fragment;

	private LibraryFragment$$Lambda$16(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	private static UiUtils.Action create(LibraryFragment fragment) {
		return new LibraryFragment$$Lambda$16(fragment);
	}

	public static UiUtils.Action lambdaFactory$(LibraryFragment fragment) {
		return new LibraryFragment$$Lambda$16(fragment);
	}


	/**
	 * Plain forwarding action; each factory call creates a separate instance, each keeping the
	 * fragment reachable while it is referenced.
	 */
	@Override
	public void perform() {
		LibraryFragment._access$lambda$15(fragment);
	}
}
