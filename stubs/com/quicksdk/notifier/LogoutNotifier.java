package com.quicksdk.notifier;

/** Stand-in for QuickSDK's LogoutNotifier: the game's side of QuickSDK's answers. */
public interface LogoutNotifier {
	void onSuccess();
	void onFailed(String message, String trace);
}
