package net.nightwhistler.pageturner.fragment;

/**
 * Runnable that forwards to ReadingFragment.skipEmptyChapter and keeps the fragment
 * reachable until it runs or is dropped.
 */
final class ReadingFragmentRunnableTwo implements Runnable {

    private final ReadingFragment fragment;

    private ReadingFragmentRunnableTwo(ReadingFragment fragment) {
        this.fragment = fragment;
    }

    private static Runnable create(ReadingFragment fragment) {
        return new ReadingFragmentRunnableTwo(fragment);
    }

    public static Runnable of(ReadingFragment fragment) {
        return ReadingFragmentRunnableTwo.create(fragment);
    }

    @Override
    public void run() {
        ReadingFragment.skipEmptyChapter(fragment);
    }
}
