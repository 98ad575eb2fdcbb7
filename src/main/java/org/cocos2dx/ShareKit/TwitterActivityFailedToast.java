/*
 * Runnable that shows the short share-failed string toast when SHKTwitterActivity cannot be
 * started.
 */
package org.cocos2dx.ShareKit;

import android.widget.Toast;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.am;

final class TwitterActivityFailedToast implements Runnable {
    @Override
    public final void run() {
        Toast.makeText(am.c(), R.string.strShareWeiboFailed, Toast.LENGTH_SHORT).show();
    }
}
