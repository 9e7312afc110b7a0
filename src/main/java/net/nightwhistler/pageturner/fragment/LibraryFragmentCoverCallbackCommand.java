/*
 * Puts a loaded cover image into the ImageView that of() captured, once a Command supplies the
 * Drawable.
 */
package net.nightwhistler.pageturner.fragment;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import jedi.functional.Command;

final class LibraryFragmentCoverCallbackCommand implements Command {

    private final ImageView imageView;

    private LibraryFragmentCoverCallbackCommand(final ImageView aImageView) {
        imageView = aImageView;
    }

    @Override
    public void execute(final Object aDrawable) {
        // The argument must be a Drawable; any other type throws ClassCastException here, before
        // the view changes.
        imageView.setImageDrawable((Drawable) aDrawable);
    }

    public static Command of(final ImageView imageView) {
        return new LibraryFragmentCoverCallbackCommand(imageView);
    }
}
