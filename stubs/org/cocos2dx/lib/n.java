/*
 * Stand-in for the engine's hook that the activity calls when the game starts and when it exits;
 * the native game that would act on them is not here, so they are logged to it.
 */
package org.cocos2dx.lib;

public final class n {
	public static void i() {
		NativeWrapper.tell("gameStarted");
	}

	public static void g() {
		NativeWrapper.tell("gameExited");
	}
}
