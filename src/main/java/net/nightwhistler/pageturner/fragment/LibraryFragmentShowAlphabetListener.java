/*
 * Implements the ActionBarSherlock menu item click listener by forwarding the clicked item, with
 * the captured fragment, to LibraryFragment.onShowAlphabetClicked.
 */
package net.nightwhistler.pageturner.fragment;

import com.actionbarsherlock.view.MenuItem;

final class LibraryFragmentShowAlphabetListener implements MenuItem.OnMenuItemClickListener {
	private final LibraryFragment fragment;

	private LibraryFragmentShowAlphabetListener(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	private static MenuItem.OnMenuItemClickListener create(LibraryFragment fragment) {
		return new LibraryFragmentShowAlphabetListener(fragment);
	}

	public static MenuItem.OnMenuItemClickListener of(LibraryFragment fragment) {
		return new LibraryFragmentShowAlphabetListener(fragment);
	}


	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// The handler's boolean is returned as is; under the menu listener contract, true means
		// the click was handled and needs no further dispatch.
		return LibraryFragment.onShowAlphabetClicked(fragment, item);
	}
}
