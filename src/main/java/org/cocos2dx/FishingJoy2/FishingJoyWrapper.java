/*
 * Main game activity. It loads the native library and routes Tapjoy point callbacks onto the GL
 * surface view. Its static entry points schedule or cancel alarm broadcasts, post loading and
 * update runnables, and forward exit requests to native code. On start it saves the version and
 * channel to preferences and wipes cached data when either differs from the previous start.
 */
package org.cocos2dx.FishingJoy2;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.am;
import org.cocos2dx.lib.n;
import org.cocos2dx.lib.w;

public class FishingJoyWrapper extends Cocos2dxActivity implements
		TapjoyEarnedPointsNotifier, TapjoyNotifier, org.cocos2dx.lib.ak {

	/**
	 * These names are resolved under /data/data/<package>; the cache directory and the version
	 * file are also cleared under getCacheDir.
	 */
	private static String cacheDirName = "CCTempImageCache";
	private static String downloadsDirName = "Downloads";
	private static String dataVersionFileName = "dataVersion.version";
	private static String startOptionPrefsName = "LastStartOption";
	private static String versionKey = "version";
	private static String channelKey = "channel";

	protected FishingJoyAutoUpdateNotifier autoUpdateNotifier = null;

	protected static float defaultScale = 1.0F;

	static {
		// Runs once when the class loads, before any native call can be made.
		System.loadLibrary("game");
	}

	public static String getChannelName() {
		return null;
	}

	/**
	 * Both branches set a one-shot RTC_WAKEUP alarm delay seconds from now, and differ only in the
	 * intent action. Because request code 0 and flags 0 reuse a matching earlier PendingIntent, a
	 * new call replaces that alarm. For example, a delay of 60 fires about 60000 ms later.
	 */
	public static void pushNotification(boolean onlyStart, int delay) {
		am.b("FishingJoyWrapper", "pushNotification: " + onlyStart + " delay: "
				+ delay);

		if (am.c() == null) {
			return;
		}

		if (onlyStart) {
			Intent intent = new Intent(am.c(), AlarmReceiver.class);
			intent.setAction("onlystart");
			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					am.c(), 0, intent, 0);
			((AlarmManager) am.c().getSystemService(Context.ALARM_SERVICE))
					.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
							+ delay * 1000, pendingIntent);
		} else {
			Intent intent = new Intent(am.c(),
					AlarmReceiver.class);
			intent.setAction("startandhint");
			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					am.c(), 0, intent, 0);
			((AlarmManager) am.c().getSystemService(Context.ALARM_SERVICE))
					.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
							+ delay * 1000, pendingIntent);
		}
	}

	public static void postGameRunnable() {
		if (am.c() != null)
			am.e().post(new AutoUpdateStarter());
	}

	public static void notifyNetworkUnavailable() {
		am.b("FishingJoyWrapper",
				"networkUnAvailableNotify");
		if (am.d() != null) {
			am.d().post(
					new NetworkUnreachableToast());
		}
	}

	public static void queryExitGame() {
		am.b("FishingJoyWrapper",
				"queryExitGame");
		if (am.c() != null) {
			am.b("FishingJoyWrapper",
					"onQueryExitGame");
			am.b("FishingJoyWrapper",
					"doExitGame");
			NativeWrapper.nativeExitGame();
		}
	}

	public static void showLoadingAnimation() {
		am.b("FishingJoyWrapper",
				"show loading animation");
		Handler handler = am.e();
		if (handler != null) {
			handler.post(new ShowLoadingRunnable());
		}
	}

	public static void hideLoadingAnimation() {
		am.b("FishingJoyWrapper",
				"hide loading animation");
		Handler handler = am.e();
		if (handler != null) {
			handler.post(new HideLoadingRunnable());
		}
	}

	/**
	 * Rebuilds both intents pushNotification uses; alarm cancel matches on action and target
	 * class, so these find the originals.
	 */
	public static void cancelNotification() {
		am.b("FishingJoyWrapper",
				"cancelNotification");
		Intent intent = new Intent(am.c(), AlarmReceiver.class);
		intent.setAction("onlystart");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(am.c(), 0, intent, 0);
		((AlarmManager)am.c().getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
		intent = new Intent(am.c(), AlarmReceiver.class);
		intent.setAction("startandhint");
		pendingIntent = PendingIntent.getBroadcast(am.c(), 0, intent, 0);
		((AlarmManager)am.c().getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
	}

	@Override
	public void earnedTapPoints(int amount) {
		am.b("FishingJoyWrapper", "earnedTapPoints: " + amount);
		// Posting makes al.b and al.a run from the view's queue instead of on the caller's thread.
		this.mGLSurefaceView
				.post(new EarnedPointsRunnable(this, amount));
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		am.b("FishingJoyWrapper",
				"getUpdatePoints: " + currencyName + " pointTotal: " + pointTotal);
		this.mGLSurefaceView.post(new PointsUpdateRunnable(this, currencyName,
				pointTotal));
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		Log.e("FishGame", "getUpdatePointsFailed:" + error);
	}

	/**
	 * h and i look up the top and bottom LinearLayouts by id; findViewById gives null if the
	 * current layout lacks them.
	 */
	@Override
	public final LinearLayout h() {
		return (LinearLayout) findViewById(R.id.topLinear);
	}

	@Override
	public final LinearLayout i() {
		return (LinearLayout) findViewById(R.id.bottomLinear);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String packageName = this.getApplication().getPackageName();
		String[] dirs = new String[] { cacheDirName, downloadsDirName };
		// mkdir creates only the last segment and its result is ignored, so a directory that
		// cannot be made just stays absent.
		for (int i = 0; i < dirs.length; i++) {
			String path = "/data/data/" + packageName + "/" + dirs[i];
			File file = new File(path);
			if (!file.exists()) {
				/* create the directory */
				file.mkdir();
			}

		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Kept in a field so onTerminteProcess can pass it to unregisterReceiver.
		autoUpdateNotifier = new FishingJoyAutoUpdateNotifier(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		am.b("FishingJoyWrapper",
				"onKeyDown: " + keyCode + ", "
						+ (event == null ? "" : event.getCharacters()));
		/* Swallow the search key */
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		am.b("FishingJoyWrapper",
				"onKeyUp: " + keyCode + ", "
						+ (event == null ? "null" : event.getCharacters()));
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		am.b("FishingJoyWrapper", "onPause");
		super.onPause();
	}

	@Override
	protected void onResume() {
		am.b("FishingJoyWrapper", "onResume");
		super.onResume();
	}

	@Override
	public void onStart() {
		am.b("FishingJoyWrapper", "onStart");
		super.onStart();
		if (w.a()) {
			am.b("FlurryAPIWrapper", "onStartSession");
			// The session opens only when w.a() is true, and onStop closes it under the same
			// check, so the two must stay paired.
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		}
		SharedPreferences sp = am.c().getSharedPreferences(startOptionPrefsName, Activity.MODE_PRIVATE);

		if (sp != null) {
			// Empty defaults mark a first start, where the wipe is skipped. The new values are
			// saved before the comparison, so the next start compares against this run.
			String versionString = sp.getString(versionKey, "");
			String channelString = sp.getString(channelKey, "");
			String version = am.i() + "-" + am.j();
			String channel = NativeWrapper.getChannalIDString();
			
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(versionKey, version);
			editor.putString(channelKey, channel);
			editor.commit();
			
			/* Clear cached data when the version or channel changed since the last start */
			if (!versionString.equals("") || !channelString.equals("")) {
				// For example, a stored 1.2-5 against a current 1.3-5 triggers the wipe, and a
				// channel change alone does too.
				if (!versionString.equals(version) || !channelString.equals(channel)) {
					String packageName = this.getApplication().getPackageName();
					File file = new File("/data/data/" + packageName + "/" + dataVersionFileName);
					if (file.exists()) {
						file.delete();
					}
					
					File dir = new File("/data/data/" + packageName + "/" + cacheDirName);
					// listFiles gives null for a missing directory, which the loop condition
					// handles; subdirectories that are not empty survive delete.
					File[] files = dir.listFiles();
					for (int i = 0; files != null && i < files.length; i++){
						files[i].delete();
					}
					
					// The same cleanup under getCacheDir is wrapped in try, so a failure there
					// does not abort onStart.
					try {
						file = new File(this.getCacheDir() + "/" + dataVersionFileName);
						if (file.exists()) {
							file.delete();
						}
						
						dir = new File(this.getCacheDir() + "/" + cacheDirName);
						files = dir.listFiles();
						for (int i = 0; files != null && i < files.length; i++){
							files[i].delete();
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		n.i();
	}

	@Override
	public void onStop() {
		am.b("FishingJoyWrapper", "onStop");
		super.onStop();
		if (w.a()) {
			am.b("FlurryAPIWrapper", "onEndSession");
			FlurryAgent.onEndSession(this);
		}
	}

	@Override
	public void onTerminteProcess() {
		// am.c() is used for finish right up to the final am.a(null, null) call, which comes last.
		n.g();
		am.k();
		if (am.c() != null) {
			FishingJoyAutoUpdateNotifier.cancelDownload();
			unregisterReceiver(autoUpdateNotifier);
			am.c().finish();
			am.a(null, null);
		}
	}
}
