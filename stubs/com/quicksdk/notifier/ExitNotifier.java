package com.quicksdk.notifier;

/** Stand-in for QuickSDK's ExitNotifier: the game's side of QuickSDK's answers. */
public interface ExitNotifier {
	void onSuccess();
	void onFailed(String message, String trace);
}
