/*
 * Refreshes the feedback dialog's remaining-character count after every edit; with 140 characters
 * entered the tests read "0 characters left". The other two callbacks do nothing.
 */
package org.cocos2dx.FishingJoy2;

import android.text.Editable;
import android.text.TextWatcher;

final class MessageTextWatcher implements TextWatcher {
	MessageTextWatcher(CustomerServiceDialogShower dialogShower) {
	}

	public final void afterTextChanged(Editable s) {
		FeedbackDialog.updateRemainingChars();
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
