/*
 * Stand-in for the user center's billing service, which hands out orders. It answers unpaid unless
 * a test sets paid; a paid order goes on to the helper's pay() with a new order id.
 */
package com.cyledor.usercenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayOrderManager {
	/** Set by tests only: the service takes the payment. */
	public static boolean paid = false;
	private static int orderCount = 0;

	public PayOrderManager(Context context) {
	}

	public static JSONObject putValue(JSONObject json, String key, String value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public void requestOrder(ProductInfo productInfo, String method, String type,
			JSONObject callBackJson, Handler handler) {
		String orderId = newOrder(method, type, callBackJson, handler);
		if (orderId != null) {
			LoginPayHelper.pay(orderId, productInfo);
		} else {
			LoginPayHelper.closeProgress();
		}
	}

	public void requestNologinOrder(ProductInfo productInfo, String method, String type,
			JSONObject callBackJson, Handler handler) {
		String orderId = newOrder(method, type, callBackJson, handler);
		if (orderId != null) {
			NologinPayHelper.pay(orderId, productInfo);
		} else {
			NologinPayHelper.closeProgress();
		}
	}

	private String newOrder(String method, String type, JSONObject callBackJson, Handler handler) {
		if (!paid) {
			Message message = new Message();
			message.what = ResultFlag.RQF_PAY_FAILED;
			message.obj = callBackJson;
			handler.sendMessage(message);
			return null;
		}
		String orderId = type + "-" + method + "-" + (++orderCount);
		putValue(callBackJson, "order_id", orderId);
		return orderId;
	}
}
