/*
 * show adds a TextView over the top of the activity's content and posts mRemover on the
 * main-thread handler after the style's duration. hide detaches the view and drops the crouton
 * from sShown. Because sShown is static and shared across activities, clearCroutonsForActivity can
 * find pending croutons and cancel their removal. This releases references to an ending activity
 * at once instead of after the delay.
 */
package com.pelrevio.android.corelibrary.widgets.cruton;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A short message shown as a coloured bar at the top of an activity's content, removed after the
 * style's duration.
 */
public class Crouton {
	/**
	 * Static, so it holds each shown crouton, and through it the activity, until hide runs.
	 */
	private static final List<Crouton> sShown = new ArrayList<Crouton>();
	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	private final Activity mActivity;
	private final CharSequence mText;
	private final Style mStyle;
	private TextView mView;
	private final Runnable mRemover = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	private Crouton(Activity activity, CharSequence text, Style style) {
		mActivity = activity;
		mText = text;
		mStyle = style;
	}

	public static Crouton makeText(Activity activity, CharSequence text, Style style) {
		return new Crouton(activity, text, style);
	}

	public static Crouton makeText(Activity activity, int textResourceId, Style style) {
		return makeText(activity, activity.getString(textResourceId), style);
	}

	public void show() {
		ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
		// 10 dp in pixels, so 20 px at density 2.0.
		int padding = (int) (10 * mActivity.getResources().getDisplayMetrics().density);
		mView = new TextView(mActivity);
		mView.setText(mText);
		mView.setTextColor(Color.WHITE);
		mView.setBackgroundColor(mStyle.backgroundColor);
		mView.setGravity(Gravity.CENTER);
		mView.setPadding(padding, padding, padding, padding);
		// Gravity.TOP in FrameLayout parameters lays the bar over the top of the existing content
		// rather than pushing it down.
		content.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		sShown.add(this);
		sHandler.postDelayed(mRemover, mStyle.durationMillis);
	}

	private void hide() {
		// The parent check lets hide run after the view was already detached.
		ViewParent parent = mView.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(mView);
		}
		sShown.remove(this);
	}

	/** Removes every crouton of the activity now, cancelling their timed removal. */
	public static void clearCroutonsForActivity(Activity activity) {
		// Iterates over a copy because hide removes entries from sShown during the loop.
		for (Crouton crouton : new ArrayList<Crouton>(sShown)) {
			if (crouton.mActivity == activity) {
				sHandler.removeCallbacks(crouton.mRemover);
				crouton.hide();
			}
		}
	}
}
