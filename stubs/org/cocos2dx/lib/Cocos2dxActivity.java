/*
 * Stand-in for the cocos2d-x engine's activity (the engine is not rebuilt here). It puts up the
 * app's game layout, found by name, with the GL view stand-in behind it, and hands both to am.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

public class Cocos2dxActivity extends Activity {
	protected Cocos2dxGLSurfaceView mGLSurefaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("game", "layout", getPackageName()));
		this.mGLSurefaceView = new Cocos2dxGLSurfaceView(this);
		ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).addView(this.mGLSurefaceView, 0);
		am.a(this, this.mGLSurefaceView);
	}

	/** Called by the engine when the native game ends. */
	public void onTerminteProcess() {
	}
}
