/*
 * Button handler for the install prompt: it logs the user's cancel through logMessage and
 * dismisses the dialog without starting an install.
 */
package org.cocos2dx.FishingJoy2;

import android.content.DialogInterface;

final class InstallCancelListener implements DialogInterface.OnClickListener {
	InstallCancelListener(InstallPromptDialogShower dialogShower) {
	}

	public final void onClick(DialogInterface dialog, int which) {
		FishingJoyAutoUpdateNotifier.logMessage("User clicked for cancel install.");
		dialog.dismiss();
	}
}
