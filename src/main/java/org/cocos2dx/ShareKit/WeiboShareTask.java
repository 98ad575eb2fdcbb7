/*
 * Runnable that hands one share item to SinaWeiboShare.handleShareItem on the handler's thread.
 */
package org.cocos2dx.ShareKit;

import java.util.Hashtable;

final class WeiboShareTask implements Runnable {
    final Hashtable item;
    
    WeiboShareTask(Hashtable item) {
        this.item = item;
    }

    @Override
    public final void run() {
        SinaWeiboShare.handleShareItem(item);
    }
}
