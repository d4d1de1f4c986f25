// Stand-in for Cocos2d-x's Java activity: no engine runs here. As the engine does, it puts the
// view from onCreateView() on screen, and finishGame() ends the game.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.sContext = this;
		setContentView(onCreateView());
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	protected void finishGame() {
		finish();
	}
}
