/*
 * Passes the count reported through CleanFilesTask.DeleteBooksCallback on to
 * LibraryFragment.onBooksDeleted, for the fragment given to of().
 */
package net.nightwhistler.pageturner.fragment;

import net.nightwhistler.pageturner.library.CleanFilesTask;

final class LibraryFragmentDeleteBooksCallback implements CleanFilesTask.DeleteBooksCallback {

    private final LibraryFragment fragment;

    private LibraryFragmentDeleteBooksCallback(final LibraryFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void booksDeleted(final int count) {
        // The count is forwarded as received, zero included, with no checks.
        LibraryFragment.onBooksDeleted(fragment, count);
    }

    public static CleanFilesTask.DeleteBooksCallback of(final LibraryFragment fragment) {
        return new LibraryFragmentDeleteBooksCallback(fragment);
    }
}
