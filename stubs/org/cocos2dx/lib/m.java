/*
 * Stand-in for the engine's Base64 helper.
 */
package org.cocos2dx.lib;

import android.util.Base64;

public final class m {
	public static String a(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
