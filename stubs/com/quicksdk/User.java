package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

/**
 * Stand-in for QuickSDK's accounts (see QuickSDK). Signing in takes the account from the settings
 * quicksdk.uid ("" when unset) and quicksdk.userName.
 */
public class User {
	private final static String LOG = QuickSDK.LOG;
	private final static User instance = new User();

	public static User getInstance() {
		return instance;
	}

	public void login(Activity activity) {
		Log.i(LOG, "login");
		QuickSDK.getInstance().loginNotifier.onSuccess(account());
	}

	public void logout(Activity activity) {
		Log.i(LOG, "logout");
		QuickSDK.getInstance().logoutNotifier.onSuccess();
	}

	/** What the channel's own account screen does when the player switches account there. */
	public void switchAccount(Activity activity) {
		Log.i(LOG, "switchAccount");
		QuickSDK.getInstance().switchAccountNotifier.onSuccess(account());
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean entering) {
		Log.i(LOG, "setGameRoleInfo " + entering + " " + role);
	}

	private static UserInfo account() {
		return new UserInfo(System.getProperty("quicksdk.uid", ""), System.getProperty("quicksdk.userName", ""));
	}
}
