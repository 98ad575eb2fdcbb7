/*
 * Sends the signed statistics parameters to the stat server's finish/ path on a background thread.
 * On an "ok" reply, the pending parameters that StatReporter stored under confirmParaKey are
 * cleared, so they stay stored after a failed or non-ok reply. Exceptions are printed and
 * otherwise ignored.
 */
package org.cocos2dx.FishingJoy2;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2dx.lib.am;
import org.cocos2dx.lib.z;
import org.json.JSONObject;

final class StatFinishThread extends Thread {
	private final String statParas;

	StatFinishThread(String statParas) {
		this.statParas = statParas;
	}

	public void run() {
		try {
			String currentConfKey = StatReporter.confirmParaKey;
			SharedPreferences settings = am.c()
					.getSharedPreferences(StatReporter.prefsName, Context.MODE_PRIVATE);

			if (settings != null) {
				String statUrlFinishReq = StatReporter.statUrl + "finish/"
						+ this.statParas;
				String responseContent = z.b(statUrlFinishReq);

				JSONObject jsonObject = new JSONObject(responseContent);
				String status = jsonObject.getString("status");

				if (status.equals("ok")) {
					SharedPreferences.Editor editor = settings.edit();
					// Writing an empty string, rather than removing the key, is what marks the
					// pending report as confirmed.
					editor.putString(currentConfKey, "");
					editor.commit();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
