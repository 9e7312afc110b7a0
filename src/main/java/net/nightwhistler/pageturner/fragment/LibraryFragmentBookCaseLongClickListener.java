/*
 * Turns a long press on one book case cell into a call to BookCaseAdapter.onCellLongClicked, with
 * the adapter and position fixed by of(), so each instance belongs to a single cell.
 */
package net.nightwhistler.pageturner.fragment;

import android.view.View;

final class LibraryFragmentBookCaseLongClickListener implements View.OnLongClickListener {

    private final int position;
    private final LibraryFragment.BookCaseAdapter adapter;

    private LibraryFragmentBookCaseLongClickListener(final LibraryFragment.BookCaseAdapter aAdapter, final int aPosition) {
        adapter = aAdapter;
        position = aPosition;
    }

    @Override
    public boolean onLongClick(final View view) {
        // The handler's boolean is returned unchanged; Android treats true as the long press
        // having been consumed.
        return LibraryFragment.BookCaseAdapter.onCellLongClicked(adapter, position, view);
    }

    public static View.OnLongClickListener of(final LibraryFragment.BookCaseAdapter adapter, final int position) {
        return new LibraryFragmentBookCaseLongClickListener(adapter, position);
    }
}
