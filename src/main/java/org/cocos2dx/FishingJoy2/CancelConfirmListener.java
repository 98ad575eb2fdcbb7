/*
 * Yes handler of the back-key confirmation: it clears the feedback input through FeedbackDialog
 * and dismisses the shared FeedbackDialog.feedbackDialog; the constructor argument is ignored.
 */
package org.cocos2dx.FishingJoy2;

import android.content.DialogInterface;

final class CancelConfirmListener implements DialogInterface.OnClickListener {
	CancelConfirmListener(CustomerServiceKeyListener keyListener) {
	}

	public final void onClick(DialogInterface dialog, int which) {
		FeedbackDialog.clearInput();
		FeedbackDialog.feedbackDialog.dismiss();
	}
}
