/*
 * Shows the loading layout and starts the fish frame animation. It then starts the rotate
 * animation on the same view, so frames play while it turns. The cast requires fishanimation to be
 * an animation-list.
 */
package org.cocos2dx.FishingJoy2;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import org.cocos2dx.lib.am;

final class ShowLoadingRunnable implements Runnable {
	@Override
	public final void run() {
		am.c().findViewById(R.id.LoadingLayout).setVisibility(View.VISIBLE);
		ImageView img = (ImageView) am.c().findViewById(
				R.id.Fish);
		img.setImageResource(R.anim.fishanimation);
		AnimationDrawable drawable = (AnimationDrawable) img.getDrawable();
		drawable.start();
		Animation animation = AnimationUtils.loadAnimation(
				am.c(), R.anim.rotateanimation);
		img.startAnimation(animation);
	}
}
