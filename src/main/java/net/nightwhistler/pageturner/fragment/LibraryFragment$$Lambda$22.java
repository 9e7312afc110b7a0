package net.nightwhistler.pageturner.fragment;

import net.nightwhistler.ui.DialogFactory;

final class LibraryFragment$$Lambda$22 implements DialogFactory.SearchCallBack {
	private final LibraryFragment fragment;

	private LibraryFragment$$Lambda$22(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	private static DialogFactory.SearchCallBack create(LibraryFragment fragment) {
		return new LibraryFragment$$Lambda$22(fragment);
	}

	public static DialogFactory.SearchCallBack lambdaFactory$(LibraryFragment fragment) {
		return new LibraryFragment$$Lambda$22(fragment);
	}


	/**
	 * Search callback; the query string reaches the fragment unmodified, so any trimming or
	 * empty-query handling is not done here.
	 */
	@Override
	public void performSearch(String query) {
		LibraryFragment._access$lambda$21(fragment, query);
	}
}
