/*
 * Runnable that shows a plain alert with the given message text and a single confirm button
 * handled by MessageConfirmListener.
 */
package org.cocos2dx.FishingJoy2;

import android.app.AlertDialog;

import org.cocos2dx.lib.am;

final class MessageDialogShower implements Runnable {
	private final String message;

	MessageDialogShower(String message) {
		this.message = message;
	}

	public final void run() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				am.c());

		alertDialog.setMessage(this.message);
		alertDialog.setPositiveButton(R.string.strAlertDialogConfirm,
				new MessageConfirmListener(this));

		alertDialog.create().show();
	}
}
