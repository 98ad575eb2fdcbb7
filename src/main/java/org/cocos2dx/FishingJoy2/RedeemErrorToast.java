/*
 * Runnable that shows the given message as a short toast and then tells the native side through
 * nativeRedeemFailed.
 */
package org.cocos2dx.FishingJoy2;

import android.widget.Toast;

import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.am;

final class RedeemErrorToast implements Runnable {
	private final String message;

	RedeemErrorToast(String message) {
		this.message = message;
	}

	public final void run() {
		Toast.makeText(am.c(), this.message,
				Toast.LENGTH_SHORT).show();
		NativeWrapper.nativeRedeemFailed();
	}
}
