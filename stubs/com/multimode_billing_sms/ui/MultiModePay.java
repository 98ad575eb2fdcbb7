/*
 * Stand-in for the Unicom multimode billing SMS SDK (an outside billing service). sms(...) sends
 * the pay code's SMS when sending is enabled: the user's click is reported as "sure" (1), then the
 * result code, as UnicomSmsCallback reads them: 1 success, 2 failed, 3 timeout, 4 cancel. The
 * service answers failed (unpaid) unless a test sets statusCode.
 */
package com.multimode_billing_sms.ui;

import android.content.Context;
import android.util.Log;

public final class MultiModePay {
	private static final String TAG = "MultiModePay";
	private static MultiModePay instance;
	public static int statusCode = 2;
	private boolean enableSend;

	public interface SMSCallBack {
		void ButtonCLick(int button);

		void SmsResult(int statusCode, String serviceCode);
	}

	public static MultiModePay getInstance() {
		if (instance == null) {
			instance = new MultiModePay();
		}
		return instance;
	}

	public void setEnableSend(boolean enable) {
		enableSend = enable;
	}

	public void sms(Context context, String company, String phone, String appName, String productName,
			String price, String payCode, SMSCallBack callback) {
		if (!enableSend || payCode == null) {
			callback.SmsResult(2, payCode);
			return;
		}
		callback.ButtonCLick(1);
		Log.i(TAG, "sms " + payCode + " " + appName + " " + productName + " " + price);
		callback.SmsResult(statusCode, payCode);
	}

	public void DismissProgressDialog() {
	}
}
