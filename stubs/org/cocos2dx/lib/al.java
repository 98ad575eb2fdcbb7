/*
 * Stand-in for the engine's Tapjoy bridge: it hands the points to the native game.
 */
package org.cocos2dx.lib;

public final class al {
	public static void b(int points) {
		NativeWrapper.tell("tapPointsEarned " + points);
	}

	public static void a(String currency, int total) {
		NativeWrapper.tell("tapPointsTotal " + currency + " " + total);
	}
}
