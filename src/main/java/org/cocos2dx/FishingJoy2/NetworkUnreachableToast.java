/*
 * Runnable that shows a short toast saying the network cannot be reached.
 */
package org.cocos2dx.FishingJoy2;

import android.widget.Toast;

import org.cocos2dx.lib.am;

final class NetworkUnreachableToast implements Runnable {
	public final void run() {
		Toast.makeText(am.c(),
				R.string.strNetworkUnReachable, Toast.LENGTH_SHORT).show();
	}
}
