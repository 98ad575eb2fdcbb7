/*
 * Posts a prepared feedback body with z.a on a background thread and acts on the JSON reply. Only
 * a status of "ok" shows the success message and dismisses the shared feedback dialog. Any other
 * status, an unparsable reply or any exception shows the failure message and keeps the dialog
 * open. Every path ends with FeedbackDialog.clearSendInProgress().
 */
package org.cocos2dx.FishingJoy2;

import org.cocos2dx.lib.z;
import org.json.JSONObject;

final class FeedbackSubmitThread extends Thread {
	private final String requestBody;

	FeedbackSubmitThread(String requestBody)
	{
		this.requestBody = requestBody;
	}

	public void run()
	{
		try {
			String serverResponse = z.a(
			"https://stat.vendor.example/?s/feedback",
			requestBody);

			JSONObject responseJson = new JSONObject(serverResponse);
			// getString throws when the reply has no status key, so that case ends up in the catch
			// block as a failure.
			String status = responseJson.getString("status");

			if (status.equals("ok")) {
				FeedbackDialog
				.showMessage(R.string.strCustomerServiceSendSuccess);
				FeedbackDialog.feedbackDialog.dismiss();
				FeedbackDialog.clearSendInProgress();
			} else {
				FeedbackDialog
				.showMessage(R.string.strCustomerServiceSendFaild);
				FeedbackDialog.clearSendInProgress();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			FeedbackDialog.showMessage(R.string.strCustomerServiceSendFaild);

			FeedbackDialog.clearSendInProgress();
		}
	}
}
