/*
 * Connects ActionBar list navigation to LibraryFragment.onQuerySelected, so picking an entry
 * reaches the fragment given to of().
 */
package net.nightwhistler.pageturner.fragment;

import com.actionbarsherlock.app.ActionBar;

final class LibraryFragmentNavigationListener implements ActionBar.OnNavigationListener {

    private final LibraryFragment fragment;

    private LibraryFragmentNavigationListener(final LibraryFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public boolean onNavigationItemSelected(final int itemPosition, final long itemId) {
        // The handler's boolean is returned as is; ActionBar reads true as the selection having
        // been handled.
        return LibraryFragment.onQuerySelected(fragment, itemPosition, itemId);
    }

    public static ActionBar.OnNavigationListener of(final LibraryFragment fragment) {
        return new LibraryFragmentNavigationListener(fragment);
    }
}
