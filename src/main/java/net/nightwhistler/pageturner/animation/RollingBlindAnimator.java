package net.nightwhistler.pageturner.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Auto scroll: the next page (background) rolls down over the current one (foreground) like a
 * blind, one line of pixels after another.
 */
public class RollingBlindAnimator implements Animator {

	private static final int FRAMES = 200;

	private final Paint edgePaint = new Paint();
	private Bitmap foregroundBitmap;
	private Bitmap backgroundBitmap;
	private int frame;

	public RollingBlindAnimator() {
		edgePaint.setColor(Color.GRAY);
	}

	public void setForegroundBitmap(Bitmap foregroundBitmap) {
		this.foregroundBitmap = foregroundBitmap;
	}

	public void setBackgroundBitmap(Bitmap backgroundBitmap) {
		this.backgroundBitmap = backgroundBitmap;
	}

	@Override
	public void advanceOneFrame() {
		frame++;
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

	@Override
	public boolean isFinished() {
		return frame >= FRAMES;
	}

	/** 200 frames of 100 ms: a page every 20 seconds. */
	@Override
	public int getAnimationSpeed() {
		return 100;
	}
}
