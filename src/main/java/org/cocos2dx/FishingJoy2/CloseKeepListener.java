/*
 * Button handler that dismisses only the dialog it was clicked in; the constructor's argument is
 * not kept.
 */
package org.cocos2dx.FishingJoy2;

import android.content.DialogInterface;

final class CloseKeepListener implements DialogInterface.OnClickListener {
	CloseKeepListener(CloseButtonListener closeListener) {
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
