/*
 * Stand-in for the user center SDK's initializer (the billing service is not reached here): it
 * tells the caller's handler that the SDK is ready.
 */
package com.cyledor.usercenter;

import android.content.Context;
import android.os.Handler;

public final class InitHelper {
	public InitHelper(Context context) {
	}

	public void initSDK(String appId, String appKey, Handler handler) {
		handler.sendEmptyMessage(ResultFlag.INIT_SUCCESS);
	}
}
