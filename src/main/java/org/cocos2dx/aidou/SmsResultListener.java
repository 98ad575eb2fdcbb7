/*
 * Routes SMS outcomes for AiDouPayAdapter.pendingProductId: smsOK calls ab.e, while smsCancel and
 * smsFail both call ab.d. The code, type and info arguments are ignored.
 */
package org.cocos2dx.aidou;

import cn.game189.sms.f;

import org.cocos2dx.lib.ab;

final class SmsResultListener implements f {
	@Override
	public final void smsCancel(String code, int type, String info) {		
		ab.d(AiDouPayAdapter.pendingProductId);		
	}
	
	@Override
	public final void smsFail(String code, int type, String info) {		
		ab.d(AiDouPayAdapter.pendingProductId);
	}
	
	@Override
	public final void smsOK(String code, String info) {
		ab.e(AiDouPayAdapter.pendingProductId);
	}
}
