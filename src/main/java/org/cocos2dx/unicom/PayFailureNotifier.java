/*
 * Passes UnicomSmsPayAdapter.currentProductId to ab.d, reading it when run rather than when
 * posted, then shows a long failure toast.
 */
package org.cocos2dx.unicom;

import android.widget.Toast;

import org.cocos2dx.lib.ab;
import org.cocos2dx.lib.am;

final class PayFailureNotifier implements Runnable {
	
	PayFailureNotifier() { }

	@Override
	public final void run() {
		ab.d(UnicomSmsPayAdapter.currentProductId);
		Toast.makeText(am.c(), "支付失败", Toast.LENGTH_LONG).show();
	}
}
