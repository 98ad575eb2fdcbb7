/*
 * Dialog button handler for ShareActivity: it hides the picture frame, then runs its picture
 * upload procedure, whichever button was pressed.
 */
package org.cocos2dx.ShareKit;

import android.content.DialogInterface;
import android.view.View;

final class ShareDialogClickListener implements DialogInterface.OnClickListener {
    final ShareActivity owner;
    
    ShareDialogClickListener(ShareActivity shareActivity) {
        owner = shareActivity;
    }

    @Override
    public final void onClick(DialogInterface di, int id) {
        owner.picFrame.setVisibility(View.GONE);
        owner.uploadPictureProc();
    }
}
