/*
 * Shows a short strCKTryAgain toast. UserCenterPayAdapter.a() posts it when a product is requested
 * before nologinPayHelper exists.
 */
package org.cocos2dx.UserCenter;

import android.widget.Toast;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.am;

final class TryAgainToast implements Runnable {
	final UserCenterPayAdapter owner;
	
	TryAgainToast(UserCenterPayAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		Toast.makeText(am.c(), R.string.strCKTryAgain, Toast.LENGTH_SHORT).show();
	}
}
