/*
 * Dialog showing Twitter's authorization page in a WebView. When the page redirects to the
 * twitterapp://connect callback, the dialog closes and hands that URL to its listener; a page
 * that fails to load closes it with an error instead.
 */
package org.cocos2dx.ShareKit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TwitterAuthDialog extends Dialog {
    static final String CALLBACK_URL = "twitterapp://connect";
    final String url;
    final TwitterAuthDialogListener listener;

    TwitterAuthDialog(Context context, String url, TwitterAuthDialogListener listener) {
        super(context);
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AuthWebViewClient());
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
    }

    private final class AuthWebViewClient extends WebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith(CALLBACK_URL)) {
                dismiss();
                listener.onComplete(url);
                return true;
            }
            return false;
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            dismiss();
            listener.onError(description);
        }
    }
}
