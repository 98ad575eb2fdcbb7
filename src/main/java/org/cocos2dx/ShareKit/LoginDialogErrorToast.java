/*
 * Runnable that shows a short "Login Failed!" toast; FacebookLoginListener posts it to the UI
 * thread when a dialog error ends the login.
 */
package org.cocos2dx.ShareKit;

import android.widget.Toast;

import org.cocos2dx.lib.am;

final class LoginDialogErrorToast implements Runnable {
    final FacebookLoginListener listener;
    
    LoginDialogErrorToast(FacebookLoginListener facebookLoginListener) {
        listener = facebookLoginListener;
    }

    @Override
    public final void run() {
        Toast.makeText(am.c(), "Login Failed!", Toast.LENGTH_SHORT).show();
    }
}
