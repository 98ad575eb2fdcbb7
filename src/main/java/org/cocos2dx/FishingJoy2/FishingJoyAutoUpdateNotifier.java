/*
 * Follows an app update from the new-version signal to the install. Constructing it registers it
 * with i.a and for the DownloadManager completion broadcast. onNewVersion posts the update dialog,
 * and onDownloadEnded posts the install prompt or the failure dialog, through am.e(). The static
 * downloading flag and downloadId are shared by every instance and the static helpers, and both
 * must be set for a completion broadcast to be acted on.
 */
package org.cocos2dx.FishingJoy2;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.am;
import org.cocos2dx.lib.i;

final class FishingJoyAutoUpdateNotifier extends BroadcastReceiver implements i.Listener {
	static String apkPath = null;
	static boolean downloading = false;
	static long downloadId = -1;
	private final Activity activity;

	FishingJoyAutoUpdateNotifier(Activity activity) {
		this.activity = activity;
		i.a(this);
		activity.registerReceiver(this, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	static String getCheckVersionUrl() {
		return "http://update.vendor.example/?u/checkversion/appid=" + am.r()
				+ "&channel=" + NativeWrapper.getChannalIDString()
				+ "&version=" + am.j();
	}

	static void logMessage(String text) {
		am.b("FishingJoyAutoUpdate", text);
	}

	static boolean isUpdating() {
		return downloading;
	}

	static void doInstall(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		// NEW_TASK is needed because the context may not be an Activity, for example a receiver's
		// context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	static void cancelDownload() {
		// Does nothing unless a download is marked as running, so a second call has no effect.
		if (downloading) {
			logMessage("cancelDownload: " + downloadId);
			((DownloadManager) am.c().getSystemService(Context.DOWNLOAD_SERVICE))
					.remove(downloadId);
			downloading = false;
		}
	}

	public void onNewVersion() {
		logMessage("New version found: " + i.c);
		am.e().post(new UpdateAvailableDialogShower(this, activity));
	}

	public void onDownloadEnded(String error) {
		// Cleared before the dialogs are posted, so isUpdating() already reads false when they
		// show.
		downloading = false;
		if (error == null) {
			am.e().post(new InstallPromptDialogShower(this));
		} else {
			am.e().post(new UpdateFailedDialogShower(this, error));
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		// Earlier or unrelated downloads raise this broadcast too; only the tracked id is handled.
		if (!downloading || id != downloadId) {
			return;
		}
		Cursor cursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE))
				.query(new DownloadManager.Query().setFilterById(id));
		// If the query finds no row, these defaults report "Download failed, reason: 0".
		int status = DownloadManager.STATUS_FAILED;
		int reason = 0;
		if (cursor.moveToFirst()) {
			status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
			reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
		}
		cursor.close();
		onDownloadEnded(status == DownloadManager.STATUS_SUCCESSFUL ? null
				: "Download failed, reason: " + reason);
	}
}
