/*
 * Dialog button handler for ShareActivity: it empties the text box.
 */
package org.cocos2dx.ShareKit;

import android.content.DialogInterface;

final class WeiboDeleteTextListener implements DialogInterface.OnClickListener {
    final ShareActivity owner;
    
    WeiboDeleteTextListener(ShareActivity shareActivity) {
        owner = shareActivity;
    }

    @Override
    public final void onClick(DialogInterface di, int id) {
        owner.contentEdit.setText("");
    }
}
