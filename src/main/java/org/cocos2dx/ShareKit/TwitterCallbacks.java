/*
 * Listener installed by TwitterShare that reports login results as long toasts.
 */
package org.cocos2dx.ShareKit;

import android.content.Context;
import android.widget.Toast;

import org.cocos2dx.lib.am;

final class TwitterCallbacks implements TwitterListener {
    
    @Override
    public final void onConnectionFailed() {
        Toast.makeText(am.c(), "Twitter connection failed", Toast.LENGTH_LONG).show();
    }
    
    @Override
    public final void onConnected(String token) {
        Context context = am.c();
        // Reads the name that AccessTokenThread saved together with the token.
        String userName = TwitterShare.getTwitterManager().getUserName();
        String message = "Connected to Twitter as ";
        // A stored empty name is shown as "No Name".
        if (userName.equals("")) {
            userName = "No Name";
        }
        Toast.makeText(context, message + userName, Toast.LENGTH_LONG).show();
    }
}
