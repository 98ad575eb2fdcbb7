/*
 * Keeps the Twitter access token, its secret and the user's name in shared preferences, so a
 * login survives restarts.
 */
package org.cocos2dx.ShareKit;

import android.content.Context;
import android.content.SharedPreferences;

import twitter4j.auth.AccessToken;

final class TwitterPrefs {
    private static final String PREFS_NAME = "twitter_oauth";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_SECRET = "access_token_secret";
    private static final String KEY_USER_NAME = "user_name";
    private final SharedPreferences prefs;

    TwitterPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // Null while no token has been saved.
    final AccessToken getAccessToken() {
        String token = prefs.getString(KEY_TOKEN, null);
        String secret = prefs.getString(KEY_SECRET, null);
        if (token == null || secret == null) {
            return null;
        }
        return new AccessToken(token, secret);
    }

    final void saveAccessToken(AccessToken accessToken, String userName) {
        prefs.edit()
            .putString(KEY_TOKEN, accessToken.getToken())
            .putString(KEY_SECRET, accessToken.getTokenSecret())
            .putString(KEY_USER_NAME, userName)
            .commit();
    }

    final String getUserName() {
        return prefs.getString(KEY_USER_NAME, "");
    }
}
