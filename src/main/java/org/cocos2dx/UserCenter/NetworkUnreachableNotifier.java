/*
 * Shows a short toast with the strNetworkUnReachable text, posted by UserCenterPayAdapter.c().
 * When am.q() returns a string starting with 46001, the strUnicomTip text is appended first.
 */
package org.cocos2dx.UserCenter;

import android.widget.Toast;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.am;

final class NetworkUnreachableNotifier implements Runnable {
	final UserCenterPayAdapter owner;
	
	NetworkUnreachableNotifier(UserCenterPayAdapter owner) {
		this.owner = owner;
	}	
	@Override
	public final void run() {
		String notifyText = am.c().getResources().getString(R.string.strNetworkUnReachable);
		
		String imsi = am.q();
		
		if (imsi != null && imsi.startsWith("46001")) {
			notifyText += am.c().getResources().getString(R.string.strUnicomTip);
		}
		Toast.makeText(am.c(), notifyText, Toast.LENGTH_SHORT).show();
	}
}
