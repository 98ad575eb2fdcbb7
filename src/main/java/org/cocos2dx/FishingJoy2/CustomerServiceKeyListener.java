/*
 * Intercepts the back key on the feedback dialog and replaces it with a Yes/No confirmation. Yes
 * (CancelConfirmListener) clears and dismisses the dialog, and No (CustomerServiceKeepListener)
 * leaves it open.
 */
package org.cocos2dx.FishingJoy2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import org.cocos2dx.lib.am;

final class CustomerServiceKeyListener implements
		DialogInterface.OnKeyListener {
	CustomerServiceKeyListener(CustomerServiceDialogShower dialogShower) {
	}

	public final boolean onKey(DialogInterface dialog, int key,
			KeyEvent event) {
		boolean result = false;
		// Only ACTION_DOWN of the back key is consumed, and returning true stops the default
		// handling; all other keys and actions return false.
		if ((key == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					am.c());
			alertDialog.setMessage(R.string.strCustomerServiceConfirmCancel);
			alertDialog.setPositiveButton(R.string.strAlertDialogNo,
					new CustomerServiceKeepListener(this));
			alertDialog.setNegativeButton(R.string.strAlertDialogYes,
					new CancelConfirmListener(this));
			alertDialog.create().show();

			result = true;
		}

		return result;
	}
}
