/*
 * A jedi Command that sets the Bitmap it receives as the foreground of the RollingBlindAnimator
 * captured by of().
 */
package net.nightwhistler.pageturner.fragment;

import android.graphics.Bitmap;

import jedi.functional.Command;

import net.nightwhistler.pageturner.animation.RollingBlindAnimator;

final class RollingBlindForegroundCommand implements Command {

    private final RollingBlindAnimator animator;

    private RollingBlindForegroundCommand(RollingBlindAnimator animator) {
        this.animator = animator;

    }

    private static Command create(RollingBlindAnimator animator) {
        return new RollingBlindForegroundCommand(animator);
    }

    public static Command of(RollingBlindAnimator animator) {
        return RollingBlindForegroundCommand.create(animator);
    }

    @Override
    public void execute(final Object object) {
        // Passing a non-Bitmap throws ClassCastException at the cast. A null gets through to
        // setForegroundBitmap unchanged.
        animator.setForegroundBitmap((Bitmap) object);
    }
}
