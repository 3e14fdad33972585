package com.lansabex;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the Liblyt library linked into the app: it logs each call it gets. */
public class Liblyt {
	private final static String LOG = "Liblyt";

	public static void init(Activity activity, String name) {
		Log.i(LOG, "init " + name);
	}

	public static void onResume(Activity activity) {
		Log.i(LOG, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.i(LOG, "onPause");
	}

	public static void onDestroy(Activity activity) {
		Log.i(LOG, "onDestroy");
	}
}
