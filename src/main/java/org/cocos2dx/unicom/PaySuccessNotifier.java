/*
 * Passes UnicomSmsPayAdapter.currentProductId to ab.e and shows a long strPaySuccess toast. The id
 * is read when run, so a newer b(String) call changes which product is reported.
 */
package org.cocos2dx.unicom;

import android.widget.Toast;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.ab;
import org.cocos2dx.lib.am;

final class PaySuccessNotifier implements Runnable {
	
	PaySuccessNotifier() {
		
	}

	@Override
	public final void run() {
		ab.e(UnicomSmsPayAdapter.currentProductId);
		Toast.makeText(am.c(), am.c().getResources().getString(R.string.strPaySuccess), 
				Toast.LENGTH_LONG).show();
	}
}
