/*
 * Receives the result of SHKTwitterActivity's send on the UI thread: what 0 tells the game and
 * shows the success toast, anything else shows the failed toast.
 */
package org.cocos2dx.ShareKit;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.am;

final class TwitterMessageHandler extends Handler {
    final SHKTwitterActivity owner;

    TwitterMessageHandler(SHKTwitterActivity shkTwitterActivity) {
        owner = shkTwitterActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 0) {
            NativeWrapper.nativeDidShareSuccess();
            Toast.makeText(am.c(), R.string.strShareWeiboSuccess, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(am.c(), R.string.strShareWeiboFailed, Toast.LENGTH_SHORT).show();
        }
    }
}
