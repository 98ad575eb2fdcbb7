/*
 * Static helpers behind the feedback dialog. They block reopening while a send is pending, check
 * the contact field against an email or phone pattern, and count message characters against a 140
 * limit. They also enforce a three-minute gap between sends and hand a comma-joined report to
 * FeedbackSubmitThread. Every field lookup goes through the shared static feedbackDialog, so it
 * must be set before any of these methods runs.
 */
package org.cocos2dx.FishingJoy2;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.am;
import org.cocos2dx.lib.m;

public final class FeedbackDialog {
	static Dialog feedbackDialog = null;
	/**
	 * -1 means nothing has been sent yet, which isSendCooldownOver treats as allowed.
	 */
	private static long lastSendTime = -1;
	static boolean dialogVisible = false;
	/**
	 * Set by showFeedbackDialog and cleared only by clearSendInProgress or clearInput; while it is
	 * true, show requests are ignored.
	 */
	static boolean sendInProgress = false;

	private static Pattern emailPattern = Pattern
			.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
	private static Pattern phonePattern = Pattern
			.compile("(^(\\d{2,4}[-_\uff0d\u2014]?)?\\d{3,8}([-_\uff0d\u2014]?\\d{3,8})?([-_\uff0d\u2014]?\\d{1,7})?$)|(^0?1[35]\\d{9}$)");

	public static void showFeedbackDialog() {
		if (sendInProgress)
			return;
		sendInProgress = true;
		am.e().post(
					new CustomerServiceDialogShower());
	}

	public static void showMessage(int strId) {
		String alertText = am.c().getResources()
				.getString(strId);
		am.e().post(new MessageDialogShower(alertText));
	}

	public static void callCustomerService() {
		try {
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:4000000000"));
			am.c().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void updateRemainingChars() {
		int length = getMessageLength();
		// This can go negative: a 150-character message gives -10, which is formatted into the
		// limit string as is.
		int remaining = 140 - length;
		String str = am
				.c()
				.getResources()
				.getString(
						R.string.strCustomerServiceTextLimit);
		str = String.format(str, remaining);

		TextView textLeft = (TextView) feedbackDialog
				.findViewById(R.id.textLeft);
		textLeft.setText(str);
	}

	public static boolean isContactValid() {
		EditText contactEdit = (EditText) feedbackDialog
				.findViewById(R.id.contact);
		// Trimmed before matching, so surrounding spaces are accepted; an empty contact fails both
		// patterns.
		String contactStr = contactEdit.getText().toString().trim();

		Matcher matcher = emailPattern.matcher(contactStr);
		if (matcher.matches()) {
			return true;
		} else {
			matcher = phonePattern.matcher(contactStr);
			if (matcher.matches())
				return true;
			else
				return false;
		}
	}

	public static int getMessageLength() {
		EditText messageEdit = (EditText) feedbackDialog
				.findViewById(R.id.message);
		String messageStr = messageEdit.getText().toString();
		return messageStr.length();
	}

	public static boolean isSendCooldownOver() {
		if (lastSendTime == -1)
			return true;

		long now = System.currentTimeMillis();
		// More than 180000 ms must pass, so a send exactly three minutes later is still refused.
		return (now - lastSendTime) > 3 * 60 * 1000;
	}

	public static void sendFeedback() {
		EditText contactEdit = (EditText) feedbackDialog
				.findViewById(R.id.contact);
		String contactStr = contactEdit.getText().toString();
		String originProblemStr = ((EditText) feedbackDialog
				.findViewById(R.id.message)).getText().toString();
		// Only the message text goes through m.a; getBytes uses the platform default charset.
		String problemStr = m.a(originProblemStr.getBytes());
		String dataStr = am.r() + ","
				+ NativeWrapper.getChannalIDString() + ","
				+ am.n() + "," + am.o() + ","
				+ contactStr + "," + am.i() + "-"
				+ am.j() + "," + Build.MANUFACTURER + "-"
				+ Build.MODEL + "," + problemStr + ","
				+ am.q();
		// The cooldown starts when the thread is launched, not when the submission completes.
		lastSendTime = System.currentTimeMillis();
		new FeedbackSubmitThread(dataStr).start();

	}

	static void clearInput() {
		((EditText) feedbackDialog.findViewById(R.id.contact)).setText("");
		((EditText) feedbackDialog.findViewById(R.id.message)).setText("");
		clearSendInProgress();
	}

	static void clearSendInProgress() {
		sendInProgress = false;
	}
}
