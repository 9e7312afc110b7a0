package net.nightwhistler.pageturner.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A page turn drawn plainly: a fold line sweeps across the page, the page being left (foreground)
 * on one side of it and the new page (background) on the other.
 */
public class PageCurlAnimator extends Animator {

	private static final int FRAMES = 10;

	private final boolean pageDown;

	public PageCurlAnimator(boolean pageDown) {
		super(FRAMES);
		this.pageDown = pageDown;
		edgePaint.setStrokeWidth(3);
	}

	public boolean isPageDown() {
		return pageDown;
	}

	@Override
	public void draw(Canvas canvas) {
		if (foregroundBitmap == null || backgroundBitmap == null) {
			return;
		}
		//Forward the leaving page shrinks towards the left; backward the new page grows from the left.
		Bitmap under = pageDown ? backgroundBitmap : foregroundBitmap;
		Bitmap over = pageDown ? foregroundBitmap : backgroundBitmap;
		int width = under.getWidth();
		int fold = pageDown ? width * (FRAMES - frame) / FRAMES : width * frame / FRAMES;
		canvas.drawBitmap(under, 0, 0, null);
		canvas.save();
		canvas.clipRect(0, 0, fold, over.getHeight());
		canvas.drawBitmap(over, 0, 0, null);
		canvas.restore();
		canvas.drawLine(fold, 0, fold, under.getHeight(), edgePaint);
	}

	@Override
	public int getAnimationSpeed() {
		return 20;
	}
}
