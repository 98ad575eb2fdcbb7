/*
 * Checks the statistics, activation and unlock-config reporters against a GameServer used as the
 * proxy. setUp launches FishingJoyWrapper, enables NativeWrapper.unlockWeaponEnabled and clears
 * UnlockConfig.unlocked, because these are static and would otherwise carry over between tests.
 * Each test calls a reporter, waits for its background thread, and then inspects shared
 * preferences, the activation flag, the unlock state or the requests the server logged.
 */
package org.cocos2dx.FishingJoy2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.am;
import org.cocos2dx.standin.GameServer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {
	GameServer server;

	@Before
	public void setUp() throws Exception {
		server = GameServer.start(0);
		server.useAsProxy();
		Robolectric.buildActivity(FishingJoyWrapper.class).setup();
		NativeWrapper.unlockWeaponEnabled = true;
		UnlockConfig.unlocked = false;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Joins every live thread whose class name starts with "org.cocos2dx.F" for up to five seconds
	 * each, then idles so the results they posted are applied before the asserts.
	 */
	static void await() throws Exception {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getName().startsWith("org.cocos2dx.F")) t.join(5000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String report() {
		// The pending report; null if never written, and "" once the server has confirmed it.
		return am.c().getSharedPreferences("EventPreference", 0).getString("ConfirmPara", null);
	}

	@Test
	public void reportIsClearedOnceServerConfirms() throws Exception {
		StatReporter.reportStats();
		await();
		assertEquals("", report());
		assertTrue(server.requests.get(0).contains("?g/finish/appid=100001&"));
	}

	@Test
	public void reportStaysWhenRefusedOrOffline() throws Exception {
		// A different secret makes the reply fail its check, so the report must stay; the offline
		// call must send nothing, which leaves the request count at 1.
		server.secret = "other";
		StatReporter.reportStats();
		await();
		assertTrue(report().startsWith("appid=100001&"));
		shadowOf((ConnectivityManager) am.c().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		StatReporter.reportStats();
		await();
		assertTrue(report().startsWith("appid=100001&"));
		assertEquals(1, server.requests.size());
	}

	@Test
	public void signedActivationActivatesGame() throws Exception {
		StatisticsReporter.reportStatistics();
		await();
		assertTrue(am.b("isActivate"));
	}

	@Test
	public void activationReplyForOtherDeviceIsIgnored() throws Exception {
		// ANDROID_ID is changed while server.requests is locked, so the reply is compared against
		// a device id other than the one sent, and activation must stay off.
		synchronized (server.requests) {
			StatisticsReporter.reportStatistics();
			Settings.Secure.putString(am.c().getContentResolver(), Settings.Secure.ANDROID_ID, "other");
		}
		await();
		assertFalse(am.b("isActivate"));
		assertEquals(1, server.requests.size());
	}

	@Test
	public void unlockFlagIsTakenOnlyWhenEnabledAndSigned() throws Exception {
		NativeWrapper.unlockWeaponEnabled = false;
		// With unlockWeaponEnabled false nothing is sent, so the request list can be checked
		// without awaiting.
		UnlockConfig.fetchConfig();
		assertTrue(server.requests.isEmpty());
		NativeWrapper.unlockWeaponEnabled = true;
		UnlockConfig.fetchConfig();
		await();
		assertTrue(UnlockConfig.isUnlocked());
		// Of the four fetches only the last three reach the server: the second sets unlocked, the
		// reply with a foreign secret is ignored so unlocked stays true, and the real secret with
		// unlockFlag 0 clears it.
		server.unlockFlag = 0;
		server.secret = "other";
		UnlockConfig.fetchConfig();
		await();
		assertTrue(UnlockConfig.isUnlocked());
		server.secret = am.s();
		UnlockConfig.fetchConfig();
		await();
		assertFalse(UnlockConfig.isUnlocked());
		assertEquals(3, server.requests.size());
	}
}
