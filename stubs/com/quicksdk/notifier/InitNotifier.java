package com.quicksdk.notifier;

/** Stand-in for QuickSDK's InitNotifier: the game's side of QuickSDK's answers. */
public interface InitNotifier {
	void onSuccess();
	void onFailed(String message, String trace);
}
