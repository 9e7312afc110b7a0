/*
 * A jedi Command that hands the Bitmap it receives, together with the fragment captured by of(),
 * to the static ReadingFragment.startPageCurl.
 */
package net.nightwhistler.pageturner.fragment;

import android.graphics.Bitmap;

import jedi.functional.Command;

final class ReadingFragmentBitmapCommand implements Command {

    private final ReadingFragment fragment;

    private ReadingFragmentBitmapCommand(ReadingFragment fragment) {
        this.fragment = fragment;
    }

    private static Command create(ReadingFragment fragment) {
        return new ReadingFragmentBitmapCommand(fragment);
    }

    public static Command of(ReadingFragment fragment){
        return ReadingFragmentBitmapCommand.create(fragment);
    }

    @Override
    public void execute(final Object object) {
        // Passing a non-Bitmap throws ClassCastException at the cast. A null gets through the cast
        // and reaches startPageCurl.
        ReadingFragment.startPageCurl(fragment, (Bitmap) object);
    }
}
