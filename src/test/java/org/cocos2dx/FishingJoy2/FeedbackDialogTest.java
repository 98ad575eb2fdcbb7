/*
 * Robolectric tests of the feedback dialog against a local GameServer used as a proxy, whose
 * requests and feedback lists record what was sent. setUp clears FeedbackDialog's static send
 * state and sets a subscriber id, which ends every feedback body. The helpers fill the form, click
 * submit and read the newest dialog's message, relying on idle, until, latest and click from
 * UpdateTest.
 */
package org.cocos2dx.FishingJoy2;

import static org.cocos2dx.FishingJoy2.UpdateTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.TextView;
import org.cocos2dx.standin.GameServer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FeedbackDialogTest {
	GameServer s;
	Activity a;

	@Before
	public void setUp() throws Exception {
		s = GameServer.start(0);
		s.useAsProxy();
		// Static fields can outlive one test; with lastSendTime at -1, the first submit passes the
		// cooldown check instead of reporting SendTooOften.
		FeedbackDialog.sendInProgress = false;
		ReflectionHelpers.setStaticField(FeedbackDialog.class, "lastSendTime", -1L);
		a = Robolectric.buildActivity(FishingJoyWrapper.class).setup().get();
		shadowOf(a.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
	}

	@After
	public void tearDown() {
		s.stop();
	}

	static Dialog open() {
		FeedbackDialog.showFeedbackDialog();
		idle();
		return FeedbackDialog.feedbackDialog;
	}

	static TextView view(int id) {
		return (TextView) FeedbackDialog.feedbackDialog.findViewById(id);
	}

	static void submit(String contact, String message) {
		view(R.id.contact).setText(contact);
		view(R.id.message).setText(message);
		view(R.id.submitBtn).performClick();
		idle();
	}

	String said(int id) {
		return a.getString(id);
	}

	static String message() {
		return shadowOf(latest()).getMessage().toString();
	}

	@Test
	public void sendsFeedbackThenWaits() throws Exception {
		Dialog d = open();
		// 140 is the longest message accepted; one more character gives MessageTooLong, as the
		// next test shows.
		String text = "x".repeat(140);
		submit("me@fish.cn", text);
		assertEquals("0 characters left", view(R.id.textLeft).getText().toString());
		until(() -> !d.isShowing());
		assertEquals(said(R.string.strCustomerServiceSendSuccess), message());
		String body = s.feedback.get(0);
		assertTrue(s.requests.contains("https://stat.vendor.example/?s/feedback"));
		// The body is comma separated: it starts with these two fields and ends with the contact,
		// the version, maker-model, the NO_WRAP Base64 of the message and the subscriber id.
		assertTrue(body.startsWith("100001,000023,"));
		assertTrue(body.endsWith(",me@fish.cn,2.0.0-20," + Build.MANUFACTURER + "-" + Build.MODEL + ","
				+ Base64.encodeToString(text.getBytes(), Base64.NO_WRAP) + ",460001234567890"));
		// A closed dialog is not reused; opening again builds a new one.
		assertNotSame(d, open());
		submit("13512345678", "again");
		// The second send comes within the cooldown, so it is refused and the server still holds
		// one body.
		assertEquals(said(R.string.strCustomerServiceSendTooOften), message());
		assertEquals(1, s.feedback.size());
	}

	@Test
	public void refusesBadInputAndReportsFailedSend() throws Exception {
		Dialog d = open();
		submit("abc", "hi");
		assertEquals(said(R.string.strCustomerServiceContactInvalid), message());
		submit("13512345678", "");
		assertEquals(said(R.string.strCustomerServiceMessageEmpty), message());
		submit("13512345678", "x".repeat(141));
		assertEquals(said(R.string.strCustomerServiceMessageTooLong), message());
		// Refused input never reaches the network.
		assertTrue(s.requests.isEmpty());
		// With the server gone the send fails, and the dialog stays open.
		s.stop();
		submit("13512345678", "hi");
		until(() -> message().equals(said(R.string.strCustomerServiceSendFaild)));
		assertTrue(d.isShowing());
	}

	@Test
	public void closeAndBackAskFirstAndPhoneDials() throws Exception {
		Dialog d = open();
		view(R.id.contact).setText("me@fish.cn");
		view(R.id.closeBtn).performClick();
		idle();
		// Positive on the confirmation keeps the form; negative closes it, and the contact field
		// is cleared.
		click(latest(), Dialog.BUTTON_POSITIVE);
		assertTrue(d.isShowing());
		view(R.id.closeBtn).performClick();
		idle();
		click(latest(), Dialog.BUTTON_NEGATIVE);
		assertFalse(d.isShowing());
		assertEquals("", view(R.id.contact).getText().toString());
		Dialog e = open();
		assertNotSame(d, e);
		// The back key raises the same confirmation as the close button.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		e.dispatchKeyEvent(back);
		click(latest(), Dialog.BUTTON_POSITIVE);
		assertTrue(e.isShowing());
		e.dispatchKeyEvent(back);
		click(latest(), Dialog.BUTTON_NEGATIVE);
		assertFalse(e.isShowing());
		view(R.id.PhoneNum).performClick();
		assertEquals("tel:4000000000", shadowOf(a).getNextStartedActivity().getDataString());
	}
}
