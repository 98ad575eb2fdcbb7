/*
 * Stand-in for the China Telecom SMS pay SDK (an outside billing service): send(...) sends the fee
 * code's SMS and answers smsOK when paid, else smsFail. It answers not paid unless a test sets paid.
 */
package cn.game189.sms;

import android.content.Context;
import android.util.Log;

public final class SmsPay {
	public static boolean paid = false;

	public static void send(Context context, String feeCode, f listener) {
		Log.i("SmsPay", "send " + feeCode);
		if (paid && feeCode != null) {
			listener.smsOK(feeCode, "sent");
		} else {
			listener.smsFail(feeCode, 1, "not paid");
		}
	}
}
