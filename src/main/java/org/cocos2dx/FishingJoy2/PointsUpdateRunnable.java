/*
 * Holds the currency name and point total from getUpdatePoints and hands both to al.a when the GL
 * surface view runs it.
 */
package org.cocos2dx.FishingJoy2;

import org.cocos2dx.lib.al;

final class PointsUpdateRunnable implements Runnable {
	final FishingJoyWrapper owner;
	private final String currencyName;
	private final int pointTotal;

	PointsUpdateRunnable(FishingJoyWrapper owner,
			String currencyName, int pointTotal) {
		this.owner = owner;
		this.currencyName = currencyName;
		this.pointTotal = pointTotal;
	}

	@Override
	public void run() {
		al.a(this.currencyName,
				this.pointTotal);
	}
}
