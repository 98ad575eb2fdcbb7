/*
 * Shows a short strNetworkUnReachable toast using the am.c() context, and adds no extra text for
 * any am.q() value.
 */
package org.cocos2dx.aidou;

import android.widget.Toast;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.am;

final class AiDouNetworkNotifier implements Runnable {
	final AiDouPayAdapter owner;
	
	AiDouNetworkNotifier(AiDouPayAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		Toast.makeText(am.c(), R.string.strNetworkUnReachable, Toast.LENGTH_SHORT).show();
	}
}
