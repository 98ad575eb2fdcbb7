/*
 * Stand-in for the user center SDK's handler of the signed-order check without login: it passes
 * the result on to the handler that NologinPayHelper was given.
 */
package com.cyledor.usercenter;

import android.os.Handler;
import android.os.Message;

final class NologinSignCheckHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		NologinPayHelper.closeProgress();
		Message message = new Message();
		message.what = msg.arg1;
		message.obj = NologinPayHelper.mCallBackJson;
		NologinPayHelper.mHandler.sendMessage(message);
	}
}
