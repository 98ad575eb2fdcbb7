/*
 * Drives redeem-code flows under Robolectric. Each test starts a GameServer set as the proxy and
 * launches FishingJoyWrapper, then submits codes through the dialog or through
 * RedeemManager.redeemCode. It then waits for the worker threads and checks the toasts, the
 * messages logged under NativeWrapper.TAG, the value stored for the code and what the server
 * recorded. setUp resets ShadowLog after the activity starts, so game() only sees messages from
 * the test body.
 */
package org.cocos2dx.FishingJoy2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.am;
import org.cocos2dx.standin.GameServer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class RedeemManagerTest {
	GameServer server;

	@Before
	public void setUp() throws Exception {
		server = GameServer.start(0);
		server.useAsProxy();
		Robolectric.buildActivity(FishingJoyWrapper.class).setup();
		ShadowLog.reset();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Idles the main looper first so any posted RedeemCodeThread gets started, joins those threads
	 * for up to five seconds each, then idles again so toasts and callbacks they posted run before
	 * the assertions.
	 */
	static void await() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof RedeemCodeThread) t.join(5000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String game() {
		StringBuilder b = new StringBuilder();
		// Joins each message with a trailing ';', so two failures read
		// "nativeRedeemFailed;nativeRedeemFailed;" and one string compare checks both the order
		// and the count.
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(NativeWrapper.TAG)) b.append(i.msg).append(';');
		return b.toString();
	}

	static boolean toast(int id) {
		return ShadowToast.showedToast(am.c().getString(id));
	}

	static int stored(String code) {
		return am.c().getSharedPreferences("RedeemCode", 0).getInt(code, 0);
	}

	AlertDialog dialog() {
		RedeemManager.showRedeemDialog();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void validCodeFromDialogIsCreditedAndReportedUsed() throws Exception {
		AlertDialog d = dialog();
		((EditText) shadowOf(d).getView()).setText("FISH100");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await();
		assertTrue(toast(R.string.strConnecting));
		assertEquals("Redeemed! You got 100 coins.", ShadowToast.getTextOfLatestToast());
		assertEquals("nativeRedeemSuccess 100;", game());
		// 3 is the value the tests expect stored for a code once the server has answered, whether
		// it credited the code or refused it as used.
		assertEquals(3, stored("FISH100"));
		assertTrue(server.usedCodes.contains("FISH100"));
	}

	@Test
	public void activationCodeShowsActivationToastOnlyBeforeActivation() throws Exception {
		RedeemManager.redeemCode("ACTIVATE");
		await();
		assertEquals(am.c().getString(R.string.strRedeemActiveSuccess), ShadowToast.getTextOfLatestToast());
		// ACTIVATE also grants 499, as the first logged message shows; after
		// nativeSetGameActived(true), a second such code only gives the coin toast instead of
		// strRedeemActiveSuccess.
		server.codes.put("ACTIVATE2", 499);
		NativeWrapper.nativeSetGameActived(true);
		RedeemManager.redeemCode("ACTIVATE2");
		await();
		assertEquals("Redeemed! You got 499 coins.", ShadowToast.getTextOfLatestToast());
		assertEquals("nativeRedeemSuccess 499;nativeSetGameActived true;nativeRedeemSuccess 499;", game());
	}

	@Test
	public void usedCodeIsRefusedThenNotAskedAgain() throws Exception {
		server.usedCodes.add("FISH100");
		RedeemManager.redeemCode("FISH100");
		await();
		assertEquals(3, stored("FISH100"));
		// Clearing requests and toasts lets the second attempt prove it was refused from the
		// stored value without contacting the server.
		server.requests.clear();
		ShadowToast.reset();
		RedeemManager.redeemCode("FISH100");
		await();
		assertTrue(toast(R.string.strCodeUsed));
		assertEquals("nativeRedeemFailed;nativeRedeemFailed;", game());
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void refusedCodeOrForeignSignFails() throws Exception {
		RedeemManager.redeemCode("NOPE");
		await();
		assertTrue(toast(R.string.strRedeemFailed));
		// The redeem call and the overwrite of lastTimestamp both happen while server.requests is
		// locked, so the reply is checked against timestamp "1"; a failure is expected and no code
		// is marked used.
		synchronized (server.requests) {
			RedeemManager.redeemCode("FISH100");
			RedeemManager.lastTimestamp = "1";
		}
		await();
		assertEquals("Redeeming the code failed.", ShadowToast.getTextOfLatestToast());
		assertEquals("nativeRedeemFailed;nativeRedeemFailed;", game());
		assertTrue(server.usedCodes.isEmpty());
	}

	@Test
	public void emptyCodeOrCancelFailsWithoutRequest() throws Exception {
		// An empty code and a cancelled dialog each log one nativeRedeemFailed, and neither sends
		// a request.
		RedeemManager.redeemCode("");
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		await();
		assertEquals("nativeRedeemFailed;nativeRedeemFailed;", game());
		assertTrue(server.requests.isEmpty());
	}
}
