/*
 * Adapts an ActionBar menu-visibility listener to the static
 * ReadingFragment.onMenuVisibilityChanged, passing along the fragment captured by of().
 */
package net.nightwhistler.pageturner.fragment;

import com.actionbarsherlock.app.ActionBar;

final class MenuVisibilityListener implements ActionBar.OnMenuVisibilityListener {

    private final ReadingFragment fragment;

    private MenuVisibilityListener(ReadingFragment fragment) {
        this.fragment = fragment;
    }

    private static ActionBar.OnMenuVisibilityListener create(ReadingFragment fragment) {
        return new MenuVisibilityListener(fragment);
    }

    public static ActionBar.OnMenuVisibilityListener of (ReadingFragment fragment) {
        return MenuVisibilityListener.create(fragment);
    }

    @Override
    public void onMenuVisibilityChanged(final boolean isVisible) {
        // The visibility flag is passed through unchanged; this class keeps no state of its own
        // between calls.
        ReadingFragment.onMenuVisibilityChanged(fragment, isVisible);
    }
}
