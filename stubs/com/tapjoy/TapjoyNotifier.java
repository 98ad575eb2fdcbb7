/*
 * Stand-in for the Tapjoy ad SDK's points notifier interface.
 */
package com.tapjoy;

public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
