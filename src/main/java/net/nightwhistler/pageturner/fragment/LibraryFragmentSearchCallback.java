/*
 * Forwards the term entered in a DialogFactory search prompt to
 * LibraryFragment.onSearchKeyEntered, for the fragment captured by of().
 */
package net.nightwhistler.pageturner.fragment;

import net.nightwhistler.ui.DialogFactory;

final class LibraryFragmentSearchCallback implements DialogFactory.SearchCallBack {

    private final LibraryFragment fragment;

    private LibraryFragmentSearchCallback(final LibraryFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void performSearch(final String searchTerm) {
        // The term is passed on unchanged, with no trimming or empty check here.
        LibraryFragment.onSearchKeyEntered(fragment, searchTerm);
    }

    public static DialogFactory.SearchCallBack of(final LibraryFragment fragment) {
        return new LibraryFragmentSearchCallback(fragment);
    }
}
