/*
 * Routes key events from a table-of-contents dialog to the static ReadingFragment.onTocKey, using
 * one shared stateless listener.
 */
package net.nightwhistler.pageturner.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ReadingFragmentKeyListener implements DialogInterface.OnKeyListener {

    /**
     * One instance is enough because the listener holds no fields. Each call to of() returns this
     * same object.
     */
    private static final ReadingFragmentKeyListener instance = new ReadingFragmentKeyListener();

    private ReadingFragmentKeyListener(){}

    public static DialogInterface.OnKeyListener of() {
        return ReadingFragmentKeyListener.instance;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Whatever onTocKey returns is returned as-is; under DialogInterface.OnKeyListener, that
        // value tells the dialog whether the key was consumed.
        return ReadingFragment.onTocKey(dialog,keyCode,event);
    }
}
