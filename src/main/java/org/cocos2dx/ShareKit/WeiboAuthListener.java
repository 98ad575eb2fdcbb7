/*
 * Handles the result of Weibo authorization. On success the access_token and expires_in values
 * become SinaWeiboShare.accessToken and the share screen opens; an error or a cancel shows the
 * failed toast.
 */
package org.cocos2dx.ShareKit;

import android.os.Bundle;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboDialogListener;
import com.weibo.sdk.android.WeiboException;

final class WeiboAuthListener implements WeiboDialogListener {
    @Override
    public final void onComplete(Bundle values) {
        SinaWeiboShare.accessToken = new Oauth2AccessToken(values.getString("access_token"), values.getString("expires_in"));
        SinaWeiboShare.openShareActivity();
    }

    @Override
    public final void onError(WeiboException e) {
        SinaWeiboShare.showFailedToast();
    }

    @Override
    public final void onCancel() {
        SinaWeiboShare.showFailedToast();
    }
}
