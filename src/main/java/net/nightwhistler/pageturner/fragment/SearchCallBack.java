/*
 * Implements DialogFactory.SearchCallBack by passing each query, together with the fragment
 * captured by of(), to the static ReadingFragment.onSearchEntered.
 */
package net.nightwhistler.pageturner.fragment;

import net.nightwhistler.ui.DialogFactory;

final class SearchCallBack implements DialogFactory.SearchCallBack {

    private final ReadingFragment readingFragment;

    private SearchCallBack(ReadingFragment readingFragment) {
        this.readingFragment = readingFragment;
    }

    private static DialogFactory.SearchCallBack create(ReadingFragment readingFragment) {
        return new SearchCallBack(readingFragment);
    }

    public static DialogFactory.SearchCallBack of(ReadingFragment readingFragment) {
        return SearchCallBack.create(readingFragment);
    }

    @Override
    public void performSearch(String query) {
        // The query string is passed exactly as the dialog supplies it; no trimming, empty check
        // or null check is done here.
        ReadingFragment.onSearchEntered(readingFragment,query);
    }
}
