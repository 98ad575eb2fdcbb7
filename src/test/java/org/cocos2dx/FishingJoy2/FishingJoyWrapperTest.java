/*
 * Robolectric tests of FishingJoyWrapper: start and stop, cache clearing on a channel change,
 * keys, the loading fish, toasts, exit, alarm notifications and tap points. Each test gets a
 * freshly set-up activity after the package's data folder is made, and restoreChannel resets the
 * static channel id afterwards so later tests start on "000023". Calls into the game are checked
 * as log lines under NativeWrapper.TAG, which game() collects once the main looper is idle.
 */
package org.cocos2dx.FishingJoy2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.am;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FishingJoyWrapperTest {
	private static final File home = new File("/data/data/org.cocos2dx.FishingJoy2");
	private ActivityController<FishingJoyWrapper> controller;
	private FishingJoyWrapper activity;

	@Before
	public void start() {
		// Made before setup because the activity works in this folder; the first test finds
		// Downloads inside it afterwards.
		home.mkdirs();
		controller = Robolectric.buildActivity(FishingJoyWrapper.class).setup();
		activity = controller.get();
	}

	@After
	public void restoreChannel() {
		NativeWrapper.channelId = "000023";
	}

	private static List<String> game() {
		// Runs posted work first, so messages sent from that work are in the log.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> told = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(NativeWrapper.TAG)) {
			told.add(item.msg);
		}
		return told;
	}

	@Test
	public void startsStopsAndClearsCacheWhenChannelChanges() throws Exception {
		File cached = new File(home, "CCTempImageCache/fish.png");
		assertTrue(new File(home, "Downloads").isDirectory());
		assertTrue(cached.createNewFile());
		assertTrue(new File(home, "dataVersion.version").createNewFile());
		assertNotEquals(0, activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertTrue(FlurryAgent.sessionOpen);
		assertEquals("2.0.0-20", activity.getSharedPreferences("LastStartOption", 0)
				.getString("version", ""));
		// Pausing and stopping ends the Flurry session that start opened.
		controller.pause().stop();
		assertFalse(FlurryAgent.sessionOpen);
		controller.start();
		// A restart on the same channel keeps cached files.
		assertTrue(cached.exists());
		controller.stop();
		// A new channel id at the next start deletes the image cache's files and
		// dataVersion.version, and records the channel under LastStartOption.
		NativeWrapper.channelId = "000099";
		controller.start();
		assertFalse(cached.exists());
		assertFalse(new File(home, "dataVersion.version").exists());
		assertEquals("000099", activity.getSharedPreferences("LastStartOption", 0)
				.getString("channel", ""));
		controller.stop();
		// File.delete removes only empty folders, so passing here shows the cache folder was kept
		// but emptied; the start that follows covers a channel change with no cache folder at all.
		assertTrue(new File(home, "CCTempImageCache").delete());
		NativeWrapper.channelId = "000098";
		controller.start();
	}

	@Test
	public void swallowsOnlyTheSearchKey() {
		// Search is consumed, while back still reaches the activity and finishes it.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_SEARCH,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void showsAndHidesTheLoadingFish() {
		// The looper is idled before each check so that any posted UI work has run.
		FishingJoyWrapper.showLoadingAnimation();
		shadowOf(Looper.getMainLooper()).idle();
		ImageView fish = (ImageView) activity.findViewById(R.id.Fish);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.LoadingLayout).getVisibility());
		assertTrue(((AnimationDrawable) fish.getDrawable()).isRunning());
		assertNotNull(fish.getAnimation());
		FishingJoyWrapper.hideLoadingAnimation();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.id.LoadingLayout).getVisibility());
		// Hiding clears the view's animation as well as hiding the layout.
		assertNull(fish.getAnimation());
	}

	@Test
	public void toastsWhenTheNetworkIsGone() {
		FishingJoyWrapper.notifyNetworkUnavailable();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.strNetworkUnReachable),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitingTheGameFinishesTheActivity() {
		FishingJoyWrapper.queryExitGame();
		// Exit tells the game nativeExitGame, finishes the activity and leaves am.c() returning
		// null.
		assertTrue(game().contains("nativeExitGame"));
		assertTrue(activity.isFinishing());
		assertNull(am.c());
	}

	@Test
	public void alarmsPutUpNotificationsThatOpenTheGame() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity
				.getSystemService(Context.ALARM_SERVICE));
		NotificationManager notifications = (NotificationManager) activity.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		FishingJoyWrapper.pushNotification(true, 60);
		FishingJoyWrapper.pushNotification(false, 60);
		// Two pushes give two separate alarms, not one replacing the other, and one
		// cancelNotification removes both.
		assertEquals(2, alarms.getScheduledAlarms().size());
		FishingJoyWrapper.cancelNotification();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		Map<String, String> texts = new HashMap<String, String>();
		for (int i = 0; i < 2; i++) {
			// When i is 0 this pushes the hint alarm; firing it puts up the id 1 notification,
			// which is read and then cancelled so the next round reads its own.
			FishingJoyWrapper.pushNotification(i == 0, 60);
			ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
			alarms.fireAlarm(alarm);
			shadowOf(Looper.getMainLooper()).idle();
			Notification shown = shadowOf(notifications).getNotification(1);
			texts.put(shadowOf(alarm.operation).getSavedIntent().getAction(),
					shadowOf(shown).getContentText().toString());
			assertEquals(FishingJoyWrapper.class.getName(),
					shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
			notifications.cancelAll();
		}
		// Keyed by action, so both "onlystart" and "startandhint" were fired and gave different
		// texts.
		assertEquals(2, texts.size());
		assertNotEquals(texts.get("onlystart"), texts.get("startandhint"));
	}

	@Test
	public void handsTapjoyPointsToTheGame() {
		activity.earnedTapPoints(5);
		activity.getUpdatePoints("pearls", 120);
		// earnedTapPoints(5) reaches the game as "tapPointsEarned 5", and
		// getUpdatePoints("pearls", 120) as "tapPointsTotal pearls 120".
		assertTrue(game().containsAll(java.util.Arrays.asList("tapPointsEarned 5",
				"tapPointsTotal pearls 120")));
	}
}
