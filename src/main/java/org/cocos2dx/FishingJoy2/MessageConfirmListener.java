/*
 * Button handler that dismisses the message dialog; the dialog shower passed in is not kept.
 */
package org.cocos2dx.FishingJoy2;

import android.content.DialogInterface;

final class MessageConfirmListener implements DialogInterface.OnClickListener {
	MessageConfirmListener(MessageDialogShower dialogShower) {
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
