/*
 * Drives Twitter OAuth login and status posting. startLogin shows a progress dialog and runs
 * RequestTokenThread, whose result reaches TwitterHandler, which opens an authorization dialog on
 * the returned URL. completeLogin then pulls the verifier from the callback URL and runs
 * AccessTokenThread, which applies the token to the twitter4j client and saves it in prefs. A
 * token already saved in prefs is applied at construction, so isLoggedIn is true without a new
 * login. The posting methods call twitter4j on the caller's thread and rethrow its checked
 * exception unchecked.
 */
package org.cocos2dx.ShareKit;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Window;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

public final class TwitterManager
{
    /**
     * Gates the debug logging in the token threads.
     */
    static boolean debug = false;
    Context context;
    TwitterListener listener;
    TwitterPrefs prefs;
    ProgressDialog progressDialog;
    Twitter twitter;
    CommonsHttpOAuthConsumer consumer;
    OAuthProvider provider;
    private String consumerKey;
    private String consumerSecret;
    /**
     * Starts true and is cleared the first time applyAccessToken sets the consumer, so later calls
     * after a new login set only the token.
     */
    private boolean consumerInitialized;
    /**
     * Null until a token is loaded from prefs or obtained by AccessTokenThread; isLoggedIn tests
     * only this field.
     */
    AccessToken accessToken;
    /**
     * The worker threads send their results here, and TwitterHandler handles them on its own
     * thread.
     */
    Handler handler;

    public TwitterManager(final Context context, final String consumerKey, final String consumerSecret) {
        this.consumerInitialized = true;
        this.handler = new TwitterHandler(this);
        this.context = context;
        this.twitter = new TwitterFactory().getInstance();
        this.prefs = new TwitterPrefs(context);
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.consumer = new CommonsHttpOAuthConsumer(this.consumerKey, this.consumerSecret);
        // Signpost provider with Twitter's request, access and authorize endpoints; both token
        // threads use it together with the consumer above.
        this.provider = new DefaultOAuthProvider("https://twitter.com/oauth/request_token", "https://twitter.com/oauth/access_token", "https://twitter.com/oauth/authorize");
        // Restores a saved login; applyAccessToken does nothing when prefs held no token.
        this.accessToken = this.prefs.getAccessToken();
        this.applyAccessToken();
    }

    // Extracts the oauth_verifier query parameter from the callback URL.
    private static String parseVerifier(final String callbackUrl) {
        // Stays "" when the URL has no oauth_verifier pair or cannot be parsed.
        String verifier = "";
        try {
            final String httpUrl = callbackUrl.replace("twitterapp", "http");
            for (final String param : new URL(httpUrl).getQuery().split("&")) {
                final String[] pair = param.split("=");
                // Keys and values are URL-decoded, and only the first oauth_verifier pair is used.
                if (URLDecoder.decode(pair[0]).equals("oauth_verifier")) {
                    verifier = URLDecoder.decode(pair[1]);
                    break;
                }
            }
        }
        catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
        return verifier;
    }

    /**
     * Called at construction and by AccessTokenThread after a login; it does nothing while no
     * token exists, otherwise it sets the consumer once and then the current token.
     */
    final void applyAccessToken() {
        if (this.accessToken != null) {
            if (this.consumerInitialized) {
                this.twitter.setOAuthConsumer(this.consumerKey, this.consumerSecret);
                this.consumerInitialized = false;
            }
            this.twitter.setOAuthAccessToken(this.accessToken);
        }
    }

    /**
     * Blocks for the network call; a TwitterException reaches the caller unchecked through
     * rethrow.
     */
    public final void postStatus(final String status) {
        try {
            this.twitter.updateStatus(status);
        } catch (TwitterException e) {
            throw rethrow(e);
        }
    }

    public final void postStatusWithMedia(final String status, final String imagePath) {
        final StatusUpdate statusUpdate = new StatusUpdate(status);
        // Only the path is stored here; twitter4j reads the file when updateStatus sends the
        // request.
        statusUpdate.setMedia(new File(imagePath));
        try {
            this.twitter.updateStatus(statusUpdate);
        } catch (TwitterException e) {
            throw rethrow(e);
        }
    }

    public final void setListener(final TwitterListener listener) {
        this.listener = listener;
    }

    public final boolean isLoggedIn() {
        return this.accessToken != null;
    }

    public final String getUserName() {
        return this.prefs.getUserName();
    }

    /**
     * Second login step, where callbackUrl is the URL from the authorization dialog; the progress
     * dialog stays up until TwitterHandler receives AccessTokenThread's message.
     */
    public final void completeLogin(final String callbackUrl) {
        this.progressDialog.setMessage("Finalizing ...");
        this.progressDialog.show();
        new AccessTokenThread(this, parseVerifier(callbackUrl)).start();
    }

    /**
     * First login step; the outcome reaches either the listener or a new auth dialog through
     * handler.
     */
    public final void startLogin() {
        this.progressDialog.setMessage("Initializing ...");
        this.progressDialog.show();
        new RequestTokenThread(this).start();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
