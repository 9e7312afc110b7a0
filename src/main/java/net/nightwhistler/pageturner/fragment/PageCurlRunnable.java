/*
 * A Runnable that passes the fragment and page-curl animator captured by of() to the static
 * ReadingFragment.nextPageCurlFrame.
 */
package net.nightwhistler.pageturner.fragment;

import net.nightwhistler.pageturner.animation.PageCurlAnimator;

final class PageCurlRunnable implements Runnable {

    /**
     * Both fields are final, so one instance always works on the same fragment and the same
     * animator.
     */
    private final ReadingFragment fragment;

    private final PageCurlAnimator animator;

    private PageCurlRunnable(ReadingFragment fragment, PageCurlAnimator animator) {
        this.fragment = fragment;
        this.animator = animator;
    }

    private static Runnable create(ReadingFragment fragment, PageCurlAnimator animator) {
        return new PageCurlRunnable(fragment,animator);
    }

    public static Runnable of(ReadingFragment fragment, PageCurlAnimator animator) {
        return PageCurlRunnable.create(fragment,animator);
    }

    @Override
    public void run() {
        // Each run() uses the animator captured at creation, so posting one instance several times
        // always drives that same animator.
        ReadingFragment.nextPageCurlFrame(fragment,animator);
    }
}
