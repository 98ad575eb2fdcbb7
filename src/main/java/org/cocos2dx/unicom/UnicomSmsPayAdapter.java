/*
 * Implements ag with MultiModePay SMS billing. initialize() creates the single instance and
 * registers it through ab.d. b(String) stores currentProductId, starts the SMS flow with a new
 * UnicomSmsCallback and reports the request to w.a. The callbacks and notifier Runnables read
 * currentProductId when they run.
 */
package org.cocos2dx.unicom;

import android.util.Log;

import com.multimode_billing_sms.ui.MultiModePay;

import java.util.Hashtable;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.aa;
import org.cocos2dx.lib.ab;
import org.cocos2dx.lib.ag;
import org.cocos2dx.lib.am;
import org.cocos2dx.lib.w;

public final class UnicomSmsPayAdapter implements ag {
	
	/**
	 * False by default, so logDebug writes nothing to the log.
	 */
	private static boolean debugEnabled = false;
	
	// product id of the payment in progress,
	// used by the callbacks and when logging
	static String currentProductId = null;
	
	private UnicomSmsPayAdapter() { }
	
	public static void initialize() {
		sharedInstance = new UnicomSmsPayAdapter();
		ab.d(sharedInstance);
	}
	
	public static void notifyPayFailure() {
		am.d().post(new PayFailureNotifier());
	}
	
	static void logDebug(String message) {
		if (debugEnabled) {
			Log.d("CUAdapter", message);
		}
	}

	@Override
	public final void a(String productId) {
		am.d().post(new UnicomPaymentNotifyRunnable(this, productId));
	}

	@Override
	public final void b(final int channelType) {
	}

	@Override
	public final void b(String productId) {
		// Before initialize() runs, no payment starts and the product goes straight to ab.d.
		if (sharedInstance == null) {
			ab.d(productId);
		} else {
			logDebug("addPayment " + productId);
			currentProductId = productId;
			// The pay code comes from aa under the CUPayCode key; the price is the float as text,
			// e.g. 6.0f gives 6.0.
			String providerId = aa.b(productId, "CUPayCode");
			String productName = aa.f(productId);
			String productPrice = "" + aa.a(productId);
			MultiModePay.getInstance().setEnableSend(true);
			MultiModePay.getInstance().sms(am.c(), "Example Game Co.",
					"000 000 0000",
					am.c().getResources().getString(R.string.app_name),
					productName, productPrice, providerId,
					new UnicomSmsCallback(this));						
			// Reporting errors, such as Hashtable throwing on a null value, are only printed; the
			// SMS flow above has already started.
			try {
				Hashtable<String, String> params = new Hashtable<String, String>();
				params.put("ProductID", currentProductId);
				params.put("ProductPrice", ""+aa.a(currentProductId));
				params.put("UDID", am.n());
				w.a("CUIAPAdapter addPayment", params);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
	}

	@Override
	public final void c() {
		am.d().post(new SimUnavailableToast(this));
	}

	@Override
	public final boolean d() {
		String imsi = am.q();
		// E.g. a 15-character value gives true, while null or a 10-character value gives false.
		if (imsi != null && imsi.length() > 10) {
			return true;
		} else {
			return false;
		}		
	}
	
	@Override
	public final String h() {
		return "China-Unicom-SMS";
	}

	private static UnicomSmsPayAdapter sharedInstance = null;
}
