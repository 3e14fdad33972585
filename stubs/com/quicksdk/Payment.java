package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/** Stand-in for QuickSDK's billing (see QuickSDK): it takes no payment, so every order is unpaid. */
public class Payment {
	private final static String LOG = QuickSDK.LOG;
	private final static Payment instance = new Payment();

	public static Payment getInstance() {
		return instance;
	}

	public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
		Log.i(LOG, "pay " + order + " " + role);
		QuickSDK.getInstance().payNotifier.onFailed(order.getCpOrderID(), "unpaid", order.getExtrasParams());
	}
}
