/*
 * Turns a dialog dismissal into a call to the static ReadingFragment.onTocDismissed, which also
 * receives the fragment captured by of().
 */
package net.nightwhistler.pageturner.fragment;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {

    private final ReadingFragment fragment;

    private DismissListener(ReadingFragment fragment) {
        this.fragment = fragment;
    }

    private static DialogInterface.OnDismissListener create(ReadingFragment fragment) {
        return new DismissListener(fragment);
    }

    public static DialogInterface.OnDismissListener of(ReadingFragment fragment) {
        return DismissListener.create(fragment);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dismissed dialog is passed on together with the stored fragment, so the static
        // handler knows which fragment the dismissal belongs to.
        ReadingFragment.onTocDismissed(fragment, dialog);
    }
}
