/*
 * Button handler that only dismisses the dialog it belongs to; the key listener passed in is not
 * stored.
 */
package org.cocos2dx.FishingJoy2;

import android.content.DialogInterface;

final class CustomerServiceKeepListener implements DialogInterface.OnClickListener {
	CustomerServiceKeepListener(CustomerServiceKeyListener keyListener) {
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
