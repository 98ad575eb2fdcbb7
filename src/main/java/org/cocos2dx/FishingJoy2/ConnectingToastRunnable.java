/*
 * Shows a short toast with the strConnecting text; RedeemManager posts it just before starting a
 * redeem request.
 */
package org.cocos2dx.FishingJoy2;

import android.widget.Toast;

import org.cocos2dx.lib.am;

final class ConnectingToastRunnable implements Runnable {
	@Override
	public final void run() {
		Toast.makeText(am.c(),
				R.string.strConnecting, Toast.LENGTH_SHORT)
				.show();
	}
}
