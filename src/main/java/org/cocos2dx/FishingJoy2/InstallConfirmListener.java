/*
 * OK handler of the install prompt: it installs the APK at FishingJoyAutoUpdateNotifier.apkPath
 * through doInstall, so the download step must already have set apkPath.
 */
package org.cocos2dx.FishingJoy2;

import android.content.DialogInterface;

import org.cocos2dx.lib.am;

final class InstallConfirmListener implements DialogInterface.OnClickListener {
	final InstallPromptDialogShower owner;

	InstallConfirmListener(InstallPromptDialogShower dialogShower) {
		this.owner = dialogShower;
	}

	public final void onClick(DialogInterface dialog, int which) {
		FishingJoyAutoUpdateNotifier.logMessage("User clicked for install new version apk.");
		FishingJoyAutoUpdateNotifier.doInstall(am.c(), FishingJoyAutoUpdateNotifier.apkPath);
	}
}
