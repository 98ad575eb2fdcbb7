package org.cocos2dx.FishingJoy2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.cocos2dx.lib.am;

final class HideLoadingRunnable implements Runnable {
	@Override
	public final void run() {
		((ImageView) am.c().findViewById(R.id.Fish))
				.clearAnimation();
		((LinearLayout) am.c().findViewById(
				R.id.LoadingLayout)).setVisibility(View.GONE);
	}
}
