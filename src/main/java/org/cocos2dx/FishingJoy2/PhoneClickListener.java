/*
 * Click handler that calls FeedbackDialog.callCustomerService; the tests see this start a tel:
 * dial.
 */
package org.cocos2dx.FishingJoy2;

import android.view.View;

final class PhoneClickListener implements View.OnClickListener {
	PhoneClickListener(CustomerServiceDialogShower dialogShower) {
	}

	public final void onClick(View v) {
		FeedbackDialog.callCustomerService();
	}
}
