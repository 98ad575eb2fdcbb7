/*
 * Exercises the update check and download flow. postGameRunnable triggers a version check against
 * a GameServer, and a newer latestVersionCode produces an AlertDialog whose positive button
 * enqueues a DownloadManager request. The DOWNLOAD_COMPLETE broadcast for that request then leads
 * either to an install intent or to a failure dialog, and exiting the game cancels a running
 * download. setUp clears the static FishingJoyAutoUpdateNotifier.downloading flag so no test
 * inherits another's download state. Helpers poll because the check runs on background threads.
 */
package org.cocos2dx.FishingJoy2;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import java.util.function.BooleanSupplier;
import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.standin.GameServer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	GameServer s;
	FishingJoyWrapper a;
	DownloadManager dm;

	@Before
	public void setUp() throws Exception {
		s = GameServer.start(0);
		s.useAsProxy();
		FishingJoyAutoUpdateNotifier.downloading = false;
		a = Robolectric.buildActivity(FishingJoyWrapper.class).setup().get();
		dm = a.getSystemService(DownloadManager.class);
	}

	@After
	public void tearDown() {
		s.stop();
	}

	/**
	 * Polls up to 100 times with a 50 ms sleep plus a main-looper idle each time, about five
	 * seconds in all, then asserts the condition so a timeout fails instead of passing silently.
	 */
	static void until(BooleanSupplier c) throws Exception {
		for (int n = 0; n < 100 && !c.getAsBoolean(); n++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(c.getAsBoolean());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs what was posted, waits for the update check threads it started, then runs what they posted. */
	static void checkEnded() throws Exception {
		idle();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getName().startsWith("org.cocos2dx.lib.i$")) t.join(5000);
		idle();
	}

	static AlertDialog latest() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void click(AlertDialog d, int which) {
		d.getButton(which).performClick();
		idle();
	}

	/**
	 * Remembers the current latest dialog and waits for a different one, so a dialog left over
	 * from an earlier check is never taken as the new result.
	 */
	AlertDialog check() throws Exception {
		AlertDialog before = latest();
		FishingJoyWrapper.postGameRunnable();
		until(() -> latest() != before);
		return latest();
	}

	/**
	 * Version 21 is above the app's version 20 seen in the check URL, so a download is offered;
	 * returns the id the notifier stored when it enqueued the download.
	 */
	long download() throws Exception {
		s.latestVersionCode = 21;
		click(check(), BUTTON_POSITIVE);
		return FishingJoyAutoUpdateNotifier.downloadId;
	}

	/**
	 * Sets the shadow request's status before broadcasting its id, then waits for downloading to
	 * clear as the sign that the notifier handled the broadcast, and returns whatever dialog is
	 * latest.
	 */
	AlertDialog complete(long id, int status) throws Exception {
		shadowOf(shadowOf(dm).getRequest(id)).setStatus(status);
		a.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		until(() -> !FishingJoyAutoUpdateNotifier.downloading);
		return latest();
	}

	@Test
	public void newerVersionOffersDownload() throws Exception {
		s.latestVersionCode = 21;
		s.latestVersionName = "2.1.0";
		AlertDialog d = check();
		assertEquals("http://update.vendor.example/?u/checkversion/appid=100001&channel=000023&version=20",
				s.requests.get(0));
		// Declining closes the dialog and enqueues nothing.
		click(d, BUTTON_NEGATIVE);
		assertFalse(d.isShowing());
		assertEquals(0, shadowOf(dm).getRequestCount());
		click(d = check(), BUTTON_POSITIVE);
		DownloadManager.Request r = shadowOf(dm).getRequest(FishingJoyAutoUpdateNotifier.downloadId);
		assertEquals("http://update.vendor.example/download/FishingJoy2-2.1.0.apk", shadowOf(r).getUri().toString());
		assertEquals(a.getString(R.string.strPostDownloadMessage), ShadowToast.getTextOfLatestToast());
		// Pressing download again on the same dialog gives the re-download toast and no second
		// request, so the count stays 1.
		click(d, BUTTON_POSITIVE);
		assertEquals(a.getString(R.string.strPostReDownloadMessage), ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(dm).getRequestCount());
	}

	@Test
	public void finishedDownloadInstallsAndFailedOneTellsWhy() throws Exception {
		click(complete(download(), DownloadManager.STATUS_SUCCESSFUL), BUTTON_POSITIVE);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("application/vnd.android.package-archive", i.getType());
		assertEquals(FishingJoyAutoUpdateNotifier.apkPath, i.getData().getPath());
		// A failed status yields a dialog naming the reason, and its positive button only
		// dismisses it.
		AlertDialog d = complete(download(), DownloadManager.STATUS_FAILED);
		assertEquals("Download failed, reason: 0", shadowOf(d).getMessage().toString());
		click(d, BUTTON_POSITIVE);
		assertFalse(d.isShowing());
	}

	@Test
	public void sameVersionOrNoNetworkShowsNothing() throws Exception {
		// An equal version still sends one check request but shows no dialog; with no active
		// network the second check sends nothing.
		FishingJoyWrapper.postGameRunnable();
		checkEnded();
		assertEquals(1, s.requests.size());
		shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		FishingJoyWrapper.postGameRunnable();
		checkEnded();
		assertNull(latest());
		assertEquals(1, s.requests.size());
	}

	@Test
	public void exitingCancelsDownload() throws Exception {
		download();
		// Exiting mid-download must remove the request, unregister the notifier's receiver and
		// finish the activity.
		NativeWrapper.nativeExitGame();
		assertEquals(0, shadowOf(dm).getRequestCount());
		assertTrue(shadowOf(a.getApplication()).getRegisteredReceivers().stream()
				.noneMatch(r -> r.broadcastReceiver instanceof FishingJoyAutoUpdateNotifier));
		assertTrue(a.isFinishing());
	}
}
