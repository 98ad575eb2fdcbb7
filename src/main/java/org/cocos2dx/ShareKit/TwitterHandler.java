/*
 * Receives the login-step results on the handler's thread, and always dismisses the progress
 * dialog first. A what of 1 marks failure and calls onConnectionFailed. A successful request-token
 * step (arg1 1) opens TwitterAuthDialog on the URL carried in obj. Any other success calls
 * onConnected with an empty string.
 */
package org.cocos2dx.ShareKit;

import android.os.Handler;
import android.os.Message;

final class TwitterHandler extends Handler {
    final TwitterManager owner;
    
    TwitterHandler(TwitterManager twitterManager) {
        owner = twitterManager;
    }

    @Override
    public final void handleMessage(Message message) {
        owner.progressDialog.dismiss();
        if (message.what == 1) {
            owner.listener.onConnectionFailed();
        }
        else if (message.arg1 == 1) {
            TwitterAuthDialogListener authDialogListener = new TwitterAuthDialogListener(owner);
            new TwitterAuthDialog(owner.context, (String)message.obj, authDialogListener).show();
        }
        else {
            owner.listener.onConnected("");
        }
    }
}
