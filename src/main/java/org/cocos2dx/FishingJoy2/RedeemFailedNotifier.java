/*
 * Runnable that only notifies the native side that a redemption failed.
 */
package org.cocos2dx.FishingJoy2;

import org.cocos2dx.lib.NativeWrapper;

final class RedeemFailedNotifier implements Runnable {
	public final void run() {
		NativeWrapper.nativeRedeemFailed();
	}
}
