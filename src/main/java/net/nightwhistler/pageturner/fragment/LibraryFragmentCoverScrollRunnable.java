package net.nightwhistler.pageturner.fragment;

final class LibraryFragmentCoverScrollRunnable implements Runnable {

    private final int firstVisibleItem;
    private final int visibleItemCount;
    private final int totalItemCount;
    private final LibraryFragment.CoverScrollListener listener;

    private LibraryFragmentCoverScrollRunnable(final LibraryFragment.CoverScrollListener aListener, final int aFirstVisibleItem, final int aVisibleItemCount, final int aTotalItemCount) {
        listener = aListener;
        firstVisibleItem = aFirstVisibleItem;
        visibleItemCount = aVisibleItemCount;
        totalItemCount = aTotalItemCount;
    }

    @Override
    public void run() {
        // The three ints are captured as primitives when of() is called. run() passes
        // them to the listener in that same order, however much later it executes.
        LibraryFragment.CoverScrollListener.loadVisibleCovers(listener, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public static Runnable of(final LibraryFragment.CoverScrollListener listener, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        return new LibraryFragmentCoverScrollRunnable(listener, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
