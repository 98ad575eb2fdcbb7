/*
 * Stand-in for the user center SDK's handler of the signed-order check for a logged-in user: it
 * passes the result on to the handler that LoginPayHelper was given.
 */
package com.cyledor.usercenter;

import android.os.Handler;
import android.os.Message;

final class SignCheckHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		LoginPayHelper.closeProgress();
		Message message = new Message();
		message.what = msg.arg1;
		message.obj = LoginPayHelper.mCallBackJson;
		LoginPayHelper.mHandler.sendMessage(message);
	}
}
