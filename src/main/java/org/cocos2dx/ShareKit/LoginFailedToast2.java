/*
 * Runnable that, when posted to a handler, shows a short "Login Failed!" toast; the constructor
 * only records the given listener.
 */
package org.cocos2dx.ShareKit;

import android.widget.Toast;

import org.cocos2dx.lib.am;

final class LoginFailedToast2 implements Runnable {
    final FacebookLoginListener listener;
    
    LoginFailedToast2(FacebookLoginListener facebookLoginListener) {
        listener = facebookLoginListener;
    }

    @Override
    public final void run() {
        Toast.makeText(am.c(), "Login Failed!", Toast.LENGTH_SHORT).show();
    }
}
