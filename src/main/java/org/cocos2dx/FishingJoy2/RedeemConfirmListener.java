/*
 * Confirm handler for the redeem dialog. It reads the EditText at click time and passes the text
 * to redeemCode, which handles an empty entry.
 */
package org.cocos2dx.FishingJoy2;

import android.content.DialogInterface;
import android.widget.EditText;

final class RedeemConfirmListener implements DialogInterface.OnClickListener {
	final RedeemDialogRunnable owner;
	private final EditText input;

	RedeemConfirmListener(RedeemDialogRunnable owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		RedeemManager.redeemCode(input.getText().toString());
	}
}
