/*
 * Connects the ag payment interface to the SDK's no-login pay helper. init() registers the single
 * instance with ab and starts SDK setup. NologinHelperHandler later fills nologinPayHelper; until
 * then a() repeats setup and calls ab.d. b(String) stores the pending product in static fields
 * that PayResultHandler reads when the result arrives, then starts the pay flow for the channel
 * set by b(int).
 */
package org.cocos2dx.UserCenter;

import android.os.Handler;

import com.cyledor.usercenter.InitHelper;
import com.cyledor.usercenter.NologinPayHelper;
import com.cyledor.usercenter.ProductInfo;

import org.cocos2dx.lib.aa;
import org.cocos2dx.lib.ab;
import org.cocos2dx.lib.ag;
import org.cocos2dx.lib.am;

public final class UserCenterPayAdapter implements ag {	
	
	/**
	 * Replays b(pendingProductId) only after PayResultHandler has set paymentStarted. b resets the
	 * flag, so each such result allows one replay. Relies on init() having set instance.
	 */
	public static void resumePendingPayment() {
		if (paymentStarted && pendingProductId != null) {
			instance.b(pendingProductId);
		}
	}
	
	public static void init(String appid, String appKey) {
		instance = new UserCenterPayAdapter();
		ab.a(instance);
		// Stored before initSDK so that a() can repeat the same setup call with these values.
		sdkAppId = appid;
		sdkAppKey = appKey;
		initHelper = new InitHelper(am.c());
		initHelper.initSDK(sdkAppId, sdkAppKey, helperHandler);
	}
	
	@Override
	public final void b(int ct) {
		channelType = ct;
	}
	
	// The UsercenterSDK is an asynchronous lib in the process of initialization, 
	// so we can not call it to request payment until it has initialized completely.
	@Override
	public final void a(String productId) {
		am.b("CKIAPAdapter", "requestProductData : "+ productId);
		if (nologinPayHelper == null) {
			initHelper.initSDK(sdkAppId, sdkAppKey, helperHandler);
			am.d().post(new TryAgainToast(this));
			ab.d(productId);
		} else {
			am.d().post(new PaymentNotifyRunnable(this, productId));
		}
	}

	@Override
	public final void b(String productId) {
		am.b("CKIAPAdapter", "addPayment : "+ productId);
		pendingProductId = productId;
		paymentStarted = false;
		float price = aa.a(pendingProductId);
		// A price of exactly 0.0 sends the product to ab.d without starting any pay flow.
		if (0.0f == price) {
			ab.d(productId);
		} else {
			// Two decimals, e.g. 6.0f becomes 6.00.
			final String priceStr = String.format("%.2f", price);	
			final ProductInfo product = 
					new ProductInfo(""+aa.b(pendingProductId), priceStr, aa.f(pendingProductId));
			
			switch (channelType) {
			case PAY_CHANNEL_YEEPAY_MOBILE:
				nologinPayHelper.startYeePay(product, "CH_MOBILE", payResultHandler);
				break;
			case PAY_CHANNEL_YEEPAY_GAME:
				nologinPayHelper.startYeePay(product, "CH_GAME", payResultHandler);
				break;
			case PAY_CHANNEL_YEEPAY_BANK:
				nologinPayHelper.startYeePay(product, "CH_BANK", payResultHandler);
				break;
			case PAY_CHANNEL_ALIPAY:
				nologinPayHelper.startAliPay(product, payResultHandler);
				break;
			// Any other channel type starts nothing and calls no ab method.
			default:
				break;
			}	
		}
	}

	@Override
	public final void c() {
		am.b("CKIAPAdapter", "networkUnReachableNotify");
		am.d().post(new NetworkUnreachableNotifier(this));
	}

	@Override
	public final boolean d() {
		return am.f();
	}
	
	static String pendingProductId = null;
	static NologinPayHelper nologinPayHelper = null;
	
	private static UserCenterPayAdapter instance = null;	
	private static final int PAY_CHANNEL_YEEPAY_MOBILE = 1;
	private static final int PAY_CHANNEL_YEEPAY_GAME = 2;
	private static final int PAY_CHANNEL_YEEPAY_BANK = 3;
	private static final int PAY_CHANNEL_ALIPAY = 4;
	
	/**
	 * Created when the class is first initialized, so the no-argument Handler constructor binds
	 * them to that thread's Looper.
	 */
	private static Handler helperHandler = new NologinHelperHandler();
	private static Handler payResultHandler = new PayResultHandler();
	private static InitHelper initHelper = null;
	
	private static String sdkAppId = null;
	private static String sdkAppKey = null;
	private static int channelType = PAY_CHANNEL_ALIPAY;

	static boolean paymentStarted = false;
	
	/**
	 * E.g. channel type 3 yields the prefix followed by yeepay_bank; an unknown type returns just
	 * the prefix.
	 */
	@Override
	public final String h() {
		String provider = "Cyledor-";
		switch (channelType) {
		case PAY_CHANNEL_ALIPAY:
			provider += "alipay";
			break;
		case PAY_CHANNEL_YEEPAY_MOBILE:
			provider += "yeepay_mobile";
			break;
		case PAY_CHANNEL_YEEPAY_GAME:
			provider += "yeepay_game";
			break;
		case PAY_CHANNEL_YEEPAY_BANK:
			provider += "yeepay_bank";
			break;
		}
		return provider;
	}
}
