/*
 * Starts downloading the new APK when the user accepts the update prompt. The source URL comes
 * from i.c. Nothing is downloaded when it is null, and only a toast is shown when
 * FishingJoyAutoUpdateNotifier.isUpdating() is true. Before Gingerbread the file goes to the
 * external storage root through i.a; later versions enqueue a DownloadManager request into the
 * public Downloads directory. Both branches write the target path to
 * FishingJoyAutoUpdateNotifier.apkPath, which InstallConfirmListener reads later.
 */
package org.cocos2dx.FishingJoy2;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

import org.cocos2dx.lib.am;
import org.cocos2dx.lib.i;

final class DownloadClickListener implements DialogInterface.OnClickListener {
	/**
	 * Used only to obtain the DownloadManager system service.
	 */
	private final Activity activity;
	DownloadClickListener(UpdateAvailableDialogShower dialogShower, Activity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		FishingJoyAutoUpdateNotifier.logMessage("User clicked for downloadApk.");

		if (i.c == null) {
			FishingJoyAutoUpdateNotifier.logMessage("Can't get the AutoUpdater.newDownloadUrl");
		} else if (FishingJoyAutoUpdateNotifier.isUpdating()) {
			Toast.makeText(am.c(), R.string.strPostReDownloadMessage, Toast.LENGTH_SHORT).show();
		} else {
			// DownloadManager exists only from API 9 (Gingerbread), so older devices take the i.a
			// path.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				File localPath = new File(Environment
						.getExternalStorageDirectory(), "FishingJoy.apk");
				FishingJoyAutoUpdateNotifier.apkPath = localPath.getPath();

				i.a(
						localPath);
			} else {
				try {
					DownloadManager mgr = (DownloadManager) activity
							.getSystemService(Context.DOWNLOAD_SERVICE);

					File downloadsDir = Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

					// If Downloads is missing and mkdir fails, the method returns with no toast
					// and without setting the downloading flag.
					if ((!downloadsDir.exists()) && (!downloadsDir.mkdir())) {
						FishingJoyAutoUpdateNotifier.logMessage(
								"Cann't create DIRECTORY_DOWNLOADS on external storage!!");

						return;
					}

					// The flag is set before the enqueue, and the catch block resets it to false
					// if any later step throws.
					FishingJoyAutoUpdateNotifier.downloading = true;
					File apkFile = new File(downloadsDir, "FishingJoy.apk");

					// A leftover FishingJoy.apk at the target is deleted first, so the new
					// download uses the same fixed name.
					if (apkFile.exists()) {
						apkFile.delete();
					}

					FishingJoyAutoUpdateNotifier.apkPath = apkFile
							.getPath();

					FishingJoyAutoUpdateNotifier.logMessage("downloadApk by DownloadManager from:"
									+ i.c
									+ " to:"
									+ apkFile.getPath());

					DownloadManager.Request request = new DownloadManager.Request(Uri
							.parse(i.c));
					// The download is allowed over mobile data or Wi-Fi, but not while roaming.
					request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
							| DownloadManager.Request.NETWORK_WIFI);
					request.setAllowedOverRoaming(false);
					request.setTitle(am.c().getString(R.string.strDMDownloadloadMessage));

					request.setDestinationInExternalPublicDir(
							Environment.DIRECTORY_DOWNLOADS, "FishingJoy.apk");

					// The id returned by enqueue is kept in
					// FishingJoyAutoUpdateNotifier.downloadId.
					FishingJoyAutoUpdateNotifier.downloadId = mgr.enqueue(request);
				} catch (Exception ex) {
					FishingJoyAutoUpdateNotifier.downloading = false;
					ex.printStackTrace();
					return;
				}
			}

			// This toast is reached only when a branch succeeds, because both failure paths return
			// before it.
			Toast.makeText(am.c(), R.string.strPostDownloadMessage, Toast.LENGTH_SHORT)
			.show();
		}
	}
}
