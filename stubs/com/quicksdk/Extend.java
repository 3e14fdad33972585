package com.quicksdk;

import android.app.Activity;
import android.util.Log;

/** Stand-in for QuickSDK's channel details (see QuickSDK). It supports no extra function. */
public class Extend {
	private final static Extend instance = new Extend();

	public static Extend getInstance() {
		return instance;
	}

	/** The setting quicksdk.channelType, "" when unset. */
	public String getChannelType() {
		return System.getProperty("quicksdk.channelType", "");
	}

	/** No channel here has extra configuration. */
	public String getExtrasConfig(String key) {
		return null;
	}

	public boolean isFunctionSupported(int functionType) {
		return false;
	}

	public void callFunction(Activity activity, int functionType) {
		Log.i(QuickSDK.LOG, "callFunction " + functionType);
	}
}
