/*
 * Runnable that shows the new-version dialog. OK hands the activity to DownloadClickListener to
 * start the APK download, and Cancel goes to UpdateCancelListener. The activity is kept only to
 * pass on to DownloadClickListener.
 */
package org.cocos2dx.FishingJoy2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import org.cocos2dx.lib.am;

final class UpdateAvailableDialogShower implements Runnable {
	private final Activity activity;
	UpdateAvailableDialogShower(FishingJoyAutoUpdateNotifier notifier, Activity activity) {
		this.activity = activity;
	}

	public final void run() {
		Dialog updateDialog = new AlertDialog.Builder(am.c())
				.setIcon(R.drawable.icon)
				.setTitle(R.string.strNewVersionMessage)
				.setPositiveButton(R.string.strAlertDialogOK, new DownloadClickListener(this, activity))
				.setNegativeButton(R.string.strAlertDialogCancel,
						new UpdateCancelListener(this)).create();
		updateDialog.show();
	}
}
