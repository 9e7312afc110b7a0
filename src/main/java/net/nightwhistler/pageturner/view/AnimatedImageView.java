package net.nightwhistler.pageturner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import net.nightwhistler.pageturner.animation.Animator;

/**
 * An ImageView that draws its animator's current frame instead of its image while it has one.
 */
public class AnimatedImageView extends ImageView {

	private Animator animator;

	public AnimatedImageView(Context context, AttributeSet attributes) {
		super(context, attributes);
	}

	public void setAnimator(Animator animator) {
		this.animator = animator;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (animator != null) {
			animator.draw(canvas);
		} else {
			super.onDraw(canvas);
		}
	}
}
