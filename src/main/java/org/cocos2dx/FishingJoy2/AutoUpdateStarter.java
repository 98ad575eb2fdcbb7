/*
 * Runnable that passes FishingJoyAutoUpdateNotifier.getCheckVersionUrl() to i.b, but only when
 * am.f() returns true.
 */
package org.cocos2dx.FishingJoy2;

import org.cocos2dx.lib.am;
import org.cocos2dx.lib.i;

final class AutoUpdateStarter implements Runnable {
	public final void run() {
		if (am.f()) {
			i
			.b(FishingJoyAutoUpdateNotifier.getCheckVersionUrl());
		}
	}
}
