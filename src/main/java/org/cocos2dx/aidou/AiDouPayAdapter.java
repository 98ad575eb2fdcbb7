/*
 * Pay adapter that sends a product's "AiDouPayCode" through either AiDouPay or SmsPay, chosen by a
 * static channel type that b(int) sets. initialize() builds the one instance and gives it to ab.a;
 * notification and network messages are posted through am.d().
 */
package org.cocos2dx.aidou;

import cn.game189.sms.SmsPay;

import com.egamefei.sdk.control.AiDouPay;

import org.cocos2dx.lib.aa;
import org.cocos2dx.lib.ab;
import org.cocos2dx.lib.ag;
import org.cocos2dx.lib.am;

public final class AiDouPayAdapter implements ag {
	
	// product id of the payment in progress, read by the result listeners
	static String pendingProductId = null;
	
	private static AiDouPayAdapter instance = null;
	private static final int PAY_CHANNEL_AIDOU = 1;
	private static final int PAY_CHANNEL_SMS = 2;
	/**
	 * Starts at AiDou. b(int) stores any int, and values other than 1 or 2 make b(String) send
	 * nothing while pendingProductId still changes.
	 */
	private static int channelType = PAY_CHANNEL_AIDOU;
	
	private AiDouPayAdapter() { }
	
	public static void initialize() {
		instance = new AiDouPayAdapter();
		ab.a(instance);
	}

	@Override
	public final void a(String productId) {
		am.d().post(new AiDouPaymentNotifyRunnable(this, productId));
	}

	@Override
	public final void b(int ct) {
		channelType = ct;
	}

	@Override
	public final void b(String productId) {
		pendingProductId = productId;
		String payCode = aa.b(productId, "AiDouPayCode");
		switch (channelType) {
		case PAY_CHANNEL_AIDOU:
			AiDouPay.pay(am.c(), payCode, new AiDouResultListener());
			break;
		case PAY_CHANNEL_SMS:
			SmsPay.send(am.c(), payCode, new SmsResultListener());
			break;
		default:
			break;
		}
	}

	@Override
	public final void c() {
		am.d().post(new AiDouNetworkNotifier(this));
	}

	@Override
	public final boolean d() {
		return am.f();
	}

	@Override
	public final String h() {
		// Every channel but 2 reports the AiDou name, so after b(3) this still returns
		// "China-Telecom-AiDou".
		return channelType == PAY_CHANNEL_SMS ? "China-Telecom-SMS" : "China-Telecom-AiDou";
	}
}
