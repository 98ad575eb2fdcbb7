/*
 * Exercises Sina Weibo sharing with SDK classes whose StatusesAPI.posted and
 * FriendshipsAPI.followed lists record posts and follows. start launches FishingJoyWrapper, writes
 * a three-byte temp file as the picture, and clears the static token and lists. It then opens the
 * share event with autoFollowUid "0" and calls SinaWeiboShare.initialize. open shares an item,
 * checks that the started intent carries the current token and builds ShareActivity from it; send
 * clicks send and polls for the outcome.
 */
package org.cocos2dx.ShareKit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.api.FriendshipsAPI;
import com.weibo.sdk.android.api.StatusesAPI;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Set;

import org.cocos2dx.FishingJoy2.FishingJoyWrapper;
import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.am;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SinaWeiboShareTest {
	private File pic;
	private ShareActivity a;

	@Before
	public void start() throws Exception {
		new File("/data/data/org.cocos2dx.FishingJoy2").mkdirs();
		Robolectric.buildActivity(FishingJoyWrapper.class).setup();
		pic = File.createTempFile("fish", ".png");
		Files.write(pic.toPath(), new byte[] {1, 2, 3});
		SinaWeiboShare.accessToken = null;
		StatusesAPI.posted.clear();
		FriendshipsAPI.followed.clear();
		NativeWrapper.shareEventOpened = true;
		NativeWrapper.autoFollowUid = "0";
		SinaWeiboShare.initialize();
	}

	private void open(String image) {
		Hashtable<String, String> item = new Hashtable<String, String>();
		item.put("title", "Caught a shark");
		item.put("image", image);
		SinaWeiboShare.shareItem(item);
		idle();
		Intent i = shadowOf(am.c()).getNextStartedActivity();
		// The token is null before shareItem, so the one in the intent is the token obtained while
		// sharing.
		assertEquals(SinaWeiboShare.accessToken.getToken(), i.getStringExtra("com.weibo.android.accesstoken"));
		a = Robolectric.buildActivity(ShareActivity.class, i).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String send(int follows) throws Exception {
		click(R.id.weibosdk_btnSend);
		// Polls up to about five seconds, until a toast exists and at least follows follow calls
		// are recorded, because a toast alone does not mean the follows are done.
		for (int i = 0; i < 100 && (ShadowToast.getTextOfLatestToast() == null || FriendshipsAPI.followed.size() < follows); i++) {
			Thread.sleep(50);
			idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	private void click(int id) {
		a.findViewById(id).performClick();
		idle();
	}

	private void confirm(int id) {
		click(id);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private boolean told() {
		// True once the game was told of the share through a nativeDidShareSuccess message.
		return ShadowLog.getLogsForTag(NativeWrapper.TAG).stream().anyMatch(l -> l.msg.equals("nativeDidShareSuccess"));
	}

	private EditText edit() {
		return a.findViewById(R.id.weibosdk_etEdit);
	}

	@Test
	public void shareWithoutTokenAuthorizesThenOpensComposer() {
		open(pic.getPath());
		assertEquals("Caught a shark", edit().getText().toString());
		BitmapDrawable d = (BitmapDrawable) ((ImageView) a.findViewById(R.id.weibosdk_ivImage)).getDrawable();
		assertEquals(pic.getPath(), shadowOf(d.getBitmap()).getCreatedFromPath());
	}

	@Test
	public void sendPostsTextAndPictureTellsGameFollowsBothAndToasts() throws Exception {
		NativeWrapper.autoFollowUid = "42";
		open(pic.getPath());
		assertEquals(a.getString(R.string.strShareWeiboSuccess), send(2));
		// A post is recorded as the text followed by "[file name size]", so the three-byte picture
		// shows as " 3".
		assertEquals(Arrays.asList("Caught a shark [" + pic.getName() + " 3]"), StatusesAPI.posted);
		assertTrue(told());
		// One follow goes to a fixed account and one to autoFollowUid 42; comparing sets ignores
		// their order.
		assertEquals(Set.of("2758565493 FishingJoy", "42 FishingJoy friend"), Set.copyOf(FriendshipsAPI.followed));
	}

	@Test
	public void deletingTextAndPictureAfterConfirmationSendsNewTextAlone() throws Exception {
		open(pic.getPath());
		confirm(R.id.weibosdk_ll_text_limit_unit);
		assertEquals("", edit().getText().toString());
		confirm(R.id.weibosdk_ivDelPic);
		assertEquals(View.GONE, a.findViewById(R.id.weibosdk_flPic).getVisibility());
		// Sending empty text fails and tells the game nothing; after "Hi" only text is posted, and
		// with autoFollowUid left at "0" only the fixed account is followed.
		assertEquals(a.getString(R.string.strShareWeiboFailed), send(0));
		assertFalse(told());
		ShadowToast.reset();
		edit().setText("Hi");
		send(1);
		assertEquals(Arrays.asList("Hi"), StatusesAPI.posted);
		assertEquals(Arrays.asList("2758565493 FishingJoy"), FriendshipsAPI.followed);
	}

	@Test
	public void counterCountsDownFrom140AndBlocksSendBeyond() {
		open(pic.getPath());
		TextView limit = a.findViewById(R.id.weibosdk_tv_text_limit);
		int normal = limit.getCurrentTextColor();
		// The counter shows 140 minus the length: 100 characters give 40, 150 give 10 and disable
		// send, and 20 give 120 with the normal color and send enabled.
		edit().setText("x".repeat(100));
		assertEquals("40", limit.getText().toString());
		edit().setText("x".repeat(150));
		assertEquals("10", limit.getText().toString());
		assertFalse(a.findViewById(R.id.weibosdk_btnSend).isEnabled());
		edit().setText("x".repeat(20));
		assertEquals("120", limit.getText().toString());
		assertEquals(normal, limit.getCurrentTextColor());
		assertTrue(a.findViewById(R.id.weibosdk_btnSend).isEnabled());
	}

	@Test
	public void unreadablePictureOrForgedTokenShowFailedToast() throws Exception {
		String failed = am.c().getString(R.string.strShareWeiboFailed);
		// A missing picture file and a token swapped for a forged one each end with the failed
		// toast, with no post, no follow and no message to the game.
		open(pic.getPath() + ".gone");
		assertEquals(failed, send(0));
		ShadowToast.reset();
		open(pic.getPath());
		SinaWeiboShare.accessToken = new Oauth2AccessToken("forged", "60");
		assertEquals(failed, send(0));
		assertFalse(told());
		assertEquals(0, StatusesAPI.posted.size() + FriendshipsAPI.followed.size());
	}

	@Test
	public void noFollowsWhenShareEventClosed() throws Exception {
		NativeWrapper.shareEventOpened = false;
		NativeWrapper.autoFollowUid = "42";
		open(pic.getPath());
		// Every thread started by the send is joined, so the zero-follow check waits out any late
		// follow instead of passing early.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		send(0);
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (!before.contains(t)) t.join(5000);
		assertEquals(1, StatusesAPI.posted.size());
		assertTrue(told());
		assertEquals(0, FriendshipsAPI.followed.size());
	}
}
