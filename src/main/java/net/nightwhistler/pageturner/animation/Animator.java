package net.nightwhistler.pageturner.animation;

import android.graphics.Canvas;

/**
 * A frame-by-frame animation that an AnimatedImageView draws.
 */
public interface Animator {

	void advanceOneFrame();

	void draw(Canvas canvas);

	boolean isFinished();

	/** The delay between two frames, in milliseconds. */
	int getAnimationSpeed();
}
