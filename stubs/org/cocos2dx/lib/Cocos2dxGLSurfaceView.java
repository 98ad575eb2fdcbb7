/*
 * Stand-in for the engine's GL view: a GLSurfaceView with no renderer, since the native game that
 * would draw in it is not here. Runnables posted to it run on the main thread.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}
}
