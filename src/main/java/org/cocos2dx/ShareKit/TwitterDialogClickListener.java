/*
 * Dialog button handler for SHKTwitterActivity: it hides the picture frame, then runs the
 * activity's picture upload procedure, whichever button was pressed.
 */
package org.cocos2dx.ShareKit;

import android.content.DialogInterface;
import android.view.View;

final class TwitterDialogClickListener implements DialogInterface.OnClickListener {
    final SHKTwitterActivity owner;
    
    TwitterDialogClickListener(SHKTwitterActivity shkTwitterActivity) {
        owner = shkTwitterActivity;
    }
    
    @Override
    public final void onClick(DialogInterface di, int id) {
        owner.picFrame.setVisibility(View.GONE);
        owner.uploadPictureProc();
    }
}
