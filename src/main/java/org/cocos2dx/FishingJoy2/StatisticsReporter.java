/*
 * When am.f() is true, this builds a stats URL from app, channel, user, device and imsi fields and
 * starts ActivationRequestThread on it. Every value except appid and path is URI-encoded. The sign
 * is the first eight characters of am.e over a pipe-joined string of the same values.
 */
package org.cocos2dx.FishingJoy2;

import android.net.Uri;
import android.os.Build;

import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.am;

public final class StatisticsReporter {
	private static String statUrl = "http://stats.example/?p/ast/";

	public static void reportStatistics() {
		if (am.f()) {
			StringBuilder urlBuilder = new StringBuilder(statUrl);
			urlBuilder.append("appid=");
			urlBuilder.append(am.r());
			urlBuilder.append("&path=");
			urlBuilder.append(NativeWrapper
					.getChannalIDString());
			urlBuilder.append("&uid=");
			urlBuilder.append(Uri.encode(am.n()));
			urlBuilder.append("&mac=");
			urlBuilder.append(Uri.encode(am.o()));
			urlBuilder.append("&appver=");
			urlBuilder.append(Uri.encode(am.i()));
			urlBuilder.append("&dt=");
			urlBuilder.append(Uri.encode(Build.MANUFACTURER
					+ "-" + Build.MODEL));
			urlBuilder.append("&imsi=");
			urlBuilder.append(Uri.encode(am.q()));
			urlBuilder.append("&sign=");

			// The field order is appid, appver, dt, mac, path, uid, then am.s(); changing the
			// order changes the sign.
			StringBuilder sb = new StringBuilder();
			sb.append("appid:");
			sb.append(am.r());
			sb.append("|appver:");
			sb.append(am.i());
			sb.append("|dt:");
			sb.append(Build.MANUFACTURER);
			sb.append("-");
			sb.append(Build.MODEL);
			sb.append("|mac:");
			sb.append(am.o());
			sb.append("|path:");
			sb.append(NativeWrapper.getChannalIDString());
			sb.append("|uid:");
			sb.append(am.n());
			sb.append("|");
			sb.append(am.s());
			String tmp = sb.toString();
			urlBuilder.append(Uri
					.encode(am.e(tmp).substring(0, 8)));
			new ActivationRequestThread(urlBuilder.toString()).start();
		}
	}
}
