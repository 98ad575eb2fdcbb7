/*
 * Runnable that shows the pre-install dialog. OK goes to InstallConfirmListener, which installs
 * the downloaded APK, and Cancel goes to InstallCancelListener. Both listeners receive this
 * instance, and it keeps the notifier in a package field.
 */
package org.cocos2dx.FishingJoy2;

import android.app.AlertDialog;
import android.app.Dialog;

import org.cocos2dx.lib.am;

final class InstallPromptDialogShower implements Runnable {
	final FishingJoyAutoUpdateNotifier notifier;

	InstallPromptDialogShower(FishingJoyAutoUpdateNotifier notifier) {
		this.notifier = notifier;
	}

	public final void run() {
		Dialog installDialog = new AlertDialog.Builder(am.c())
				.setIcon(R.drawable.icon)
				.setTitle(R.string.strPreInstallMessage)
				.setPositiveButton(R.string.strAlertDialogOK,
						new InstallConfirmListener(this))
				.setNegativeButton(R.string.strAlertDialogCancel,
						new InstallCancelListener(this)).create();
		installDialog.show();
	}
}
