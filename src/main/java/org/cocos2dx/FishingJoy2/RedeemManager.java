/*
 * Redeem-code flow. Each code's status lives in the RedeemCode preferences as 1 unused, 2 locked
 * or 3 used. redeemCode rejects used codes, saves the code as locked, and starts RedeemCodeThread
 * with a signed verify URL. Other helpers fetch a URL's first line, read one JSON field, mark
 * codes used and post notices.
 */
package org.cocos2dx.FishingJoy2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.am;
import org.json.JSONObject;

public final class RedeemManager {
	/**
	 * Timestamp of the most recently built verify URL; each build overwrites it.
	 */
	static String lastTimestamp = null;

	static String getJsonField(String json, String field) {
		return extractJsonField(json, field);
	}

	public static void showRedeemDialog() {
		Handler handler = am.e();
		if (handler != null) {
			handler.post(new RedeemDialogRunnable());
		}

	}

	static void showRedeemResult(int result) {
		am.d().post(new RedeemSuccessNotifier(result));
	}

	public static void redeemCode(String code) {
		// A null or empty code goes straight to the failure prompt without touching preferences.
		if (code == null || code.length() == 0) {
			showRedeemPrompt();
			return;
		}

		int status = -1;
		SharedPreferences prefs = am.c()
				.getSharedPreferences("RedeemCode", Activity.MODE_PRIVATE);

		if (prefs == null) {
			status = 1;
		} else {
			// Unseen codes default to 1. A stored 2 keeps status 2 in the URL, and any unknown
			// value is treated as 1.
			status = prefs.getInt(code, 1);
		}

		switch (status) {
		case 1:
			break;

		case 3:
			showRedeemMessage(am.c().getResources()
					.getString(R.string.strCodeUsed));
			return;

		case 2:
			break;

		default:
			status = 1;
			break;
		}

		// set code to locked
		saveCodeStatus(code, 2);

		// The lock is saved before the request, so a retry of this code is sent as locked; status
		// still holds the pre-lock value here.
		String url = buildVerifyUrl(code, status);
		am.d().post(new ConnectingToastRunnable());
		am.b("RedeemWrapper",
				"request url first time:" + url);
		new RedeemCodeThread(url, code).start();
	}

	static void saveCodeStatus(String code, int status) {
		SharedPreferences prefs = am.c()
				.getSharedPreferences("RedeemCode", Activity.MODE_PRIVATE);
		if (prefs != null) {
			Editor editor = prefs.edit();
			editor.putInt(code, status);
			editor.commit();
		}

	}

	public static String fetchUrlContent(String url) {
		String result = "";
		HttpURLConnection c = null;
		try {
			URL u = new URL(url);
			c = (HttpURLConnection) u.openConnection();
			// Timeouts are 15 s to connect and 30 s to read, and only the first line is returned.
			// On an exception the result is empty, or the response message if that call already
			// succeeded.
			c.setConnectTimeout(15000);
			c.setReadTimeout(30000);
			result = c.getResponseMessage();
			c.connect();
			InputStream in = c.getInputStream();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(in));
			result = reader.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	private static String buildVerifyUrl(String code, int codeStatus) {
		String params = "exchangecode/codeVerifi/";
		params += "code=";
		params += code;
		params += "&";
		params += "timestamp=";
		long timestamp = System.currentTimeMillis();
		String timeStr = String.format("%d", timestamp);
		lastTimestamp = timeStr;
		params += timeStr;
		params += "&";
		params += "canal=";
		String channel = NativeWrapper
				.getChannalIDString();
		params += channel;
		params += "&";
		params += "appid=";
		String appId = am.r();
		params += appId;
		params += "&";
		params += "uid=";
		String uid = NativeWrapper.getUID();
		params += uid;
		params += "&";
		params += "sign=";
		String statusStr = "";
		switch (codeStatus) {
		case 1:
			statusStr = "unused";
			break;

		case 2:
			statusStr = "locked";
			break;

		case 3:
			statusStr = "used";
			break;

		default:
			break;
		}

		// Signed fields are code, timestamp, channel, appid, uid and the status word. An unknown
		// codeStatus leaves that word empty in both the sign and the status parameter.
		String signStr = String.format("%s,%s,%s,%s,%s,%s", code, timeStr,
				channel, appId, uid, statusStr);
		long sign = computeSignHash(signStr);
		params += String.format("%d", sign);
		params += "&";
		params += "status=";
		params += statusStr;

		String ret = String.format("%s%s", "http://codes.example/?",
				params);
		return ret;
	}

	/**
	 * Malformed JSON and a missing field both return an empty string, indistinguishable from an
	 * empty value.
	 */
	private static String extractJsonField(String json, String field) {
		String ret = "";
		try {
			JSONObject output = new JSONObject(json);
			String sync = output.getString(field);
			ret = sync;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static void showRedeemPrompt() {
		if (am.d() != null) {
			am.d().post(
					new RedeemFailedNotifier());
		}
	}

	static void logRedeem(String message) {
		am.b("RedeemWrapper", message);
	}

	static void markCodeUsed(String code) {
		saveCodeStatus(code, 3);
	}

	static String buildUsedCodeUrl(String code) {
		return buildVerifyUrl(code, 3);
	}

	// Hash used to sign redeem requests
	static long computeSignHash(String path) {
		// Null or empty input gives 1. Otherwise the loop walks from the last character to the
		// first. Each step masks the accumulator shifted left by 6 to 28 bits, adds the character
		// and the character shifted left by 14, and xors bits 21-27 back down. For "A" (65): 65 +
		// 1064960 = 1065025; bits 21-27 are zero, so the result is 1065025.
		if (path == null || path.length() == 0)
			return 1;
		long ret = 0;
		for (int i = path.length() - 1; i >= 0; --i) {
			ret = (ret << 6 & 0xFFFFFFF) + path.charAt(i) + (path.charAt(i) << 14);
			long var = ret & 0xFE00000;
			if (var != 0)
				ret ^= var >> 21;
		}
		return ret;
	}

	static void showRedeemMessage(String message) {
		am.d()
				.post(new RedeemErrorToast(message));
	}
}
