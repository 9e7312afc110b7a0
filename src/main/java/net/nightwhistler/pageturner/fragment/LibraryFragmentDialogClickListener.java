/*
 * Sends a button press on a dialog to LibraryFragment.onEmptyLibraryDismissed, for the fragment
 * given to of().
 */
package net.nightwhistler.pageturner.fragment;

import android.content.DialogInterface;

final class LibraryFragmentDialogClickListener implements DialogInterface.OnClickListener {

    private final LibraryFragment fragment;

    private LibraryFragmentDialogClickListener(final LibraryFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Both the dialog and the button code in which are handed on, so the handler receives
        // which button was pressed.
        LibraryFragment.onEmptyLibraryDismissed(fragment, dialog, which);
    }

    public static DialogInterface.OnClickListener of(final LibraryFragment fragment) {
        return new LibraryFragmentDialogClickListener(fragment);
    }
}
