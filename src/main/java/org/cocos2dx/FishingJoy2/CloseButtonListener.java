/*
 * Handles the feedback dialog's close button by asking for confirmation before anything is closed
 * or cleared.
 */
package org.cocos2dx.FishingJoy2;

import android.app.AlertDialog;
import android.view.View;

import org.cocos2dx.lib.am;

final class CloseButtonListener implements View.OnClickListener {
	CloseButtonListener(
			CustomerServiceDialogShower dialogShower) {
	}

	/**
	 * The positive button carries the No label and keeps the dialog open through
	 * CloseKeepListener, while the negative button carries Yes and clears and dismisses it through
	 * CloseConfirmListener.
	 */
	public final void onClick(View v) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				am.c());
		alertDialog.setMessage(R.string.strCustomerServiceConfirmCancel);
		alertDialog.setPositiveButton(R.string.strAlertDialogNo,
				new CloseKeepListener(this));
		alertDialog.setNegativeButton(R.string.strAlertDialogYes,
				new CloseConfirmListener(this));
		alertDialog.create().show();
	}
}
