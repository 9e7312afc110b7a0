/*
 * A jedi Command that sets the Bitmap it is given on the AnimatedImageView captured by of().
 */
package net.nightwhistler.pageturner.fragment;

import android.graphics.Bitmap;

import jedi.functional.Command;

import net.nightwhistler.pageturner.view.AnimatedImageView;

final class ImageBitmapCommand implements Command {

    private final AnimatedImageView view;

    private ImageBitmapCommand(AnimatedImageView view) {
        this.view = view;
    }

    private static Command create(AnimatedImageView view) {
        return new ImageBitmapCommand(view);
    }

    public static Command of(AnimatedImageView view) {
        return ImageBitmapCommand.create(view);
    }

    @Override
    public void execute(final Object object) {
        // The cast throws ClassCastException if execute receives anything other than a Bitmap. A
        // null argument gets past the cast and reaches setImageBitmap as null.
        view.setImageBitmap((Bitmap)object);
    }
}
