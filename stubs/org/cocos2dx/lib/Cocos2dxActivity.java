package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x engine's activity. There is no GL thread here: work sent to it runs
 * at once on the caller's thread.
 */
public class Cocos2dxActivity extends Activity {
	/**
	 * Unlike cocos2d-x, which queues the work for its GL thread.
	 */
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
