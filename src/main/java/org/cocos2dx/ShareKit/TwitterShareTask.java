/*
 * Runnable that TwitterShare.shareItem posts to the UI thread; it hands its item to
 * handleShareItem.
 */
package org.cocos2dx.ShareKit;

import java.util.Hashtable;

final class TwitterShareTask implements Runnable {
    final Hashtable item;

    TwitterShareTask(Hashtable item) {
        this.item = item;
    }

    @Override
    public final void run() {
        TwitterShare.handleShareItem(item);
    }
}
