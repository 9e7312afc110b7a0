package net.nightwhistler.pageturner.fragment;

/**
 * Runnable that forwards to ReadingFragment.retryPagination and keeps the fragment
 * reachable until it runs or is dropped.
 */
final class ReadingFragmentRunnable implements Runnable {

    private final ReadingFragment fragment;

    private ReadingFragmentRunnable(ReadingFragment fragment) {
        this.fragment = fragment;
    }

    private static Runnable create(ReadingFragment fragment) {
        return new ReadingFragmentRunnable(fragment);
    }

    public static Runnable of(ReadingFragment fragment) {
        return ReadingFragmentRunnable.create(fragment);
    }

    @Override
    public void run() {
        ReadingFragment.retryPagination(fragment);
    }
}
