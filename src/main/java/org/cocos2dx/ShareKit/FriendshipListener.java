/*
 * Listener for the automatic follow requests; their results are not shown to the user.
 */
package org.cocos2dx.ShareKit;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

final class FriendshipListener implements RequestListener {
    @Override
    public final void onComplete(String response) {
    }

    @Override
    public final void onError(WeiboException e) {
    }

    @Override
    public final void onIOException(IOException e) {
    }
}
