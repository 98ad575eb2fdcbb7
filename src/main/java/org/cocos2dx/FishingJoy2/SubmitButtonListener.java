/*
 * Validates the feedback form on submit, shows the message for the first check that fails, and
 * sends only when every check passes.
 */
package org.cocos2dx.FishingJoy2;

import android.view.View;

final class SubmitButtonListener implements View.OnClickListener {
	SubmitButtonListener(CustomerServiceDialogShower dialogShower) {
	}

	public final void onClick(View v) {
		int length = FeedbackDialog.getMessageLength();
		// Checked in this order, so contact "abc" with an empty message reports only the bad
		// contact; 140 characters pass, 141 are too long.
		if (!FeedbackDialog.isContactValid()) {
			FeedbackDialog.showMessage(R.string.strCustomerServiceContactInvalid);
		} else if (length == 0) {
			FeedbackDialog.showMessage(R.string.strCustomerServiceMessageEmpty);
		} else if (length > 140) {
			FeedbackDialog.showMessage(R.string.strCustomerServiceMessageTooLong);
		} else if (!FeedbackDialog.isSendCooldownOver()) {
			FeedbackDialog.showMessage(R.string.strCustomerServiceSendTooOften);
		} else {
			FeedbackDialog.sendFeedback();
		}
	}
}
