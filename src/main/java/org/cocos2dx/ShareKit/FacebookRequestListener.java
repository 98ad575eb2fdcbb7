/*
 * Base listener for async Facebook requests. Each failure callback logs where it can and shows one
 * shared failure toast through runOnUiThread, because the runner calls back off the UI thread.
 * Success does nothing here; subclasses override onComplete.
 */
package org.cocos2dx.ShareKit;

import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.cocos2dx.lib.am;

class FacebookRequestListener implements RequestListener {
	final ShareFacebookActivity activity;

	FacebookRequestListener(ShareFacebookActivity activity) {
		this.activity = activity;
	}
	
	protected final void showPostFailedToast() {
		am.c().runOnUiThread(new FacebookFailToast(this));
	}
	
	@Override
	public void onComplete(String response, Object state) {}

	@Override
	public void onFacebookError(FacebookError e, Object state) {
		ShareFacebookActivity.log("onFacebookError");
		showPostFailedToast();
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException e, Object state) {
		ShareFacebookActivity.log("onFileNotFoundException");
		showPostFailedToast();
	}

	@Override
	public void onIOException(IOException e, Object state) {
		// The only failure path here that does not log before showing the toast.
		showPostFailedToast();
	}

	@Override
	public void onMalformedURLException(MalformedURLException e, Object state) {
		ShareFacebookActivity.log("onMalformedURLException");
		showPostFailedToast();
	}
}
