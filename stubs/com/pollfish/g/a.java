// Stand-in for Pollfish's survey panel: a WebView wired to the project's c, d, e and f.
// Field a is its controller (b), d its Context, f the text-field-focus flag.
package com.pollfish.g;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

public class a extends WebView {

	b a;
	Context d;
	boolean f;

	public a(Context context) {
		super(context);
		d = context;
		a = new b(this);
		getSettings().setJavaScriptEnabled(true);
		setOnLongClickListener(new c(this));
		setOnKeyListener(new d(this));
		addJavascriptInterface(new e(this), "nativeAccess");
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		return new f(this, super.onCreateInputConnection(outAttrs));
	}
}
