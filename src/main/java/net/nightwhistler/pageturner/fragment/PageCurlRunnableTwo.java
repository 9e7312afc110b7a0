package net.nightwhistler.pageturner.fragment;

import net.nightwhistler.pageturner.animation.PageCurlAnimator;

/**
 * run() always uses the animator passed to of(), not one looked up when it runs. It forwards to
 * endPageCurl instead of nextPageCurlFrame.
 */
final class PageCurlRunnableTwo implements Runnable {

    private final ReadingFragment fragment;

    private final PageCurlAnimator animator;

    private PageCurlRunnableTwo(ReadingFragment fragment, PageCurlAnimator animator) {
        this.fragment = fragment;
        this.animator = animator;
    }

    private static Runnable create(ReadingFragment fragment, PageCurlAnimator animator) {
        return new PageCurlRunnableTwo(fragment,animator);
    }

    public static Runnable of(ReadingFragment fragment, PageCurlAnimator animator) {
        return PageCurlRunnableTwo.create(fragment, animator);
    }

    @Override
    public void run() {
        ReadingFragment.endPageCurl(fragment, animator);
    }
}
