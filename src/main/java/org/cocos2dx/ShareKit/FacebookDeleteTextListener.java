/*
 * Dialog button handler for ShareFacebookActivity: it empties the text box.
 */
package org.cocos2dx.ShareKit;

import android.content.DialogInterface;

final class FacebookDeleteTextListener implements DialogInterface.OnClickListener {
    final ShareFacebookActivity owner;

    FacebookDeleteTextListener(ShareFacebookActivity shareFacebookActivity) {
        owner = shareFacebookActivity;
    }

    @Override
    public final void onClick(DialogInterface di, int id) {
        owner.contentEdit.setText("");
    }
}
