/*
 * Runs on a background thread. It fetches the given URL through z.b and parses the reply as JSON.
 * It marks the game activated in native code only when three checks pass: the top-level status is
 * ok in any letter case, data.status is 1, and data.sign equals the first eight characters of am.e
 * applied to a pipe-joined string of app and device fields.
 */
package org.cocos2dx.FishingJoy2;

import android.os.Build;

import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.am;
import org.cocos2dx.lib.z;
import org.json.JSONObject;

final class ActivationRequestThread extends Thread {
	private final String requestUrl;

	ActivationRequestThread(String url) {
		this.requestUrl = url;
	}

	@Override
	public final void run() {
		try {
			String ret = null;
			// A null reply ends the thread with no change. Any parse error, missing key or other
			// exception is caught below and only printed.
			if ((ret = z.b(this.requestUrl)) != null) {
				JSONObject output = new JSONObject(ret);
				String resultString = output.getString("status");
				if (resultString.compareToIgnoreCase("ok") == 0) {
					JSONObject data = output.getJSONObject("data");
					if (1 == data.getInt("status")) {
						String sync = data.getString("sign");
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
						sb.append("|status:");
						// Status is fixed at 1 here, so this string differs from the request sign
						// that StatisticsReporter builds, which has no status field.
						sb.append("1");
						sb.append("|uid:");
						sb.append(am.n());
						sb.append("|");
						sb.append(am.s());
						String tmp = sb.toString();
						String md5 = am.e(tmp).substring(0, 8);
						if (sync.equals(md5)) {
							NativeWrapper.nativeSetGameActived(true);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
