package com.quicksdk;

import android.util.Log;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

/**
 * Stand-in for the QuickSDK channel SDK, a sign-in and billing service that is not rebuilt here.
 * It keeps the game's notifiers and answers them from Sdk, User and Payment. Its settings are Java
 * system properties, read when used: quicksdk.channelType, quicksdk.uid, quicksdk.userName and
 * quicksdk.showExitDialog.
 */
public class QuickSDK {
	final static String LOG = "QuickSDK";
	private final static QuickSDK instance = new QuickSDK();

	InitNotifier initNotifier;
	LoginNotifier loginNotifier;
	LogoutNotifier logoutNotifier;
	SwitchAccountNotifier switchAccountNotifier;
	PayNotifier payNotifier;
	ExitNotifier exitNotifier;

	public static QuickSDK getInstance() {
		return instance;
	}

	public void setIsLandScape(boolean isLandScape) {
		Log.i(LOG, isLandScape ? "landscape" : "portrait");
	}

	/** Whether the channel shows its own exit dialog: quicksdk.showExitDialog, false when unset. */
	public boolean isShowExitDialog() {
		return Boolean.getBoolean("quicksdk.showExitDialog");
	}

	public QuickSDK setInitNotifier(InitNotifier notifier) {
		initNotifier = notifier;
		return this;
	}

	public QuickSDK setLoginNotifier(LoginNotifier notifier) {
		loginNotifier = notifier;
		return this;
	}

	public QuickSDK setLogoutNotifier(LogoutNotifier notifier) {
		logoutNotifier = notifier;
		return this;
	}

	public QuickSDK setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
		switchAccountNotifier = notifier;
		return this;
	}

	public QuickSDK setPayNotifier(PayNotifier notifier) {
		payNotifier = notifier;
		return this;
	}

	public QuickSDK setExitNotifier(ExitNotifier notifier) {
		exitNotifier = notifier;
		return this;
	}
}
