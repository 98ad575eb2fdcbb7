/*
 * Handles the result of the Facebook login dialog. On success it saves the client's token and
 * expiry into the activity's sessionPrefs so a later onCreate can restore the session. Cancel,
 * dialog errors and Facebook errors all close the share screen; the two error cases also post a
 * failure toast to the UI thread first.
 */
package org.cocos2dx.ShareKit;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

import org.cocos2dx.lib.am;

final class FacebookLoginListener implements DialogListener {
	final ShareFacebookActivity activity;

	FacebookLoginListener(ShareFacebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
		ShareFacebookActivity.log("User canceled Login");
		activity.finish();
	}

	@Override
	public final void onComplete(Bundle values) {
		ShareFacebookActivity.log("LoginDialog: onComplete");

		SharedPreferences.Editor editor = activity.sessionPrefs.edit();
		editor.putString("access_token", activity.facebook.getAccessToken()); 
		editor.putLong("access_expires", activity.facebook.getAccessExpires());
		// commit() writes synchronously, so the saved token is in place before the next onCreate
		// reads it.
		editor.commit();
	}

	@Override
	public final void onError(DialogError e) {
		am.c().runOnUiThread(new LoginDialogErrorToast(this));
		activity.finish();
	}

	@Override
	public final void onFacebookError(FacebookError e) {
		am.c().runOnUiThread(new LoginFailedToast(this));
		activity.finish();
	}
}
