/*
 * Shows a short strSimUnavailable toast using the am.c() context; UnicomSmsPayAdapter.c() posts it
 * through am.d().
 */
package org.cocos2dx.unicom;

import android.widget.Toast;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.am;

final class SimUnavailableToast implements Runnable {
	final UnicomSmsPayAdapter owner;
	
	SimUnavailableToast(UnicomSmsPayAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		Toast.makeText(am.c(), R.string.strSimUnavailable, Toast.LENGTH_SHORT).show();
	}
}
