/*
 * Runnable that shows a short "post failed" toast; FacebookRequestListener posts it to the UI
 * thread on any request failure.
 */
package org.cocos2dx.ShareKit;

import android.widget.Toast;

import org.cocos2dx.lib.am;

final class FacebookFailToast implements Runnable {
    final FacebookRequestListener listener;

    FacebookFailToast(FacebookRequestListener listener) {
       this.listener = listener;
    }
    
    @Override
    public final void run() {
       Toast.makeText(am.c(), "Posted to Facebook failed!", Toast.LENGTH_SHORT).show();
    }
 }
