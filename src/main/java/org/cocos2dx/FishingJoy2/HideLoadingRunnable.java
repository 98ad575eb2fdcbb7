/*
 * Undoes ShowLoadingRunnable by clearing the fish view's animation and setting the loading layout
 * to GONE.
 */
package org.cocos2dx.FishingJoy2;

import android.view.View;

import org.cocos2dx.lib.am;

final class HideLoadingRunnable implements Runnable {
	@Override
	public final void run() {
		am.c().findViewById(R.id.Fish).clearAnimation();
		am.c().findViewById(R.id.LoadingLayout).setVisibility(View.GONE);
	}
}
