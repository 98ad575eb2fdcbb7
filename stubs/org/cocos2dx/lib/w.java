/*
 * Stand-in for the engine's Flurry wrapper: whether Flurry is on, and event logging through it.
 */
package org.cocos2dx.lib;

import com.flurry.android.FlurryAgent;

import java.util.Map;

public final class w {
	public static boolean enabled = true;

	public static boolean a() {
		return enabled;
	}

	public static void a(String event) {
		FlurryAgent.logEvent(event);
	}

	public static void a(String event, Map<String, String> params) {
		FlurryAgent.logEvent(event, params);
	}
}
