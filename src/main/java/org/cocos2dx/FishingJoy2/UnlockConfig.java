/*
 * Holds the weapon-unlock flag and starts fetching it. fetchConfig builds the request URL and
 * starts UnlockConfigFetchThread only when the native side enables the feature and am.f() is true.
 * The thread sets unlocked only after its sign check, so isUnlocked returns false until then.
 */
package org.cocos2dx.FishingJoy2;

import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.am;

public final class UnlockConfig {
	private static String configUrl =
		         "http://game.vendor.example/bydr/index.php?Buyu2androidlock/getConfig/";
	static int signLength = 8;
	static boolean unlocked = false;

	public static boolean isUnlocked() {
		return unlocked;
	}

	public static void fetchConfig() {
		if (NativeWrapper.nativeUnlockWeaponEnabled() && (am.f())) {
			// The channel ID is appended directly after the appID value with no separator, and
			// UnlockConfigFetchThread builds its sign input the same way.
			String url = new StringBuilder(String.valueOf(configUrl)).append(
					"appID=").append(am.r())
					.append(NativeWrapper.getChannalIDString()).append("&uid=")
					.append(am.n()).append("&appVersion=")
					.append(am.i()).toString();
			new UnlockConfigFetchThread(url).start();
		}
	}
}
