/*
 * Builds a Runnable around one fragment reference through of(), for a call that is made later.
 */
package net.nightwhistler.pageturner.fragment;

/**
 * Runnable that forwards to ReadingFragment.hideActionBar and keeps the fragment reachable
 * until it runs.
 */
final class ReadingFragmentRunnableThree implements Runnable {

    private final ReadingFragment fragment;

    private ReadingFragmentRunnableThree(ReadingFragment fragment) {
        this.fragment = fragment;
    }

    private static Runnable create(ReadingFragment fragment) {
        return new ReadingFragmentRunnableThree(fragment);
    }

    public static Runnable of(ReadingFragment fragment) {
        return ReadingFragmentRunnableThree.create(fragment);
    }

    @Override
    public void run() {
        // The call runs on whichever thread executes this Runnable; the class does not choose or
        // check the thread itself.
        ReadingFragment.hideActionBar(fragment);
    }
}
