/*
 * Handles the reply to a photo upload and turns it into a feed post. The JSON reply is parsed for
 * the image URLs. A Bundle is then built with the activity's access token, its title as message
 * and the large image URL as link. It is sent as a POST to me/feed through the activity's async
 * runner, and FacebookSuccessListener receives the result. Any failure along the way shows the
 * post-failed toast.
 */
package org.cocos2dx.ShareKit;

import android.os.Bundle;

import com.facebook.android.Util;

import org.json.JSONObject;

final class PhotoUploadListener extends FacebookRequestListener {
    PhotoUploadListener(ShareFacebookActivity shareFacebookActivity) {
        super(shareFacebookActivity);
    }

    @Override
    public final void onComplete(String response, Object state) {
        try {
            ShareFacebookActivity.log("SampleUploadListener.onComplete: Response: " + response);
            JSONObject json = Util.parseJson(response);
            // getString throws JSONException when "src" or "src_big" is missing, which sends
            // control to the catch below.
            final String sourceUrl = json.getString("src");
            final String sourceBigUrl = json.getString("src_big");
            ShareFacebookActivity.log("Uploaded photos url = " + sourceUrl);
            final Bundle params = new Bundle();
            params.putString("access_token", activity.facebook.getAccessToken());
            ShareFacebookActivity.log("SampleUploadListener.onComplete.Content" + activity.title);
            params.putString("message", activity.title);
            params.putString("link", sourceBigUrl);
            params.putString("name", "FishingJoy2");
            activity.asyncRunner.request("me/feed", params, "POST", new FacebookSuccessListener(activity), null);
        } catch (Exception e) {
            // Every exception ends here, whether from parsing or from building the request, so the
            // user sees one failure toast whatever went wrong.
            showPostFailedToast();
        }
    }
}
