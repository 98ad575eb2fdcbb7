/*
 * Yes handler of the close-button confirmation: it clears the feedback input and dismisses
 * FeedbackDialog.feedbackDialog; the constructor argument is ignored.
 */
package org.cocos2dx.FishingJoy2;

import android.content.DialogInterface;

final class CloseConfirmListener implements DialogInterface.OnClickListener {
	CloseConfirmListener(CloseButtonListener closeListener) {
	}

	public final void onClick(DialogInterface dialog, int which) {
		FeedbackDialog.clearInput();
		FeedbackDialog.feedbackDialog.dismiss();
	}
}
