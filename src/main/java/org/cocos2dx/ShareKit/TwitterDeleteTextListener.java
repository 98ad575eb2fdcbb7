/*
 * "Yes" handler of SHKTwitterActivity's delete-text dialog: it empties the text box, so send
 * posts no text.
 */
package org.cocos2dx.ShareKit;

import android.content.DialogInterface;

final class TwitterDeleteTextListener implements DialogInterface.OnClickListener {
    final SHKTwitterActivity owner;

    TwitterDeleteTextListener(SHKTwitterActivity shkTwitterActivity) {
        owner = shkTwitterActivity;
    }

    @Override
    public final void onClick(DialogInterface di, int id) {
        owner.contentEdit.setText("");
    }
}
