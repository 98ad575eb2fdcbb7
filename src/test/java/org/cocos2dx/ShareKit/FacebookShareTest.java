/*
 * Runs the Facebook share activity against a GraphServer that accepts the token "tok" and records
 * feed posts and uploaded photos. open saves a session, calls FacebookShare.shareItem and builds
 * ShareFacebookActivity from the intent it started. login drives LoginActivity's WebView to a
 * redirect URL and hands the result back, and send presses send and polls for the result toast.
 * setUp writes a 40 by 20 PNG into the cache directory to serve as the shared picture.
 */
package org.cocos2dx.ShareKit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import com.facebook.LoginActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Hashtable;
import org.cocos2dx.FishingJoy2.FishingJoyWrapper;
import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.am;
import org.cocos2dx.standin.GraphServer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {
	static final String T = "Caught a shark", OK = "Posted to Facebook Success!";
	GraphServer fb;
	File pic;
	ShareFacebookActivity a;

	@Before
	public void setUp() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET");
		pic = new File(Robolectric.buildActivity(FishingJoyWrapper.class).setup().get().getCacheDir(), "s.png");
		FileOutputStream out = new FileOutputStream(pic);
		Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		fb = GraphServer.start();
		fb.tokens.add("tok");
	}

	@After
	public void tearDown() throws Exception {
		fb.stop();
	}

	void open(String token, String image) {
		// The expiry lies far ahead, so a non-null token is a live session; a null value removes
		// the saved token, which leads to the login flow.
		am.c().getSharedPreferences("org.cocos2dx.FishingJoy2.facebook-session", 0).edit().putString("access_token", token)
				.putLong("access_expires", System.currentTimeMillis() + 99999999).commit();
		var item = new Hashtable<String, String>();
		item.put("title", T);
		if (image != null) item.put("image", image);
		FacebookShare.shareItem(item);
		idle();
		// Robolectric records started activities instead of launching them, so the activity is
		// built from the recorded intent.
		a = Robolectric.buildActivity(ShareFacebookActivity.class, shadowOf(am.c()).getNextStartedActivity()).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void login(String redirect) {
		// The login activity comes from the intent started for a result, and a calling package is
		// set before setup.
		var c = Robolectric.buildActivity(LoginActivity.class, shadowOf(a).getNextStartedActivityForResult().intent);
		shadowOf(c.get()).setCallingPackage(a.getPackageName());
		c.setup();
		WebView w = web(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// Makes the dialog's WebView act as if the login page had navigated to the redirect URL.
		shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, redirect);
		idle();
		// The result is handed back by hand because the two built activities are not linked to
		// each other.
		a.onActivityResult(32665, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
		idle();
	}

	/**
	 * Depth-first search for the first WebView under v; returns null when there is none.
	 */
	static WebView web(View v) {
		if (v instanceof WebView) return (WebView) v;
		WebView w = null;
		for (int i = 0; v instanceof ViewGroup && w == null && i < ((ViewGroup) v).getChildCount(); i++) w = web(((ViewGroup) v).getChildAt(i));
		return w;
	}

	String send() throws Exception {
		a.findViewById(R.id.facebooksdk_btnSend).performClick();
		// Posting runs off the main thread, so this waits up to about five seconds for a toast;
		// the activity must have finished either way.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(a.isFinishing());
		return ShadowToast.getTextOfLatestToast();
	}

	void confirm(int id) {
		a.findViewById(id).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void noSessionShowsItemAndLoginSavesSession() {
		open(null, pic.getPath());
		assertEquals(T, a.contentEdit.getText().toString());
		assertEquals(20, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.facebooksdk_ivImage)).getDrawable()).getBitmap().getWidth());
		login("fbconnect://success#access_token=tok2&expires_in=3600");
		assertEquals("tok2", a.sessionPrefs.getString("access_token", null));
		// expires_in=3600 seconds becomes an absolute expiry of about now plus 3,600,000 ms; the
		// one-minute tolerance covers the time the flow took.
		assertEquals(System.currentTimeMillis() + 3600000, a.sessionPrefs.getLong("access_expires", 0), 60000);
		assertFalse(a.isFinishing());
	}

	@Test
	public void cancelledLoginCloses() {
		open(null, null);
		login("fbconnect://cancel");
		assertTrue(a.isFinishing());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedLoginClosesWithToast() {
		open(null, null);
		login("fbconnect://success?error=server_error&error_code=2");
		assertTrue(a.isFinishing());
		assertEquals("Login Failed!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedSessionPostsText() throws Exception {
		open("tok", null);
		assertEquals(OK, send());
		assertEquals(T, fb.feed.get(0).get("message"));
	}

	@Test
	public void savedSessionUploadsPictureAndPostsItsLink() throws Exception {
		open("tok", pic.getPath());
		assertEquals(OK, send());
		// Looking up the feed's link in the photos map proves that the post links to the uploaded
		// image and that its bytes match the file.
		assertArrayEquals(Files.readAllBytes(pic.toPath()), fb.photos.get(fb.feed.get(0).get("link")));
		assertEquals(T, fb.feed.get(0).get("message"));
	}

	@Test
	public void rejectedPostsShowFailedToast() throws Exception {
		// "old" is not an accepted token, so both the photo post and, with imagePath cleared, the
		// text-only post are refused, and the feed stays empty.
		open("old", pic.getPath());
		assertEquals("Posted to Facebook failed!", send());
		ShadowToast.reset();
		a.imagePath = null;
		assertEquals("Posted to Facebook failed!", send());
		assertTrue(fb.feed.isEmpty());
	}

	@Test
	public void unreadablePictureFailsAtOnce() throws Exception {
		open("tok", "/no/such.png");
		assertEquals("Send to Facebook failed!", send());
	}

	@Test
	public void counterAndDeletes() throws Exception {
		open("tok", pic.getPath());
		int normal = a.textLimitView.getCurrentTextColor();
		// 150 characters show 10 and block sending; 2 characters show 138 with the normal color
		// and allow sending again.
		a.contentEdit.setText("x".repeat(150));
		assertEquals("10", a.textLimitView.getText().toString());
		assertFalse(a.sendButton.isEnabled());
		a.contentEdit.setText("Hi");
		assertEquals("138", a.textLimitView.getText().toString());
		assertEquals(normal, a.textLimitView.getCurrentTextColor());
		assertTrue(a.sendButton.isEnabled());
		confirm(R.id.facebooksdk_ll_text_limit_unit);
		assertEquals("", a.contentEdit.getText().toString());
		confirm(R.id.facebooksdk_ivDelPic);
		assertEquals(View.GONE, a.picFrame.getVisibility());
		// With text and picture both deleted the post is refused; once text is restored it goes
		// out with no photo.
		assertEquals("Posted to Facebook failed!", send());
		ShadowToast.reset();
		a.contentEdit.setText("Hi");
		assertEquals(OK, send());
		assertEquals("Hi", fb.feed.get(0).get("message"));
		assertTrue(fb.photos.isEmpty());
	}
}
