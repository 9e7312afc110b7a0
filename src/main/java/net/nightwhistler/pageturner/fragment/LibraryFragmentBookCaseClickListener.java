/*
 * Turns a click on one book case cell into a call to BookCaseAdapter.onCellClicked, with the
 * adapter and cell position fixed when of() builds the listener, so each instance serves a single
 * cell.
 */
package net.nightwhistler.pageturner.fragment;

import android.view.View;

final class LibraryFragmentBookCaseClickListener implements View.OnClickListener {

    private final int position;
    private final LibraryFragment.BookCaseAdapter adapter;

    private LibraryFragmentBookCaseClickListener(final LibraryFragment.BookCaseAdapter aAdapter, final int aPosition) {
        adapter = aAdapter;
        position = aPosition;
    }

    @Override
    public void onClick(final View view) {
        LibraryFragment.BookCaseAdapter.onCellClicked(adapter, position, view);
    }

    /**
     * Callers see only the View.OnClickListener type because the constructor is private.
     */
    public static View.OnClickListener of(final LibraryFragment.BookCaseAdapter adapter, final int position) {
        return new LibraryFragmentBookCaseClickListener(adapter, position);
    }
}
