/*
 * Stand-in for the pay service's checker of signed orders: it checks the order's signature and
 * answers, under the caller's message code, paid only when the billing service took the payment.
 */
package com.cyledor.usercenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.net.URLDecoder;

public final class PaySignVerifier {
	public void pay(String content, Handler handler, int what, Activity activity) {
		int at = content.indexOf("&sign=\"");
		boolean signed = false;
		if (at > 0) {
			String sign = content.substring(at + 7, content.indexOf('"', at + 7));
			signed = PayUtils.sign(content.substring(0, at), "").equals(URLDecoder.decode(sign));
		}
		Message message = new Message();
		message.what = what;
		message.arg1 = signed && PayOrderManager.paid
				? ResultFlag.RQF_PAY_SUCCEED : ResultFlag.RQF_PAY_FAILED;
		handler.sendMessage(message);
	}
}
