/*
 * Entry point for Twitter sharing. init creates a single TwitterManager wired to TwitterCallbacks.
 * shareItem posts a TwitterShareTask when sharing is enabled. handleShareItem stores the item and
 * then opens SHKTwitterActivity if a token exists, or starts login otherwise. init must have
 * created the manager before handleShareItem runs, because handleShareItem uses twitterManager
 * without a null check.
 */
package org.cocos2dx.ShareKit;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.Hashtable;

import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.am;

public final class TwitterShare extends ShareKitBase {
    /**
     * Set after the manager is created; later init calls only log.
     */
    private static boolean initialized = false;
    private static Hashtable pendingItems = null;
    static TwitterManager twitterManager;
    private static final TwitterListener listener = new TwitterCallbacks();

    public static TwitterManager getTwitterManager() {
        return TwitterShare.twitterManager;
    }

    public static void init(Activity activity, String consumerKey, String consumerSecret) {
        // When the native layer reports no Twitter support, or sharing is disabled, nothing is
        // created and twitterManager stays null.
        if (NativeWrapper.nativeSupportTwitter()) {
            if (TwitterShare.initialized) {
                log("initialized");
            } else if (isEnabled()) {
                TwitterShare.twitterManager = new TwitterManager(activity, consumerKey, consumerSecret);
                TwitterShare.twitterManager.setListener(TwitterShare.listener);
                TwitterShare.initialized = true;
            }
        }
    }

    private static void log(String message) {
         if (debugEnabled) {
             Log.d("SHKTwitter", message);
         }
    }

    protected static void handleShareItem(Hashtable item) {
        log("handleShareItem");
        // Stored before the am.f() check, unlike the Facebook and Weibo paths, so the item is kept
        // even when nothing opens.
        TwitterShare.pendingItems = item;
        if (am.f()) {
            if (twitterManager.isLoggedIn()) {
                try {
                    Intent intent = new Intent(am.c(), SHKTwitterActivity.class);
                    am.c().startActivity(intent);
                } catch (Exception e) {
                    am.e().post(new TwitterActivityFailedToast());
                    e.printStackTrace();
                }
            } else {
                // After login the item stays pending, since the listener only shows a toast;
                // sharing it takes another handleShareItem call.
                twitterManager.startLogin();
            }
        }
    }

    public static Hashtable getPendingItems() {
        return TwitterShare.pendingItems;
    }

    public static void shareItem(Hashtable item) {
        log("shareItem to Twitter!");
        log("shareItem:" + item.toString());
        if (isEnabled()) {
            am.e().post(new TwitterShareTask(item));
        }
    }
}
