/*
 * Carries a point amount from earnedTapPoints and passes it to al.b when the GL surface view runs
 * it.
 */
package org.cocos2dx.FishingJoy2;

import org.cocos2dx.lib.al;

final class EarnedPointsRunnable implements Runnable {
	final FishingJoyWrapper owner;
	private final int amount;

	EarnedPointsRunnable(FishingJoyWrapper owner, int amount) {
		this.owner = owner;
		this.amount = amount;
	}

	@Override
	public void run() {
		al.b(this.amount);
	}
}
