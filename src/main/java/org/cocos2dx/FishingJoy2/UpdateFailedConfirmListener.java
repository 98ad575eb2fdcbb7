/*
 * Button handler for the update-failed dialog: it logs the user's confirmation through logMessage
 * and dismisses the dialog.
 */
package org.cocos2dx.FishingJoy2;

import android.content.DialogInterface;

final class UpdateFailedConfirmListener implements DialogInterface.OnClickListener {
	UpdateFailedConfirmListener(UpdateFailedDialogShower dialogShower) {
	}

	public final void onClick(DialogInterface dialog, int which) {
		FishingJoyAutoUpdateNotifier.logMessage("User confirmed the update failure.");
		dialog.dismiss();
	}
}
