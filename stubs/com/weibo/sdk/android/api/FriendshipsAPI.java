/*
 * Stand-in for the Sina Weibo SDK's friendship API. create answers its listener on a thread of its
 * own: a token that Weibo.authorize did not issue, or that has expired, is refused with onError.
 * Each follow is kept in followed as "uid screen_name", so that a run can see it.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class FriendshipsAPI {
	public static final List<String> followed = new CopyOnWriteArrayList<String>();
	private final Oauth2AccessToken token;

	public FriendshipsAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	public void create(final long uid, final String screenName, final RequestListener listener) {
		new Thread(new Runnable() {
			public void run() {
				if (token == null || !Weibo.tokens.contains(token.getToken()) || token.getExpiresTime() < System.currentTimeMillis()) {
					listener.onError(new WeiboException("invalid_access_token"));
					return;
				}
				followed.add(uid + " " + screenName);
				listener.onComplete("{\"id\":" + uid + ",\"screen_name\":" + JSONObject.quote(screenName) + "}");
			}
		}).start();
	}
}
