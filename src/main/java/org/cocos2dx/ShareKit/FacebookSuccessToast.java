/*
 * Runnable that shows a short "post succeeded" toast; FacebookSuccessListener posts it to the UI
 * thread when a post completes.
 */
package org.cocos2dx.ShareKit;

import android.widget.Toast;

import org.cocos2dx.lib.am;

final class FacebookSuccessToast implements Runnable {
	final FacebookSuccessListener listener;

	FacebookSuccessToast(FacebookSuccessListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		Toast.makeText(am.c(), "Posted to Facebook Success!", Toast.LENGTH_SHORT).show();
	}
}
