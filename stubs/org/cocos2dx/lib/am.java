/*
 * Stand-in for the engine's helper that holds the activity and answers questions about the device
 * and the app. The app id and signing secret are the stand-in game's own.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.security.MessageDigest;

public final class am {
	static final String PREFS_NAME = "Cocos2dxPrefsFile";
	private static Activity activity;
	private static Handler handler;

	public static void a(Activity context, Cocos2dxGLSurfaceView view) {
		activity = context;
		handler = context == null ? null : new Handler(Looper.getMainLooper());
	}

	public static void b(String tag, String message) {
		Log.d(tag, message);
	}

	public static boolean b(String key) {
		return activity != null && activity.getSharedPreferences(PREFS_NAME, 0).getBoolean(key, false);
	}

	public static Activity c() {
		return activity;
	}

	public static Handler d() {
		return handler;
	}

	public static Handler e() {
		return handler;
	}

	public static String e(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xFF));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean f() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static PackageInfo packageInfo() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String i() {
		return packageInfo().versionName;
	}

	public static int j() {
		return packageInfo().versionCode;
	}

	public static void k() {
	}

	public static String n() {
		String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String o() {
		WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	public static String q() {
		try {
			return ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static String r() {
		return "100001";
	}

	public static String s() {
		return "fishingjoy-standin-secret";
	}
}
