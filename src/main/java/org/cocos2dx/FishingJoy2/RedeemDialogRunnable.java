/*
 * Shows an alert with an input field for a redeem code. Confirm sends the text to redeemCode and
 * cancel calls showRedeemPrompt. With setCancelable false, the back key does not close it.
 */
package org.cocos2dx.FishingJoy2;

import android.app.AlertDialog;
import android.widget.EditText;

import org.cocos2dx.lib.am;

final class RedeemDialogRunnable implements Runnable {
	@Override
	public final void run() {
		EditText editText = new EditText(am.c());
		new AlertDialog.Builder(am.c())
				.setIcon(R.drawable.icon)
				.setMessage(R.string.strTipRedeem)
				.setView(editText)
				.setCancelable(false)
				.setPositiveButton(R.string.strAlertDialogConfirm,
						new RedeemConfirmListener(this, editText))
				.setNegativeButton(R.string.strAlertDialogCancel,
						new RedeemCancelListener(this)).create().show();
	}
}
