/*
 * A Runnable that passes a fixed start and end offset, with a fragment, to the static
 * ReadingFragment.showPageText.
 */
package net.nightwhistler.pageturner.fragment;

final class ReadingFragmentIntsRunnable implements Runnable {

    private final ReadingFragment fragment;
    private final int start;
    private final int end;

    private ReadingFragmentIntsRunnable(ReadingFragment fragment, int start, int end) {
        this.fragment = fragment;
        this.start = start;
        this.end = end;
    }

    private static Runnable create(ReadingFragment fragment, int start, int end) {
        return new ReadingFragmentIntsRunnable(fragment, start,end);
    }

    public static Runnable of(ReadingFragment fragment, int start, int end) {
        return ReadingFragmentIntsRunnable.create(fragment,start, end);
    }

    @Override
    public void run() {
        // start and end are forwarded in that order without any check, so this class does not
        // enforce start <= end. For example, of(f, 40, 10) still calls showPageText(f, 40, 10).
        ReadingFragment.showPageText(fragment, start,end);
    }
}
