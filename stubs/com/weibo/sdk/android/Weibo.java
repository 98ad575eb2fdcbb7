/*
 * Stand-in for the Sina Weibo SDK's client (an outside sign-in service). authorize signs in at
 * once: it issues a new token, keeps it in tokens (the only tokens the API stand-ins accept) and
 * hands it to the listener's onComplete as access_token and expires_in, as a sign-in would.
 */
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Weibo {
	public static final List<String> tokens = new CopyOnWriteArrayList<String>();
	private static Weibo instance;
	private final String appKey;

	private Weibo(String appKey) {
		this.appKey = appKey;
	}

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null || !instance.appKey.equals(appKey)) {
			instance = new Weibo(appKey);
		}
		return instance;
	}

	public void authorize(Context context, WeiboDialogListener listener) {
		String token = appKey + "." + UUID.randomUUID().toString().replace("-", "");
		tokens.add(token);
		Bundle values = new Bundle();
		values.putString("access_token", token);
		values.putString("expires_in", "86400");
		listener.onComplete(values);
	}
}
