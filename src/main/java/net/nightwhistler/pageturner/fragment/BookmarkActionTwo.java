/*
 * Wraps a reading fragment and a bookmark as a UiUtils.Action whose perform() passes both to the
 * static ReadingFragment.deleteBookmark. Callers can only reach the private constructor through
 * of() and then create().
 */
package net.nightwhistler.pageturner.fragment;

import net.nightwhistler.pageturner.bookmark.Bookmark;
import net.nightwhistler.ui.UiUtils;

final class BookmarkActionTwo implements UiUtils.Action {

    private final ReadingFragment fragment;
    private final Bookmark bookmark;

    private BookmarkActionTwo(ReadingFragment fragment, Bookmark bookmark) {
        this.fragment = fragment;
        this.bookmark = bookmark;
    }

    private static UiUtils.Action create(ReadingFragment fragment, Bookmark bookmark) {
        return new BookmarkActionTwo(fragment, bookmark);
    }

    public static UiUtils.Action of(ReadingFragment fragment, Bookmark bookmark) {
        return BookmarkActionTwo.create(fragment, bookmark);
    }
    @Override
    public void perform() {
        // Each perform() reuses the pair fixed at construction, so calling it twice passes the
        // same bookmark to deleteBookmark twice.
        ReadingFragment.deleteBookmark(fragment, bookmark);
    }
}
