/*
 * Stand-in for the Flurry analytics SDK (an outside service): it keeps whether a session is open
 * and logs what would be reported.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";
	public static boolean sessionOpen = false;

	public static void onStartSession(Context context, String apiKey) {
		sessionOpen = true;
		Log.i(TAG, "onStartSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		sessionOpen = false;
		Log.i(TAG, "onEndSession");
	}

	public static void logEvent(String event) {
		Log.i(TAG, "logEvent " + event);
	}

	public static void logEvent(String event, Map<String, String> params) {
		Log.i(TAG, "logEvent " + event + " " + params);
	}
}
