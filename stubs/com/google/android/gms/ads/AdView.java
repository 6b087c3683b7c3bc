// Stand-in for Google Mobile Ads' AdView: no network; a requested ad "loads" on the main looper and
// the listener set by then hears onAdLoaded().
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AdListener mAdListener;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mAdListener != null)
					mAdListener.onAdLoaded();
			}
		});
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	/**
	 * Empty here; the real AdView pauses and resumes its extra processing, such as ad refresh.
	 */
	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
		mHandler.removeCallbacksAndMessages(null);
		mAdListener = null;
	}
}
