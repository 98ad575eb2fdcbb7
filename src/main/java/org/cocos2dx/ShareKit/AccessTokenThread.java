/*
 * Exchanges the verifier for an access token off the UI thread, then checks it, stores it and
 * reports to the handler.
 */
package org.cocos2dx.ShareKit;

import android.util.Log;

import twitter4j.User;
import twitter4j.auth.AccessToken;

final class AccessTokenThread extends Thread {
    final TwitterManager owner;
    private final String verifier;

    AccessTokenThread(TwitterManager twitterManager, final String verifier) {
        this.owner = twitterManager;
        this.verifier = verifier;
    }

    @Override
    public final void run() {
        int what = 1;
        try {
            // Signpost stores the returned token and secret on the consumer, which the next line
            // reads.
            this.owner.provider.retrieveAccessToken(this.owner.consumer, this.verifier);
            this.owner.accessToken = new AccessToken(this.owner.consumer.getToken(), this.owner.consumer.getTokenSecret());
            this.owner.applyAccessToken();
            // This call checks the new token and returns the display name saved with it; if it
            // throws, the token is already set on the manager but not written to prefs.
            final User user = this.owner.twitter.verifyCredentials();
            this.owner.prefs.saveAccessToken(this.owner.accessToken, user.getName());
            what = 0;
        }
        catch (Exception ex) {
            if (TwitterManager.debug) {
                Log.d("TwitterApp", "Error getting access token");
            }
            ex.printStackTrace();
        }
        // arg1 2 marks the access-token step; what stays 1 if any step above failed.
        this.owner.handler.sendMessage(this.owner.handler.obtainMessage(what, 2, 0));
    }
}
