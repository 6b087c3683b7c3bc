// Stand-in for Pollfish's logger: one debug log line.
package com.pollfish.f;

import android.util.Log;

public class h {
	public static void a(String tag, String msg) {
		Log.d(tag, msg);
	}
}
