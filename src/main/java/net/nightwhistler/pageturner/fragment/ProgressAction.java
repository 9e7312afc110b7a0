/*
 * A UiUtils.Action that passes a fragment and a ProgressDialog to the static
 * ReadingFragment.dismissLoadingProgress. Instances come only from of().
 */
package net.nightwhistler.pageturner.fragment;

import android.app.ProgressDialog;

import net.nightwhistler.ui.UiUtils;

final class ProgressAction implements UiUtils.Action {

    private final ReadingFragment fragment;
    private final ProgressDialog progress;

    private ProgressAction(ReadingFragment fragment, ProgressDialog progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    private static UiUtils.Action create(ReadingFragment fragment, ProgressDialog progress) {
        return new ProgressAction(fragment, progress);
    }

    public static UiUtils.Action of(ReadingFragment fragment, ProgressDialog progress) {
        return ProgressAction.create(fragment,progress);
    }

    @Override
    public void perform() {
        // The dialog passed on is the one captured when the action was built, not whichever dialog
        // is showing when perform() runs.
        ReadingFragment.dismissLoadingProgress(fragment, progress);
    }
}
