/*
 * Robolectric tests for Twitter sharing, run against a local TwitterServer that is started once
 * for the class as "Fish Fan". A test first calls authorize(), which opens the sign-in dialog and
 * returns the callback URL, then login(), then composer(), which opens SHKTwitterActivity. Results
 * are read from toasts, from the server's posts list and from NativeWrapper log lines. setUp
 * clears posts for each test and resets TwitterShare's static initialized flag, so init runs again
 * for the new activity.
 */
package org.cocos2dx.ShareKit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.function.BooleanSupplier;

import org.cocos2dx.FishingJoy2.FishingJoyWrapper;
import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.standin.TwitterServer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class TwitterShareTest {
	static TwitterServer server;
	FishingJoyWrapper game;
	WebView web;

	@BeforeClass public static void serve() throws Exception { server = TwitterServer.start("Fish Fan"); }
	@AfterClass public static void halt() { server.stop(); }

	@Before public void setUp() throws Exception {
		new File("/data/data/org.cocos2dx.FishingJoy2").mkdirs();
		game = Robolectric.buildActivity(FishingJoyWrapper.class).setup().get();
		// The server is static and shared by all tests, so its posts are cleared here to leave
		// only the current test's tweets.
		server.posts.clear();
		init();
	}

	/**
	 * initialized is set to false by reflection, so the init call below runs again. The provider
	 * is then pointed at the local server, so sign-in and posting reach it.
	 */
	void init() throws Exception {
		Field f = TwitterShare.class.getDeclaredField("initialized");
		f.setAccessible(true);
		f.set(null, false);
		NativeWrapper.supportTwitter = true;
		TwitterShare.init(game, "ck", "cs");
		TwitterShare.twitterManager.provider = TwitterServer.provider();
	}

	/**
	 * Polls up to 100 times at 50 ms each, about 5 seconds in all. The main looper is idled on
	 * each pass so callbacks posted from background threads get to run. If the condition is still
	 * false at the end, the assertion fails.
	 */
	static void await(BooleanSupplier c) throws Exception {
		for (int i = 0; i < 100 && !c.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(c.getAsBoolean());
	}

	/**
	 * The toast record is reset after it is read, so the next call waits for a new toast instead
	 * of returning this one again.
	 */
	static String toast() throws Exception {
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		String t = ShadowToast.getTextOfLatestToast();
		ShadowToast.reset();
		return t;
	}

	void share(String image) {
		Hashtable<String, String> t = new Hashtable<>();
		t.put("title", "Fishing!");
		if (image != null) t.put("image", image);
		TwitterShare.shareItem(t);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sharing while logged out opens TwitterAuthDialog; its WebView is the first child of the
	 * content view. The test opens the last loaded URL itself without following redirects and
	 * returns the Location header, which is the callback URL.
	 */
	String authorize() throws Exception {
		share(null);
		await(() -> ShadowDialog.getLatestDialog() instanceof TwitterAuthDialog);
		web = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		c.setInstanceFollowRedirects(false);
		return c.getHeaderField("Location");
	}

	/**
	 * The WebView client must claim the callback URL by returning true; the toast that follows
	 * tells whether the login succeeded.
	 */
	String login(String callback) throws Exception {
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback));
		return toast();
	}

	/**
	 * While logged in, sharing starts SHKTwitterActivity, so the activity is built from the intent
	 * the game started next.
	 */
	SHKTwitterActivity composer(String image) {
		share(image);
		return Robolectric.buildActivity(SHKTwitterActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	static String click(View v) throws Exception {
		v.performClick();
		return toast();
	}

	/**
	 * Confirms the latest alert dialog, then idles the looper so the confirmed action runs.
	 */
	static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Writes an 8x8 PNG to a temporary file; the server reports the file's length in its posts
	 * entry.
	 */
	static String picture() throws Exception {
		File f = File.createTempFile("pic", ".png");
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(f));
		return f.getPath();
	}

	@Test public void logsInWithoutSavedToken() throws Exception {
		assertEquals("Connected to Twitter as Fish Fan", login(authorize()));
		assertTrue(TwitterShare.getTwitterManager().isLoggedIn());
	}

	@Test public void wrongVerifierFailsLogin() throws Exception {
		// Appending "0" spoils the verifier in the callback URL, so the server refuses it.
		assertEquals("Twitter connection failed", login(authorize() + "0"));
		assertFalse(TwitterShare.getTwitterManager().isLoggedIn());
	}

	@Test public void postsTextAndPictureWithSavedToken() throws Exception {
		login(authorize());
		// Running init() again after login makes TwitterShare start from the token that login
		// saved.
		init();
		String pic = picture();
		SHKTwitterActivity a = composer(pic);
		assertEquals("Fishing!", a.contentEdit.getText().toString());
		assertNotNull(((ImageView) a.findViewById(R.id.twittersdk_ivImage)).getDrawable());
		assertEquals("Shared successfully!", click(a.sendButton));
		assertEquals("[Fishing! +" + new File(pic).length() + " bytes]", server.posts.toString());
		assertTrue(ShadowLog.getLogsForTag(NativeWrapper.TAG).stream().anyMatch(l -> l.msg.equals("nativeDidShareSuccess")));
		// A second share of the same "Fishing!" title, this time without a picture, is expected to
		// be answered "Sharing failed!".
		assertEquals("Sharing failed!", click(composer(null).sendButton));
	}

	@Test public void counterStopsSendPast140() throws Exception {
		login(authorize());
		SHKTwitterActivity a = composer(null);
		int normal = a.textLimitView.getCurrentTextColor();
		// At 140 characters the counter shows "0" and send stays enabled. At 141 it shows "1" in
		// red (0xFFFF0000) and send is disabled. At 139 the normal colour comes back.
		a.contentEdit.setText(new String(new char[140]).replace('\0', 'x'));
		assertEquals("0", a.textLimitView.getText().toString());
		assertTrue(a.sendButton.isEnabled());
		a.contentEdit.append("x");
		assertEquals("1", a.textLimitView.getText().toString());
		assertEquals(0xFFFF0000, a.textLimitView.getCurrentTextColor());
		assertFalse(a.sendButton.isEnabled());
		a.contentEdit.setText("x".repeat(139));
		assertEquals(normal, a.textLimitView.getCurrentTextColor());
		assertTrue(a.sendButton.isEnabled());
	}

	@Test public void deletesTextAndPicture() throws Exception {
		login(authorize());
		SHKTwitterActivity a = composer(picture());
		// Each delete needs the dialog to be confirmed. With both the text and the picture
		// removed, the send fails and no nativeDidShareSuccess line is logged.
		a.findViewById(R.id.twittersdk_ll_text_limit_unit).performClick();
		yes();
		assertEquals("", a.contentEdit.getText().toString());
		a.findViewById(R.id.twittersdk_ivDelPic).performClick();
		yes();
		assertEquals(View.GONE, a.picFrame.getVisibility());
		assertEquals("Sharing failed!", click(a.sendButton));
		assertFalse(ShadowLog.getLogsForTag(NativeWrapper.TAG).stream().anyMatch(l -> l.msg.equals("nativeDidShareSuccess")));
		a.contentEdit.setText("Big catch");
		assertEquals("Shared successfully!", click(a.sendButton));
		assertEquals("[Big catch]", server.posts.toString());
	}
}
