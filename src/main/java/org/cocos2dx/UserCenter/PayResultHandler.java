package org.cocos2dx.UserCenter;

import android.os.Handler;
import android.os.Message;

import org.cocos2dx.lib.ab;

final class PayResultHandler extends Handler {

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 90000:
			ab.e(UserCenterPayAdapter.pendingProductId);
			break;
		case 90004:
			// marks the payment as started, then reports it as failed for now
			UserCenterPayAdapter.paymentStarted = true;
		default:
			ab.d(UserCenterPayAdapter.pendingProductId);
			break;
		}
	}
}
