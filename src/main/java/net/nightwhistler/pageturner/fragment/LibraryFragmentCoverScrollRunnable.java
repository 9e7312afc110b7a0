package net.nightwhistler.pageturner.fragment;

final class LibraryFragmentCoverScrollRunnable implements Runnable {

    private final int firstValue;
    private final int secondValue;
    private final int thirdValue;
    private final LibraryFragment.CoverScrollListener listener;

    private LibraryFragmentCoverScrollRunnable(final LibraryFragment.CoverScrollListener aListener, final int aFirstValue, final int aSecondValue, final int aThirdValue) {
        listener = aListener;
        firstValue = aFirstValue;
        secondValue = aSecondValue;
        thirdValue = aThirdValue;
    }

    @Override
    public void run() {
        // The three ints are captured as primitives when of() is called. run() passes
        // them to the listener in that same order, however much later it executes.
        LibraryFragment.CoverScrollListener.loadVisibleCovers(listener, firstValue, secondValue, thirdValue);
    }

    public static Runnable of(final LibraryFragment.CoverScrollListener listener, final int firstValue, final int secondValue, final int thirdValue) {
        return new LibraryFragmentCoverScrollRunnable(listener, firstValue, secondValue, thirdValue);
    }
}
