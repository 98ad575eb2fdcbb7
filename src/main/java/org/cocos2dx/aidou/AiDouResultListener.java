/*
 * Maps the result status to ab calls on AiDouPayAdapter.pendingProductId. Status 0 goes to ab.e,
 * and every other value falls through to ab.d.
 */
package org.cocos2dx.aidou;

import com.egamefei.sdk.control.AiDouListener;

import org.cocos2dx.lib.ab;

final class AiDouResultListener implements AiDouListener {
	@Override
	public final void onResult(int status, String message, String orderinfo) {
		switch (status) {
		case 0:
			ab.e(AiDouPayAdapter.pendingProductId);
			break;
		default:
		case 1:
		case 2:
			ab.d(AiDouPayAdapter.pendingProductId);
		}
	}
}
