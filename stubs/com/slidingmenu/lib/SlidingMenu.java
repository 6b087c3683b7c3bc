// Small replacement for SlidingMenu: a window-wide layer with the behind view on the left; showing it
// slides the window's other views aside by the behind width.
package com.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout mBehind;
	private final View mShadow;
	private final View mMargin;
	private int mShadowWidth;
	private int mOffset;
	private float mFadeDegree;
	private int mTouchMode = TOUCHMODE_MARGIN;
	private boolean mShowing;

	public SlidingMenu(Context context) {
		super(context);
		mBehind = new FrameLayout(context);
		mShadow = new View(context);
		mMargin = new View(context);
		// A tap on the part of the slid-aside window that stays visible closes the menu.
		mMargin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTouchMode != TOUCHMODE_NONE)
					toggle();
			}
		});
		addView(mBehind);
		addView(mShadow);
		addView(mMargin);
		layoutParts();
		setVisibility(GONE);
	}

	private void layoutParts() {
		FrameLayout.LayoutParams behind = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		behind.rightMargin = mOffset;
		mBehind.setLayoutParams(behind);
		FrameLayout.LayoutParams shadow = new FrameLayout.LayoutParams(mShadowWidth, LayoutParams.MATCH_PARENT, Gravity.RIGHT);
		shadow.rightMargin = mOffset;
		mShadow.setLayoutParams(shadow);
		mMargin.setLayoutParams(new FrameLayout.LayoutParams(mOffset, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
	}

	/** Replaces the behind view with the given layout. */
	public void setBehindContent(int layoutId) {
		mBehind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, mBehind, true);
	}

	public boolean isBehindShowing() {
		return mShowing;
	}

	/**
	 * Jumps at once instead of sliding as the real SlidingMenu does. Other views move by width
	 * minus offset, e.g. 1080 - 60 = 1020 px.
	 */
	public void toggle() {
		mShowing = !mShowing;
		float x = mShowing ? getResources().getDisplayMetrics().widthPixels - mOffset : 0;
		ViewGroup window = (ViewGroup) getParent();
		for (int i = 0; window != null && i < window.getChildCount(); i++)
			if (window.getChildAt(i) != this)
				window.getChildAt(i).setTranslationX(x);
		setVisibility(mShowing ? VISIBLE : GONE);
		if (mShowing) {
			mBehind.setAlpha(1 - mFadeDegree);
			mBehind.animate().alpha(1);
		}
	}

	public void setShadowWidthRes(int dimenRes) {
		mShadowWidth = getResources().getDimensionPixelSize(dimenRes);
		layoutParts();
	}

	public void setShadowDrawable(int drawableRes) {
		mShadow.setBackgroundResource(drawableRes);
	}

	public void setBehindOffsetRes(int dimenRes) {
		mOffset = getResources().getDimensionPixelSize(dimenRes);
		layoutParts();
	}

	/**
	 * Sets only the starting alpha when the menu opens, e.g. 0.35 starts at 0.65.
	 */
	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	/**
	 * Here it only decides whether a tap on the margin strip closes the menu; no swipe is handled.
	 */
	public void setTouchModeAbove(int mode) {
		mTouchMode = mode;
	}
}
