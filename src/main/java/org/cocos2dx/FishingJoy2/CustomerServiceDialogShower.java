/*
 * Builds and shows the full-screen customer-service feedback dialog and wires up its listeners.
 * The created AlertDialog is stored in the static FeedbackDialog.feedbackDialog, which the confirm
 * listeners and FeedbackSubmitThread later clear or dismiss. The dialog is non-cancelable, so the
 * back key goes to CustomerServiceKeyListener, which asks for confirmation first.
 */
package org.cocos2dx.FishingJoy2;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.cocos2dx.lib.am;

final class CustomerServiceDialogShower implements Runnable {
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(am.c());
		View view = View.inflate(am.c(),
				R.layout.customer_service_edit_view, null);
		builder.setCancelable(false);
		FeedbackDialog.feedbackDialog = builder.setView(view).create();
		FeedbackDialog.feedbackDialog
				.setOnKeyListener(new CustomerServiceKeyListener(this));

		TextView phoneNum = (TextView) view
				.findViewById(R.id.PhoneNum);
		phoneNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		phoneNum.setOnClickListener(new PhoneClickListener(this));

		FeedbackDialog.feedbackDialog.show();
		// The window is sized after show() so that the MATCH_PARENT layout applies to the window
		// as it is shown.
		FeedbackDialog.feedbackDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		MessageTextWatcher textWatcher = new MessageTextWatcher(this);
		// The message and button views are looked up on the dialog after show(), once its content
		// view is in place.
		EditText message = (EditText) FeedbackDialog.feedbackDialog
				.findViewById(R.id.message);
		message.addTextChangedListener(textWatcher);
		// Called once at the start so that the remaining-character count appears before any text
		// is typed.
		FeedbackDialog.updateRemainingChars();

		Button close = (Button) FeedbackDialog.feedbackDialog
				.findViewById(R.id.closeBtn);
		close.setOnClickListener(new CloseButtonListener(this));

		Button submit = (Button) FeedbackDialog.feedbackDialog
				.findViewById(R.id.submitBtn);
		submit.setOnClickListener(new SubmitButtonListener(this));
	}
}
