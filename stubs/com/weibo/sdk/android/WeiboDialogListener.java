/*
 * Stand-in for the Sina Weibo SDK's authorization listener: the result of Weibo.authorize.
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboDialogListener {
	void onComplete(Bundle values);

	void onError(WeiboException e);

	void onCancel();
}
