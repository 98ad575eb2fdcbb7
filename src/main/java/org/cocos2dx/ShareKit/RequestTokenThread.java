/*
 * Fetches an OAuth request token off the UI thread and reports the authorization URL to the
 * manager's handler.
 */
package org.cocos2dx.ShareKit;

import android.util.Log;

final class RequestTokenThread extends Thread {
    final TwitterManager owner;
    
    RequestTokenThread(TwitterManager twitterManager) {
        owner = twitterManager;
    }

    @Override
    public final void run() {
        // Stays 1, meaning failure, unless retrieveRequestToken returns; in that case url also
        // stays "".
        int what = 1;
        String url = "";
        try {
            url = owner.provider.retrieveRequestToken(owner.consumer, "twitterapp://connect");
            what = 0;
            if (TwitterManager.debug) {
                Log.d("TwitterApp", "Request token url " + url);
            }
        } catch (Exception e) {
            if (TwitterManager.debug) {
                Log.d("TwitterApp", "Failed to get request token");
            }
            e.printStackTrace();
        }
        // arg1 1 tells TwitterHandler this is the request-token step; obj carries the URL.
        owner.handler.sendMessage(owner.handler.obtainMessage(what, 1, 0, url));
    }
}
