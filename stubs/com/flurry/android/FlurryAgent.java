// Stand-in for Flurry's analytics and ads agent: records nothing and sends nothing.
package com.flurry.android;

import android.content.Context;
import android.view.ViewGroup;

public final class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void initializeAds(Context context) {
	}

	public static void logEvent(String eventId) {
	}

	/** No ad server: no ad is ever placed in the container. */
	public static boolean getAd(Context context, String adSpace, ViewGroup container, FlurryAdSize size, long timeout) {
		return false;
	}

	public static void onEndSession(Context context) {
	}
}
