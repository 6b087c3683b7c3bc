package com.pelrevio.android.corelibrary.utility;

import android.widget.ImageButton;

import com.actionbarsherlock.internal.nineoldandroids.animation.Animator;
import com.actionbarsherlock.internal.nineoldandroids.animation.AnimatorListenerAdapter;
import com.actionbarsherlock.internal.nineoldandroids.animation.AnimatorSet;
import com.actionbarsherlock.internal.nineoldandroids.animation.ObjectAnimator;

public class Animation {

	/**
	 * Animates repeater button
	 * @param ib ImageButton to be animated
	 * @param duration Duration of animation
	 * @param min Minimum scale to be used in animation
	 * @param max Maximum scale to be used in animation
	 */
	public static void animateRepeater(final ImageButton ib, final long duration, final float min, final float max) {
		final AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(ib, "scaleX", min, max), ObjectAnimator.ofFloat(ib, "scaleY", min, max));
		set.setDuration(duration).start();
		
		// Added after start() but still fires when the first pass ends; each end starts a new set
		// with this listener, so the pulse repeats with nothing here to stop it.
		set.addListener(new AnimatorListenerAdapter() {
			boolean isSmall = false;

			@Override
			public void onAnimationEnd(Animator animation) {
				ObjectAnimator animation1, animation2;
				// isSmall starts false because the first pass grew from min to max, so the next
				// pass shrinks, then they alternate.
				if (isSmall) {
					animation1 = ObjectAnimator.ofFloat(ib, "scaleX", min, max);
					animation2 = ObjectAnimator.ofFloat(ib, "scaleY", min, max);
				} else {
					animation1 = ObjectAnimator.ofFloat(ib, "scaleX", max, min);
					animation2 = ObjectAnimator.ofFloat(ib, "scaleY", max, min);
				}
				isSmall = !isSmall;
				AnimatorSet next = new AnimatorSet();
				next.addListener(this);
				next.playTogether(animation1, animation2);
				next.setDuration(duration).start();
			}
		});
	}
}
