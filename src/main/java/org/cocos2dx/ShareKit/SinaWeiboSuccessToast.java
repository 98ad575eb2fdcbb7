package org.cocos2dx.ShareKit;

import android.widget.Toast;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.am;

/**
 * Runnable that shows the short share-succeeded string toast.
 */
final class SinaWeiboSuccessToast implements Runnable {
    @Override
    public final void run() {
        Toast.makeText(am.c(), R.string.strShareWeiboSuccess, Toast.LENGTH_SHORT).show();
    }
}
