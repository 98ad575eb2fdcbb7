/*
 * Posted by UnicomSmsPayAdapter.a(). It passes the product id captured at construction to ab.c
 * when run.
 */
package org.cocos2dx.unicom;

import org.cocos2dx.lib.ab;

final class UnicomPaymentNotifyRunnable implements Runnable {
	private final String productId;
	final UnicomSmsPayAdapter owner;
	
	UnicomPaymentNotifyRunnable(UnicomSmsPayAdapter adapter, String productId) {
		owner = adapter;
		this.productId = productId;
	}
	
	@Override
	public final void run() {
		ab.c(productId);
	}
}
