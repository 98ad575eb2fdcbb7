/*
 * Redeems a code on a background thread and applies the result, reading the reply from
 * RedeemManager.fetchUrlContent as JSON fields. A status of "ok" with a matching sign credits the
 * amount in info, marks the code used and reports that in a second request. "code used" only marks
 * the code and shows a message, and anything else shows the failure text. The sign check relies on
 * RedeemManager.lastTimestamp still holding the timestamp of the request that produced this reply.
 */
package org.cocos2dx.FishingJoy2;

import org.cocos2dx.lib.am;

final class RedeemCodeThread extends Thread {
	private final String redeemUrl;
	private final String redeemCode;

	RedeemCodeThread(String url, String code) {
		this.redeemUrl = url;
		this.redeemCode = code;
	}

	public final void run() {
		String response = RedeemManager.fetchUrlContent(this.redeemUrl);
		RedeemManager.logRedeem("response value is " + response);
		// Any status other than "ok" or "code used" falls through to the generic failure message.
		String status = RedeemManager.getJsonField(response, "status");

		if (status.equals("ok")) {
			String info = RedeemManager.getJsonField(response, "info");
			String remoteSign = RedeemManager.getJsonField(response,
					"sign");
			// The local sign is computed over the returned info and the request timestamp
			String signSource = String.format("%s,%s", new Object[] { info,
					RedeemManager.lastTimestamp });
			// The hash is rendered as plain decimal with %d, so remoteSign must be exactly that
			// decimal text, including a leading minus for negative values, to compare equal.
			String signInput = String.format("%d",
					new Object[] { Long.valueOf(RedeemManager
							.computeSignHash(signSource)) });
			RedeemManager.logRedeem("current time stamp is "
					+ RedeemManager.lastTimestamp);
			RedeemManager.logRedeem("local sign is :" + signInput);
			RedeemManager.logRedeem("remote sign is :" + remoteSign);

			if (signInput.equals(remoteSign)) {
				// parseInt throws NumberFormatException when info is not an integer; nothing here
				// catches it, so the thread ends before anything is credited.
				int increase = Integer.parseInt(info);
				RedeemManager.showRedeemResult(increase);
				// The code is marked used locally before the server is told, and the reply to that
				// second request is ignored.
				RedeemManager.markCodeUsed(this.redeemCode);
				String usedUrl = RedeemManager.buildUsedCodeUrl(this.redeemCode);
				RedeemManager.logRedeem("usedURL is " + usedUrl);
				RedeemManager.fetchUrlContent(usedUrl);
			} else {
				RedeemManager.showRedeemMessage(am.c()
						.getResources().getString(
								R.string.strRedeemFailed));
			}
		} else if (status.equals("code used")) {
			RedeemManager.markCodeUsed(this.redeemCode);
			RedeemManager.showRedeemMessage(am.c()
					.getResources().getString(R.string.strCodeUsed));
		} else {
			RedeemManager.showRedeemMessage(am.c()
					.getResources()
					.getString(R.string.strRedeemFailed));
		}
	}
}
