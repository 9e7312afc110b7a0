/*
 * Adapts the UiUtils.Action callback: performing it calls a static LibraryFragment method with the
 * fragment captured at construction.
 */
package net.nightwhistler.pageturner.fragment;

import net.nightwhistler.ui.UiUtils;

final class LibraryFragmentCleanLibraryAction implements UiUtils.Action {
	private final LibraryFragment fragment;

	private LibraryFragmentCleanLibraryAction(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	private static UiUtils.Action create(LibraryFragment fragment) {
		return new LibraryFragmentCleanLibraryAction(fragment);
	}

	/**
	 * Each call builds a new instance; no instance is cached or shared for a given fragment.
	 */
	public static UiUtils.Action of(LibraryFragment fragment) {
		return new LibraryFragmentCleanLibraryAction(fragment);
	}


	@Override
	public void perform() {
		LibraryFragment.onCleanLibraryPressed(fragment);
	}
}
