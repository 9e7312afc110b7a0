package net.nightwhistler.pageturner.animation;

import android.graphics.Canvas;

/**
 * Auto scroll: the next page (background) rolls down over the current one (foreground) like a
 * blind, one line of pixels after another.
 */
public class RollingBlindAnimator extends Animator {

	private static final int FRAMES = 200;

	public RollingBlindAnimator() {
		super(FRAMES);
	}

	@Override
	public void draw(Canvas canvas) {
		if (foregroundBitmap == null || backgroundBitmap == null) {
			return;
		}
		int edge = backgroundBitmap.getHeight() * frame / FRAMES;
		canvas.drawBitmap(foregroundBitmap, 0, 0, null);
		canvas.save();
		canvas.clipRect(0, 0, backgroundBitmap.getWidth(), edge);
		canvas.drawBitmap(backgroundBitmap, 0, 0, null);
		canvas.restore();
		canvas.drawLine(0, edge, backgroundBitmap.getWidth(), edge, edgePaint);
	}

	/** 200 frames of 100 ms: a page every 20 seconds. */
	@Override
	public int getAnimationSpeed() {
		return 100;
	}
}
