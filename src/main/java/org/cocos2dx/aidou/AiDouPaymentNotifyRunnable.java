/*
 * Holds the product id given at construction and hands it to ab.c when run, so the id is fixed
 * when the object is built.
 */
package org.cocos2dx.aidou;

import org.cocos2dx.lib.ab;

final class AiDouPaymentNotifyRunnable implements Runnable {
	private final String productId;
	final AiDouPayAdapter owner;
	
	AiDouPaymentNotifyRunnable(AiDouPayAdapter adapter, String productId) {
		owner = adapter;
		this.productId = productId;
	}
	
	@Override
	public final void run() {
		ab.c(productId);
	}
}
