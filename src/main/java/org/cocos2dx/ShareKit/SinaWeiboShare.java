/*
 * Shares items to Sina Weibo through ShareActivity, and asks for authorization first when no token
 * is held. shareItem posts a WeiboShareTask. handleShareItem keeps the item for getPendingItems,
 * then either opens ShareActivity with the token and its expiry as extras or starts Weibo
 * authorization with WeiboAuthListener. The weibo instance comes only from initialize, so
 * initialize must run before a handleShareItem that needs authorization. Result toasts are posted
 * through the static WeiboHandler.
 */
package org.cocos2dx.ShareKit;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.api.FriendshipsAPI;

import java.util.Hashtable;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.am;

public final class SinaWeiboShare extends ShareKitBase {
    /**
     * Starts null; handleShareItem opens the share screen directly only when it is non-null.
     */
    public static Oauth2AccessToken accessToken = null;
    private static Hashtable pendingItems = null;
    private static Weibo weibo;
    static Handler handler = new WeiboHandler();
    
    public static Hashtable getPendingItems() {
        return pendingItems;
    }
    
    private static void log(final String s) {
        if (debugEnabled) {
            Log.d("SHKSinaWeibo", s);
        }
    }
    
    protected static void handleShareItem(final Hashtable item) {
        log("handleShareItem");
        if (am.f()) {
            // The item is stored before the token check, so it is still pending when authorization
            // finishes in WeiboAuthListener.
            pendingItems = item;
            if (accessToken != null) {
                openShareActivity();
            }
            else {
                try {
                    weibo.authorize(am.c(), new WeiboAuthListener());
                }
                catch (Exception ex) {
                    // This also catches the case where initialize never created weibo, or created
                    // none because sharing was disabled.
                    showFailedToast();
                    ex.printStackTrace();
                }
            }
        }
    }
    
    public static void shareItem(final Hashtable item) {
        log("shareItem:" + item.toString());
        if (isEnabled()) {
            am.e().post(new WeiboShareTask(item));
        }
    }
    
    public static void initialize() {
        log("initialized");
        if (isEnabled()) {
            // Not created when sharing is disabled, which leaves weibo null.
            weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://redirect.example/2/");
        }
    }

    public static void openShareActivity() {
        try {
            Intent intent = new Intent(am.c(), ShareActivity.class);
            // The token string and expiry time are passed as extras; a null accessToken throws
            // here and ends in the failure toast.
            intent.putExtra("com.weibo.android.accesstoken", accessToken.getToken());
            intent.putExtra("com.weibo.android.token.expires", accessToken.getExpiresTime());
            am.c().startActivity(intent);
        } catch (Exception e) {
            showFailedToast();
            e.printStackTrace();
        }
    }
    
    public static void autoFollow() {
        try {
            // Follows happen only when nativeShareEventOpened returns true: first a fixed account,
            // then a second one when the native layer supplies a nonzero uid.
            if (NativeWrapper.nativeShareEventOpened()) {
                FriendshipsAPI friendshipsAPI = new FriendshipsAPI(accessToken);
                friendshipsAPI.create(2758565493L, am.c().getResources().getString(R.string.strShareAutoFollowName1), new FriendshipListener());
                // parseLong throws on a non-numeric string; the catch below then only logs it,
                // after the first follow request has already been sent.
                long autoFollowUid = Long.parseLong(NativeWrapper.nativeGetAutoFollowUid());
                if (autoFollowUid != 0) {
                    friendshipsAPI.create(autoFollowUid, am.c().getResources().getString(R.string.strShareAutoFollowName2), new FriendshipListener());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Both toast methods post to handler, so they can be called from threads other than the
     * handler's.
     */
    public static void showFailedToast() {
        handler.post(new SinaWeiboFailedToast());
    }
    
    public static void showSuccessToast() {
        handler.post(new SinaWeiboSuccessToast());
    }
}
