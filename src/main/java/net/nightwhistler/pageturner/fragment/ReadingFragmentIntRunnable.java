/*
 * A Runnable that passes one fixed int offset and a fragment to the static
 * ReadingFragment.pageToOffset.
 */
package net.nightwhistler.pageturner.fragment;

final class ReadingFragmentIntRunnable implements Runnable {

    private final ReadingFragment fragment;
    /**
     * The offset is set once in the constructor, so a runnable that is already built keeps the
     * value it was created with.
     */
    private final int position;

    private ReadingFragmentIntRunnable(ReadingFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    private static Runnable create(ReadingFragment fragment, int position) {
        return new ReadingFragmentIntRunnable(fragment,position);
    }

    public static Runnable of(ReadingFragment fragment, int position) {
        return ReadingFragmentIntRunnable.create(fragment,position);
    }

    @Override
    public void run() {
        // For example, of(fragment, 120) produces a runnable that calls pageToOffset(fragment,
        // 120) every time it runs.
        ReadingFragment.pageToOffset(fragment, position);
    }
}
