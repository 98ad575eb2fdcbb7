/*
 * Checks three payment adapters read from ab.adapters against payment SDK classes whose outcome
 * the test sets through static fields such as paid and statusCode. setUp clears the list before
 * initializing the Unicom, AiDou and IAPCmgc handlers, so indices 0, 1 and 2 depend on that
 * initialization order. Outcomes are read back as the messages logged under NativeWrapper.TAG
 * after the main looper is idled.
 */
package org.cocos2dx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.GameBilling;
import cn.game189.sms.SmsPay;
import com.egamefei.sdk.control.AiDouPay;
import com.multimode_billing_sms.ui.MultiModePay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.FishingJoy2.FishingJoyWrapper;
import org.cocos2dx.IAPCmgc.PaymentHandler;
import org.cocos2dx.aidou.AiDouPayAdapter;
import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.ab;
import org.cocos2dx.lib.ag;
import org.cocos2dx.unicom.UnicomSmsPayAdapter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayAdaptersTest {
	private Activity activity;
	private ag unicom, aiDou, mobile;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(FishingJoyWrapper.class).setup().get();
		ab.adapters.clear();
		UnicomSmsPayAdapter.initialize();
		AiDouPayAdapter.initialize();
		PaymentHandler.initialize();
		unicom = ab.adapters.get(0);
		aiDou = ab.adapters.get(1);
		mobile = ab.adapters.get(2);
		aiDou.b(1);
		// These fields are static, so each test starts from statusCode 2 and unpaid, which the
		// tests expect to end in failures.
		MultiModePay.statusCode = 2;
		AiDouPay.paid = SmsPay.paid = GameBilling.paid = false;
		ShadowLog.clear();
	}

	private List<String> payAll(String id) {
		// aiDou is paid twice, before and after b(2), so four outcomes are expected from three
		// adapters.
		unicom.b(id);
		aiDou.b(id);
		aiDou.b(2);
		aiDou.b(id);
		mobile.b(id);
		return told();
	}

	private List<String> told() {
		// Idles first so the results the adapters posted to the main thread are logged before the
		// list is read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> told = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(NativeWrapper.TAG)) {
			told.add(item.msg);
		}
		return told;
	}

	@Test
	public void productDataIsReported() {
		for (ag adapter : ab.adapters) {
			adapter.a("coins_200");
		}
		assertEquals(Arrays.asList("productDataReady coins_200", "productDataReady coins_200",
				"productDataReady coins_200"), told());
	}

	@Test
	public void unpaidIsReportedFailed() {
		assertEquals(Arrays.asList("paymentFailed coins_200", "paymentFailed coins_200", "paymentFailed coins_200",
				"paymentFailed coins_200"), payAll("coins_200"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidIsReportedSucceededAndUnicomTimeoutCounts() {
		// With statusCode 3 the Unicom path is expected to report success, along with the others
		// now marked paid.
		MultiModePay.statusCode = 3;
		AiDouPay.paid = SmsPay.paid = GameBilling.paid = true;
		assertEquals(Arrays.asList("paymentSucceeded coins_1200", "paymentSucceeded coins_1200",
				"paymentSucceeded coins_1200", "paymentSucceeded coins_1200"), payAll("coins_1200"));
		assertEquals("Payment succeeded.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unavailableToasts() {
		String[] texts = { "No usable SIM card, SMS payment is unavailable.",
				"The network is unavailable, please check your connection.",
				"No usable SIM card, SMS payment is unavailable." };
		// texts[i] is the toast expected from the adapter at index i.
		for (int i = 0; i < 3; i++) {
			ab.adapters.get(i).c();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(texts[i], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void canPayWithSimOrNetwork() {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// By default only aiDou reports true; once the network is removed and a subscriber id is
		// set, all three results flip.
		assertEquals(Arrays.asList(false, true, false), Arrays.asList(unicom.d(), aiDou.d(), mobile.d()));
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460011234567890");
		assertEquals(Arrays.asList(true, false, true), Arrays.asList(unicom.d(), aiDou.d(), mobile.d()));
	}
}
