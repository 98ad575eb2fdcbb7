/*
 * Stand-in for the native game. Every call that the game receives is logged under the tag
 * "NativeGame", so that a run can read what the game was told; the getters answer with the
 * stand-in game's settings, which a run may change.
 */
package org.cocos2dx.lib;

import android.util.Log;

public final class NativeWrapper {
	public static final String TAG = "NativeGame";
	public static String channelId = "000023";
	public static String uid = "10086";
	public static boolean unlockWeaponEnabled = true;
	public static boolean supportTwitter = true;
	public static boolean shareEventOpened = true;
	public static String autoFollowUid = "0";

	static void tell(String message) {
		Log.i(TAG, message);
	}

	public static void nativeExitGame() {
		tell("nativeExitGame");
		final Cocos2dxActivity activity = (Cocos2dxActivity) am.c();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.onTerminteProcess();
			}
		});
	}

	public static void nativeSetGameActived(boolean actived) {
		tell("nativeSetGameActived " + actived);
		am.c().getSharedPreferences(am.PREFS_NAME, 0).edit().putBoolean("isActivate", actived).commit();
	}

	public static void nativeRedeemFailed() {
		tell("nativeRedeemFailed");
	}

	public static void nativeRedeemSuccess(int coins) {
		tell("nativeRedeemSuccess " + coins);
	}

	public static void nativeDidShareSuccess() {
		tell("nativeDidShareSuccess");
	}

	public static String getChannalIDString() {
		return channelId;
	}

	public static String getUID() {
		return uid;
	}

	public static boolean nativeUnlockWeaponEnabled() {
		return unlockWeaponEnabled;
	}

	public static boolean nativeSupportTwitter() {
		return supportTwitter;
	}

	public static boolean nativeShareEventOpened() {
		return shareEventOpened;
	}

	public static String nativeGetAutoFollowUid() {
		return autoFollowUid;
	}
}
