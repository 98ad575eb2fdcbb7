/*
 * Queues a share item for Facebook and opens ShareFacebookActivity to post it. shareItem posts a
 * FacebookShareTask through am.e() when sharing is enabled. handleShareItem keeps the item in a
 * static field, which the activity reads through getPendingItems, and then starts the activity. If
 * the start fails, a failure toast is shown.
 */
package org.cocos2dx.ShareKit;

import android.content.Intent;
import android.util.Log;

import java.util.Hashtable;

import org.cocos2dx.lib.am;

public final class FacebookShare extends ShareKitBase {
    /**
     * Holds only the latest item; each handleShareItem overwrites it.
     */
    private static Hashtable pendingItems = null;

    public static Hashtable getPendingItems() {
        return FacebookShare.pendingItems;
    }

    private static void log(String message) {
        if (debugEnabled) {
            Log.d("SHKFacebook", message);
        }
    }

    protected static void handleShareItem(Hashtable item) {
        log("handleShareItem");
        // When am.f() returns false, nothing is stored or started.
        if (am.f()) {
            FacebookShare.pendingItems = item;
            try {
                Intent intent = new Intent(am.c(), ShareFacebookActivity.class);
                am.c().startActivity(intent);
            } catch (Exception e) {
                // The toast is posted through am.e() instead of being shown directly.
                am.e().post(new FacebookActivityFailedToast());
                e.printStackTrace();
            }
        }
    }

    public static void shareItem(Hashtable item) {
        log("shareItem to Facebook!");
        log("shareItem:" + item.toString());
        if (isEnabled()) {
            am.e().post(new FacebookShareTask(item));
        }
    }
}
