package com.pelrevio.android.corelibrary.listview.jazzy;

import android.view.View;

import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * Effect to perform an animation on the ListView items.
 * 
 */
public interface JazzyEffect {

	/**
	 * Sets up the View specified to start an animation in its overall position.
	 * @param view View to modify and setup before animation
	 * @param position Current position of the view in the list
	 * @param scrollDirection Direction in which the user is scrolling.
	 */
	void initView(View view, int position, int scrollDirection);

	/**
	 * Sets up an animation for the given index.
	 * 
	 * @param view View to animate
	 * @param position The position of the view in the list
	 * @param scrollDirection Direction in which the user is scrolling.
	 * @param animator {@link ViewPropertyAnimator} instance
	 */
	void setupAnimation(View view, int position, int scrollDirection, ViewPropertyAnimator animator);
}
