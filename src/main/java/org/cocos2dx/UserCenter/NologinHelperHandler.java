/*
 * Handles the result of the initSDK call made by UserCenterPayAdapter. Only INIT_SUCCESS creates
 * the shared nologinPayHelper; every other message is ignored.
 */
package org.cocos2dx.UserCenter;

import android.os.Handler;
import android.os.Message;

import com.cyledor.usercenter.NologinPayHelper;
import com.cyledor.usercenter.ResultFlag;

import org.cocos2dx.lib.am;

final class NologinHelperHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case ResultFlag.INIT_SUCCESS:
			UserCenterPayAdapter.nologinPayHelper = new NologinPayHelper(am.c());
			break;
		default:
			break;
		}
	}
}
