/*
 * Runnable that shows the toast for a successful redemption and then passes the amount to the
 * native side.
 */
package org.cocos2dx.FishingJoy2;

import android.widget.Toast;

import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.am;

final class RedeemSuccessNotifier implements Runnable {
	private final int amount;

	RedeemSuccessNotifier(int amount) {
		this.amount = amount;
	}

	public final void run() {
		// An amount of exactly 499 while am.b("isActivate") is false gets the activation message;
		// any other amount, e.g. 100, is formatted into strRedeemSuccessFmt.
		if (this.amount == 499 && !am.b("isActivate")) {
			Toast.makeText(am.c(),
					R.string.strRedeemActiveSuccess, Toast.LENGTH_SHORT).show();
		} else {
			String message = String.format(am.c()
					.getResources().getString(R.string.strRedeemSuccessFmt),
					this.amount);
			Toast.makeText(am.c(),
					message, Toast.LENGTH_SHORT).show();
		}

		NativeWrapper.nativeRedeemSuccess(this.amount);
	}
}
