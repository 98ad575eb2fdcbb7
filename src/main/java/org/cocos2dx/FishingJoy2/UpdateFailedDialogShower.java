/*
 * Runnable that shows an update-failed dialog with the given error text as its message and one
 * confirm button handled by UpdateFailedConfirmListener. The notifier is kept in a package field
 * next to the message.
 */
package org.cocos2dx.FishingJoy2;

import android.app.AlertDialog;
import android.app.Dialog;

import org.cocos2dx.lib.am;

final class UpdateFailedDialogShower implements Runnable {
	final FishingJoyAutoUpdateNotifier notifier;
	private final String errorMessage;

	UpdateFailedDialogShower(FishingJoyAutoUpdateNotifier notifier, String message) {
		this.notifier = notifier;
		this.errorMessage = message;
	}

	public final void run() {
		Dialog reinstallDialog = new AlertDialog.Builder(am.c())
				.setIcon(R.drawable.icon)
				.setTitle(R.string.strUpdateFailedMessage)
				.setMessage(this.errorMessage)
				.setPositiveButton(R.string.strAlertDialogConfirm,
						new UpdateFailedConfirmListener(this)).create();
		reinstallDialog.show();
	}
}
