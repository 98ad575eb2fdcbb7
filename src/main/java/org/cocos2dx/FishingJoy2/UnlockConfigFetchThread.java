/*
 * Fetches the unlock config with z.b on a background thread and copies its flag into
 * UnlockConfig.unlocked. A reply counts only when its status equals "ok" in any letter case and
 * its sign equals the first UnlockConfig.signLength characters of am.e applied to the local sign
 * input. In every other case, and on any exception, unlocked keeps its previous value.
 */
package org.cocos2dx.FishingJoy2;

import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.am;
import org.cocos2dx.lib.z;
import org.json.JSONObject;

final class UnlockConfigFetchThread extends Thread {
	private final String requestUrl;

	UnlockConfigFetchThread(String url) {
		this.requestUrl = url;
	}

	public final void run() {
		try {
			String result = z.b(this.requestUrl);

			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);

				if (jsonObject.getString("status").compareToIgnoreCase("ok") == 0) {
					// Any nonzero flag counts as unlocked, and a matching reply with flag 0 sets
					// unlocked back to false.
					boolean isUnlocked = jsonObject.getInt("flag") != 0;
					String sign = jsonObject.getString("sign");

					String signSource = "appID:"
							+ am.r()
							+ NativeWrapper.getChannalIDString()
							+ "|appVersion:"
							+ am.i()
							+ "|uid:"
							+ am.n()
							+ "|"
							+ am.s();
					String localSign = am.e(signSource);

					// The flag is only taken over when the server's sign matches the local one
					if (sign.equals(localSign
							.substring(0, UnlockConfig.signLength))) {
						UnlockConfig.unlocked = isUnlocked;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
