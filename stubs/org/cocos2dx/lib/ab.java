/*
 * Stand-in for the engine's pay manager: it keeps the registered pay adapters and tells the
 * native game how a product request or a payment ended.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public final class ab {
	public static final List<ag> adapters = new ArrayList<ag>();

	public static void a(ag adapter) {
		adapters.add(adapter);
	}

	public static void d(ag adapter) {
		adapters.add(adapter);
	}

	public static void c(String productId) {
		NativeWrapper.tell("productDataReady " + productId);
	}

	public static void d(String productId) {
		NativeWrapper.tell("paymentFailed " + productId);
	}

	public static void e(String productId) {
		NativeWrapper.tell("paymentSucceeded " + productId);
	}
}
