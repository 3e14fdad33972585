/*
 * Asserts nothing and only prints, so it fails only if a call throws. Both permissions are granted
 * so that login does not stop at the permission dialog, and DataEye holds the role that post
 * reports. Each Lua call then gets a new handle, and any activity it starts is printed.
 */
package com.lansabex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.quicksdk.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start under Robolectric: Android launches Main, then Lua's calls are made through
 * SDK.call as the game's Lua makes them. Every log line is printed; what Lua gets is under the tag
 * "Lua". Run on its own: mvn -B -q test -Dtest=Start, with QuickSDK's settings as -D options.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		// Prints the log lines of every tag to standard output as they are logged.
		ShadowLog.stream = System.out;
		// Main is built without MainTest.resetSdk, so SDK's statics are whatever this JVM already
		// holds.
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();
		shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		DataEye.roleId = "r1";
		DataEye.roleName = "hero";
		DataEye.roleLevel = "12";
		DataEye.zoneId = 101;
		DataEye.zoneName = "S101";

		String[][] calls = { { "platform", "[]" }, { "initData", "[{}]" }, { "post", "[{}]" }, { "login", "[]" },
				{ "pay", "[3,101,2800,{\"name\":\"hero\",\"uid\":\"u9\",\"level\":12,\"vip\":2}]" },
				{ "logoff", "[]" }, { "nothing", "[]" }, { "exit", "[]" } };
		int handle = 1;
		for (String[] call : calls) {
			System.out.println("> Lua: SDK.call(\"" + call[0] + "\", " + call[1] + ", " + handle + ")");
			SDK.call(call[0], call[1], handle++);
			// Takes the started activity off the queue, so each start is printed once, right after
			// the call that made it.
			Intent started = shadowOf(main).getNextStartedActivity();
			if (started != null) {
				System.out.println("> started " + started.getComponent().getClassName());
			}
		}
		// This is the dialog the exit call left open, and cancelling it keeps Main running, as
		// SDKTest shows.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("> dialog " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage() + " -> 取消");
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("> QuickSDK's own screen: switch account");
		User.getInstance().switchAccount(main);
		System.out.println("> started " + shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		controller.pause().stop().destroy();
	}
}
