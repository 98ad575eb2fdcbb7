/*
 * Stand-in for the Tapjoy ad SDK's earned-points notifier interface.
 */
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int amount);
}
