/*
 * Cancel handler for the redeem dialog; instead of just closing, it calls showRedeemPrompt, which
 * posts a RedeemFailedNotifier.
 */
package org.cocos2dx.FishingJoy2;

import android.content.DialogInterface;

final class RedeemCancelListener implements DialogInterface.OnClickListener {
	final RedeemDialogRunnable owner;

	RedeemCancelListener(RedeemDialogRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		RedeemManager.showRedeemPrompt();
	}
}
