/*
 * Wraps a reading fragment and a bookmark as a UiUtils.Action whose perform() passes both to the
 * static ReadingFragment.goToBookmark. Instances can only be built through of(), which goes
 * through the private create() and then the private constructor.
 */
package net.nightwhistler.pageturner.fragment;

import net.nightwhistler.pageturner.bookmark.Bookmark;
import net.nightwhistler.ui.UiUtils;

final class BookmarkActionOne implements UiUtils.Action {

    private final ReadingFragment fragment;
    private final Bookmark bookmark;

    private BookmarkActionOne(ReadingFragment fragment, Bookmark bookmark) {
        this.fragment = fragment;
        this.bookmark = bookmark;
    }

    private static UiUtils.Action create(ReadingFragment fragment, Bookmark bookmark) {
        return new BookmarkActionOne(fragment, bookmark);
    }

    public static UiUtils.Action of(ReadingFragment fragment, Bookmark bookmark) {
        return BookmarkActionOne.create(fragment, bookmark);
    }

    @Override
    public void perform() {
        // The same fragment and bookmark captured at construction are passed on each call; nothing
        // here checks them for null.
        ReadingFragment.goToBookmark(fragment, bookmark);
    }
}
