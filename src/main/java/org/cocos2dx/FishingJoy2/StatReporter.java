/*
 * Builds the signed statistics query string, stores it in the EventPreference preferences under
 * ConfirmPara and, when am.f() is true, starts StatFinishThread to send it. The stored copy stays
 * in place until that thread gets an "ok" reply.
 */
package org.cocos2dx.FishingJoy2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.am;

public final class StatReporter {
	static String statUrl = "http://stat.vendor.example/?g/";
	static String prefsName = "EventPreference";
	private static String rewardKey = "SpecialDeviceReward";
	static String confirmParaKey = "ConfirmPara";
	/**
	 * Only this many leading characters of the am.e result become the sign; substring throws if
	 * that result is shorter.
	 */
	private static int signLength = 8;

	public static void reportStats() {
		String statParas = "appid=" + am.r() + "&path="
				+ NativeWrapper.getChannalIDString() + "&uid="
				+ am.n() + "&mac=" + am.o()
				+ "&appver=" + am.i() + "&dt="
				+ Build.MANUFACTURER + "-" + Build.MODEL + "&imsi="
				+ am.q() + "&sign=";

		// The sign input is laid out differently from the query: key:value pairs in alphabetical
		// key order joined by "|", ending with am.s(), which is not itself sent in the query.
		String signSource = "appid:" + am.r() + "|appver:"
				+ am.i() + "|dt:" + Build.MANUFACTURER + "-"
				+ Build.MODEL + "|imsi:"
				+ am.q() + "|mac:" + am.o() + "|path:"
				+ NativeWrapper.getChannalIDString() + "|uid:" + am.n() + "|"
				+ am.s();

		String sign = am.e(signSource)
				.substring(0, signLength);
		statParas += sign;
		SharedPreferences settings = am.c()
				.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

		if (settings != null) {
			SharedPreferences.Editor prefsEditor = settings.edit();
			// The parameters are saved before any send, so a report whose finish request fails
			// stays stored.
			prefsEditor.putString(confirmParaKey, statParas);
			prefsEditor.commit();

			if (am.f()) {
				new StatFinishThread(statParas).start();
			}
		}
	}
}
