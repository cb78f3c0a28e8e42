/*
 * Builds the 300 ms card animations. A caller subclasses Scale or Translate and supplies
 * onEndListener, then attaches what getInstance returns to a view. Each getInstance call builds a
 * new Animation whose listener is the subclass object itself, so it can fire onEndListener when
 * the animation ends.
 */
package org.lq.animation;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 生词卡的动画: each getInstance() gives an Animation that calls onEndListener when it ends.
 */
public class MyAnimations {
	/**
	 * In milliseconds.
	 */
	private static final long DURATION = 300;

	private abstract static class Ending implements Animation.AnimationListener {
		public abstract void onEndListener();

		/**
		 * Sets the shared duration and registers this object, so only the end callback does
		 * anything.
		 */
		Animation listen(Animation animation) {
			animation.setDuration(DURATION);
			animation.setAnimationListener(this);
			return animation;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			onEndListener();
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/** 缩小到中心 */
	public abstract static class Scale extends Ending {
		public Animation getInstance() {
			// Scales from full size (1) to nothing (0) on both axes, pivoting at 0.5 of the view's
			// own width and height.
			return listen(new ScaleAnimation(1f, 0f, 1f, 0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		}
	}

	/** 移动x, y */
	public abstract static class Translate extends Ending {
		private float x;
		private float y;

		public Translate(float x, float y) {
			this.x = x;
			this.y = y;
		}

		public Animation getInstance() {
			// Moves from the view's place by x and y pixels; for example, (0, -100) slides it 100
			// pixels up.
			return listen(new TranslateAnimation(0, x, 0, y));
		}
	}
}
