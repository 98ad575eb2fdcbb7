/*
 * Stand-in for the engine's interface to the game screen's top and bottom bars.
 */
package org.cocos2dx.lib;

import android.widget.LinearLayout;

public interface ak {
	LinearLayout h();

	LinearLayout i();
}
