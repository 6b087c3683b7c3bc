// Stand-in for Pollfish's panel controller: no survey server; it shows or hides the panel and opens links.
package com.pollfish.g;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

class b {

	private final a panel;
	/** Set once the user closed for good or the survey was completed. */
	private boolean done;

	b(a panel) {
		this.panel = panel;
	}

	/** JavaScript calls arrive off the main thread, so visibility changes go through the main looper. */
	private void show(final boolean visible) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				panel.setVisibility(visible && !done ? View.VISIBLE : View.GONE);
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper())
			r.run();
		else
			new Handler(Looper.getMainLooper()).post(r);
	}

	void a(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		panel.d.startActivity(intent);
	}

	void b() {
		show(false);
	}

	void g() {
		done = true;
		show(false);
	}

	String f() {
		return "{\"manufacturer\":\"" + Build.MANUFACTURER + "\",\"model\":\"" + Build.MODEL
				+ "\",\"os\":\"" + Build.VERSION.RELEASE + "\"}";
	}

	String d() {
		return "";
	}

	void a(String pollfishId, String password, boolean showNext) {
	}

	void a() {
		show(true);
	}

	void e() {
		done = true;
	}

	void c() {
	}
}
