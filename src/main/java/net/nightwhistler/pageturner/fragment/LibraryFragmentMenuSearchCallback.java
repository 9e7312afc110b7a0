/*
 * Implements DialogFactory.SearchCallBack by handing the entered query string, together with the
 * captured fragment, to LibraryFragment.onMenuSearchEntered.
 */
package net.nightwhistler.pageturner.fragment;

import net.nightwhistler.ui.DialogFactory;

final class LibraryFragmentMenuSearchCallback implements DialogFactory.SearchCallBack {
	private final LibraryFragment fragment;

	private LibraryFragmentMenuSearchCallback(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	private static DialogFactory.SearchCallBack create(LibraryFragment fragment) {
		return new LibraryFragmentMenuSearchCallback(fragment);
	}

	public static DialogFactory.SearchCallBack of(LibraryFragment fragment) {
		return new LibraryFragmentMenuSearchCallback(fragment);
	}


	@Override
	public void performSearch(String query) {
		// The query is passed exactly as received; no trimming, empty check or null check happens
		// here.
		LibraryFragment.onMenuSearchEntered(fragment, query);
	}
}
