/*
 * Stand-in for the user center SDK's pay utilities: the check before paying, the progress dialog,
 * the order text and its signature (a SHA-1 digest of key and text in this stand-in).
 */
package com.cyledor.usercenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;

import org.json.JSONObject;

public final class PayUtils {
	public static boolean checkBeforePay(Context context, JSONObject json, Handler handler) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		int result = 0;
		if (info == null || !info.isConnected()) {
			result = ResultFlag.NO_NET;
		} else if (TextUtils.isEmpty(json.optString("money"))) {
			result = ResultFlag.RQF_PAY_FAILED;
		}
		if (result == 0) {
			return true;
		}
		Message message = new Message();
		message.what = result;
		message.obj = json;
		handler.sendMessage(message);
		return false;
	}

	public static ProgressDialog showProgress(Context context, String title, String message,
			boolean indeterminate, boolean cancelable) {
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}

	public static String getOrderInfo(String orderId, ProductInfo productInfo) {
		return "out_trade_no=\"" + orderId + "\"&subject=\"" + productInfo.getName()
				+ "\"&total_fee=\"" + productInfo.getMoney() + "\"&coin_num=\""
				+ productInfo.getCoin_num() + "\"";
	}

	public static String sign(String content, String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			digest.update(key.getBytes("UTF-8"));
			return Base64.encodeToString(digest.digest(content.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
