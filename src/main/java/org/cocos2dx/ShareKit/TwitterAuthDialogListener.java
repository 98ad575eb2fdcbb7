/*
 * Told by TwitterAuthDialog how the authorization page ended: the callback URL completes the
 * login through the manager, and an error reaches the manager's listener as a failed connection.
 */
package org.cocos2dx.ShareKit;

final class TwitterAuthDialogListener {
    final TwitterManager owner;

    TwitterAuthDialogListener(TwitterManager twitterManager) {
        owner = twitterManager;
    }

    final void onComplete(String url) {
        owner.completeLogin(url);
    }

    final void onError(String description) {
        owner.listener.onConnectionFailed();
    }
}
