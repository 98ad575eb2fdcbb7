/*
 * Robolectric tests for UserCenterPayAdapter, which reports payment results to the game as
 * NativeWrapper log lines under TAG. game() idles the main looper so that pending handler messages
 * are delivered, then drains those lines. setUp clears the static nologinPayHelper and
 * PayOrderManager.paid, so each test starts with the helper unset and orders unpaid. Tests set
 * paid, or install the Alipay package, to change what the order and install checks answer.
 */
package org.cocos2dx.UserCenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cyledor.usercenter.PayOrderManager;

import org.cocos2dx.FishingJoy2.FishingJoyWrapper;
import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.ab;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCenterPayAdapterTest {
	private Activity act;
	private UserCenterPayAdapter pay;

	@Before
	public void setUp() {
		act = Robolectric.buildActivity(FishingJoyWrapper.class).setup().get();
		UserCenterPayAdapter.nologinPayHelper = null;
		PayOrderManager.paid = false;
		// The adapter is taken from the last entry of ab.adapters after init, on the assumption
		// that init just added it.
		UserCenterPayAdapter.init("app", "key");
		pay = (UserCenterPayAdapter) ab.adapters.get(ab.adapters.size() - 1);
		// The log is cleared so that lines written during init don't appear in the first game()
		// result.
		ShadowLog.clear();
	}

	private String game() {
		shadowOf(Looper.getMainLooper()).idle();
		String s = "";
		// Each message is followed by ";", so one message reads "paymentFailed coins_200;" and no
		// message gives "".
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(NativeWrapper.TAG)) s += i.msg + ";";
		ShadowLog.clear();
		return s;
	}

	private String buy(int channel, String product) {
		pay.b(channel);
		pay.b(product);
		return game();
	}

	private void installAlipay() {
		PackageInfo p = new PackageInfo();
		p.packageName = "com.eg.android.AlipayGphone";
		shadowOf(act.getPackageManager()).installPackage(p);
	}

	@Test
	public void productDataOnlyOnceSdkIsReady() {
		pay.a("coins_200");
		// The first request fails with the try-again toast but sets nologinPayHelper; the second
		// request answers productDataReady.
		assertEquals("paymentFailed coins_200;", game());
		assertEquals(act.getString(R.string.strCKTryAgain),
				ShadowToast.getTextOfLatestToast());
		assertNotNull(UserCenterPayAdapter.nologinPayHelper);
		pay.a("coins_200");
		assertEquals("productDataReady coins_200;", game());
	}

	@Test
	public void alipayWithoutAppStaysPendingAndResumes() {
		// Draining first lets InitHelper's ready message be handled before buying. Without Alipay
		// installed the purchase fails, and once Alipay is installed and paid is set,
		// resumePendingPayment completes it.
		game();
		assertEquals("paymentFailed coins_200;", buy(4, "coins_200"));
		installAlipay();
		PayOrderManager.paid = true;
		UserCenterPayAdapter.resumePendingPayment();
		assertEquals("paymentSucceeded coins_200;", game());
	}

	@Test
	public void ordersAnswerUnpaidUnlessPaid() {
		game();
		installAlipay();
		assertEquals("paymentFailed coins_200;", buy(4, "coins_200"));
		assertEquals("paymentFailed coins_1200;", buy(1, "coins_1200"));
		// Both purchases failed, so nothing is left pending and resuming tells the game nothing.
		UserCenterPayAdapter.resumePendingPayment();
		assertEquals("", game());
		PayOrderManager.paid = true;
		assertEquals("paymentSucceeded coins_1200;", buy(3, "coins_1200"));
	}

	@Test
	public void productWithoutPriceFailsAtOnce() {
		pay.b("unknown");
		// "unknown" has no price, and the failure is logged at once, without idling the looper.
		assertEquals("paymentFailed unknown", ShadowLog.getLogsForTag(NativeWrapper.TAG).get(0).msg);
	}

	@Test
	public void networkToastAndProvider() {
		String net = act.getString(R.string.strNetworkUnReachable);
		pay.c();
		game();
		assertEquals(net, ShadowToast.getTextOfLatestToast());
		shadowOf(act.getSystemService(TelephonyManager.class)).setSubscriberId("460011234");
		pay.c();
		game();
		assertEquals(net + " China Unicom users may also pay by SMS.",
				ShadowToast.getTextOfLatestToast());
		// Entry 0 is a placeholder so that the loop's values 1 to 4 index the names directly.
		String[] names = { "", "yeepay_mobile", "yeepay_game", "yeepay_bank", "alipay" };
		for (int c = 1; c <= 4; c++) {
			pay.b(c);
			assertEquals("Cyledor-" + names[c], pay.h());
		}
	}
}
