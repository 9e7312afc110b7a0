/*
 * Routes an item click in an AdapterView to LibraryFragment.onLetterClicked, along with the
 * KeyedQueryResult that was captured when of() built the listener.
 */
package net.nightwhistler.pageturner.fragment;

import android.view.View;
import android.widget.AdapterView;

import net.nightwhistler.pageturner.library.KeyedQueryResult;

final class LibraryFragmentItemClickListener implements AdapterView.OnItemClickListener {

    private final LibraryFragment fragment;
    /**
     * Fixed at creation, so every click passes this same result object and not any result loaded
     * later.
     */
    private final KeyedQueryResult result;

    private LibraryFragmentItemClickListener(final LibraryFragment aFragment, final KeyedQueryResult aResult) {
        fragment = aFragment;
        result = aResult;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The four standard click arguments go through unchanged after the fragment and the
        // captured result.
        LibraryFragment.onLetterClicked(fragment, result, parent, view, position, id);
    }

    public static AdapterView.OnItemClickListener of(final LibraryFragment fragment, final KeyedQueryResult result) {
        return new LibraryFragmentItemClickListener(fragment, result);
    }
}
