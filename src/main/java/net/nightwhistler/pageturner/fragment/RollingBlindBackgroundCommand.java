/*
 * A jedi Command that sets the Bitmap it receives as the background of the RollingBlindAnimator
 * captured by of().
 */
package net.nightwhistler.pageturner.fragment;

import android.graphics.Bitmap;

import jedi.functional.Command;

import net.nightwhistler.pageturner.animation.RollingBlindAnimator;

final class RollingBlindBackgroundCommand implements Command {

    private final RollingBlindAnimator animator;

    private RollingBlindBackgroundCommand(RollingBlindAnimator animator) {
        this.animator = animator;

    }

    private static Command create(RollingBlindAnimator animator) {
        return new RollingBlindBackgroundCommand(animator);
    }

    public static Command of(RollingBlindAnimator animator) {
        return RollingBlindBackgroundCommand.create(animator);
    }

    @Override
    public void execute(final Object object) {
        // Passing a non-Bitmap throws ClassCastException at the cast. A null gets through to
        // setBackgroundBitmap unchanged.
        animator.setBackgroundBitmap((Bitmap) object);
    }
}
