/*
 * Request listener for feed posts: on success it logs and posts a success toast to the UI thread,
 * and it keeps the base class's failure handling.
 */
package org.cocos2dx.ShareKit;

import org.cocos2dx.lib.am;

final class FacebookSuccessListener extends FacebookRequestListener {

	FacebookSuccessListener(ShareFacebookActivity activity) {
		super(activity);
	}

	@Override
	public final void onComplete(String response, Object state) {
		ShareFacebookActivity.log("Send Success!");
		am.c().runOnUiThread(new FacebookSuccessToast(this));
	}
}
