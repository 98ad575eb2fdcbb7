package org.cocos2dx.UserCenter;

import android.os.Handler;
import android.os.Message;

import com.cyledor.usercenter.NologinPayHelper;

import org.cocos2dx.lib.am;

final class NologinHelperHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// SDK initialization finished
		case 80001:
			UserCenterPayAdapter.nologinPayHelper = new NologinPayHelper(am.c());
			break;
		default:
			break;
		}
	}
}
