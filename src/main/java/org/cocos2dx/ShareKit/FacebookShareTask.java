/*
 * Runnable that FacebookShare.shareItem posts through am.e(): it hands the item to
 * FacebookShare.handleShareItem on the handler's thread.
 */
package org.cocos2dx.ShareKit;

import java.util.Hashtable;

final class FacebookShareTask implements Runnable {
    final Hashtable item;

    FacebookShareTask(Hashtable item) {
        this.item = item;
    }

    @Override
    public final void run() {
        FacebookShare.handleShareItem(item);
    }
}
