/*
 * Runnable that shows a short "Login Failed!" toast; FacebookLoginListener posts it to the UI
 * thread when a Facebook error ends the login.
 */
package org.cocos2dx.ShareKit;

import android.widget.Toast;

import org.cocos2dx.lib.am;

final class LoginFailedToast implements Runnable {
	final FacebookLoginListener listener;

	LoginFailedToast(FacebookLoginListener listener) {
       this.listener = listener;
    }
    
    @Override
    public final void run() {
    	Toast.makeText(am.c(), "Login Failed!", Toast.LENGTH_SHORT).show();
    }
 }
