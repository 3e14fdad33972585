package com.quicksdk.notifier;

/** Stand-in for QuickSDK's PayNotifier: the game's side of QuickSDK's answers. */
public interface PayNotifier {
	void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);
	void onCancel(String cpOrderID);
	void onFailed(String cpOrderID, String message, String trace);
}
