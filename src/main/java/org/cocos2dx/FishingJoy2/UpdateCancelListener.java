/*
 * Cancel handler of the new-version dialog: it resets FishingJoyAutoUpdateNotifier.downloading to
 * false and logs the choice; the constructor argument is ignored.
 */
package org.cocos2dx.FishingJoy2;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {
	UpdateCancelListener(UpdateAvailableDialogShower dialogShower) {
	}

	public final void onClick(DialogInterface dialog, int which) {
		FishingJoyAutoUpdateNotifier.downloading = false;
		FishingJoyAutoUpdateNotifier.logMessage("User clicked for cancel downloadApk.");
	}
}
