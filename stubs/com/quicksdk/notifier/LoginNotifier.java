package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/** Stand-in for QuickSDK's LoginNotifier: the game's side of QuickSDK's answers. */
public interface LoginNotifier {
	void onSuccess(UserInfo userInfo);
	void onFailed(String message, String trace);
	void onCancel();
}
