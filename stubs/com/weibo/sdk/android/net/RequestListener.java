/*
 * Stand-in for the Sina Weibo SDK's request listener: answered off the UI thread with the
 * service's JSON reply, a refusal, or a file that could not be read.
 */
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

import java.io.IOException;

public interface RequestListener {
	void onComplete(String response);

	void onError(WeiboException e);

	void onIOException(IOException e);
}
