// Stand-in for Google+'s PlusOneButton: a plain view keeping the URL and request code; no network.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout {

	private String mUrl;
	private int mRequestCode;

	public PlusOneButton(Context context) {
		super(context);
	}

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initialize(String url, int requestCode) {
		mUrl = url;
		mRequestCode = requestCode;
	}
}
