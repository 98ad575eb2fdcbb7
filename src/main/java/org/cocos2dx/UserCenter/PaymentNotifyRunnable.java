/*
 * Keeps the product id given at construction and passes it to ab.c when run;
 * UserCenterPayAdapter.a() posts it.
 */
package org.cocos2dx.UserCenter;

import org.cocos2dx.lib.ab;

final class PaymentNotifyRunnable implements Runnable {
	private final String productId;
	final UserCenterPayAdapter owner;
	PaymentNotifyRunnable(UserCenterPayAdapter owner, String productId) {
		this.owner = owner;
		this.productId = productId;
	}
	@Override
	public final void run() {
		ab.c(productId);
	}
}
