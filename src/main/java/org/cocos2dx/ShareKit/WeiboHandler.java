/*
 * Main-thread handler that SinaWeiboShare posts its toasts through, so that the API listeners'
 * threads can show them.
 */
package org.cocos2dx.ShareKit;

import android.os.Handler;
import android.os.Looper;

final class WeiboHandler extends Handler {
    WeiboHandler() {
        super(Looper.getMainLooper());
    }
}
