/*
 * Stand-in for the AiDou (China Telecom) pay SDK (an outside billing service): pay(...) asks for
 * the pay code's payment and answers the listener with 0 (paid) or 1 (not paid). It answers not
 * paid unless a test sets paid.
 */
package com.egamefei.sdk.control;

import android.content.Context;
import android.util.Log;

public final class AiDouPay {
	public static boolean paid = false;

	public static void pay(Context context, String payCode, AiDouListener listener) {
		Log.i("AiDouPay", "pay " + payCode);
		if (paid && payCode != null) {
			listener.onResult(0, "paid", "order " + payCode);
		} else {
			listener.onResult(1, "not paid", "order " + payCode);
		}
	}
}
