package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for QuickSDK's entry point (see QuickSDK): init and exit answer their notifiers at
 * once, and the activity's lifecycle calls are only logged.
 */
public class Sdk {
	private final static String LOG = QuickSDK.LOG;
	private final static Sdk instance = new Sdk();

	public static Sdk getInstance() {
		return instance;
	}

	/** Checks no product code or key. */
	public void init(Activity activity, String productCode, String productKey) {
		Log.i(LOG, "init");
		QuickSDK.getInstance().initNotifier.onSuccess();
	}

	public void exit(Activity activity) {
		Log.i(LOG, "exit");
		QuickSDK.getInstance().exitNotifier.onSuccess();
	}

	public void onCreate(Activity activity) {
		Log.i(LOG, "onCreate");
	}

	public void onStart(Activity activity) {
		Log.i(LOG, "onStart");
	}

	public void onRestart(Activity activity) {
		Log.i(LOG, "onRestart");
	}

	public void onResume(Activity activity) {
		Log.i(LOG, "onResume");
	}

	public void onPause(Activity activity) {
		Log.i(LOG, "onPause");
	}

	public void onStop(Activity activity) {
		Log.i(LOG, "onStop");
	}

	public void onDestroy(Activity activity) {
		Log.i(LOG, "onDestroy");
	}

	public void onNewIntent(Intent intent) {
		Log.i(LOG, "onNewIntent");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(LOG, "onActivityResult " + requestCode + " " + resultCode);
	}
}
