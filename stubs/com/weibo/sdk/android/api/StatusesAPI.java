/*
 * Stand-in for the Sina Weibo SDK's status API. update and upload answer their listener on a
 * thread of their own: a token that Weibo.authorize did not issue, or that has expired, is refused
 * with onError, as is an empty status, and a picture file that cannot be read gives onIOException.
 * What is posted is kept in posted (the text, and with a picture its file name and size), so that a
 * run can see it.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class StatusesAPI {
	public static final List<String> posted = new CopyOnWriteArrayList<String>();
	private final Oauth2AccessToken token;

	public StatusesAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	public void update(String content, String lat, String lon, RequestListener listener) {
		post(content, null, listener);
	}

	public void upload(String content, String file, String lat, String lon, RequestListener listener) {
		post(content, file, listener);
	}

	private void post(final String content, final String file, final RequestListener listener) {
		new Thread(new Runnable() {
			public void run() {
				if (token == null || !Weibo.tokens.contains(token.getToken()) || token.getExpiresTime() < System.currentTimeMillis()) {
					listener.onError(new WeiboException("invalid_access_token"));
					return;
				}
				if (content == null || content.isEmpty()) {
					listener.onError(new WeiboException("content is null"));
					return;
				}
				String status = content;
				if (file != null) {
					try {
						File picture = new File(file);
						status += " [" + picture.getName() + " " + Files.readAllBytes(picture.toPath()).length + "]";
					} catch (IOException e) {
						listener.onIOException(e);
						return;
					}
				}
				posted.add(status);
				listener.onComplete("{\"id\":" + posted.size() + ",\"text\":" + JSONObject.quote(content) + "}");
			}
		}).start();
	}
}
