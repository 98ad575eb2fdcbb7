/*
 * Dialog button handler for ShareFacebookActivity: it hides the picture frame, then runs its
 * picture upload procedure, whichever button was pressed.
 */
package org.cocos2dx.ShareKit;

import android.content.DialogInterface;
import android.view.View;

final class FacebookDialogClickListener implements DialogInterface.OnClickListener {
    final ShareFacebookActivity owner;
    
    FacebookDialogClickListener(ShareFacebookActivity shareFacebookActivity) {
        owner = shareFacebookActivity;
    }

    @Override
    public final void onClick(DialogInterface di, int id) {
        owner.picFrame.setVisibility(View.GONE);
        owner.uploadPictureProc();
    }
}
