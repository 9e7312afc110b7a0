package net.nightwhistler.pageturner.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A frame-by-frame animation from one page's picture (foreground) to the next's (background),
 * with a gray line at the moving edge, that an AnimatedImageView draws.
 */
public abstract class Animator {

	private final int frames;
	protected final Paint edgePaint = new Paint();
	protected Bitmap foregroundBitmap;
	protected Bitmap backgroundBitmap;
	protected int frame;

	protected Animator(int frames) {
		this.frames = frames;
		edgePaint.setColor(Color.GRAY);
	}

	public void setForegroundBitmap(Bitmap foregroundBitmap) {
		this.foregroundBitmap = foregroundBitmap;
	}

	public void setBackgroundBitmap(Bitmap backgroundBitmap) {
		this.backgroundBitmap = backgroundBitmap;
	}

	public void advanceOneFrame() {
		frame++;
	}

	public abstract void draw(Canvas canvas);

	public boolean isFinished() {
		return frame >= frames;
	}

	/** The delay between two frames, in milliseconds. */
	public abstract int getAnimationSpeed();
}
