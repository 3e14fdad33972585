/*
 * Robolectric tests of SDK.call, which takes a name, a JSON array of arguments and a Lua function
 * handle. What Lua gets is read under the tag "Lua", QuickSDK's calls under its own tag, and SDK's
 * messages under SDK's class name. Each test starts a fresh Main with SDK's statics reset and the
 * log cleared. QuickSDK's settings are system properties, and they are cleared after each test
 * because the JVM is shared.
 */
package com.lansabex;

import static com.lansabex.MainTest.logs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.notifier.ExitNotifier;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SDKTest {
	private ActivityController<Main> controller;
	private Main main;
	/**
	 * Counts the successes seen by the ExitNotifier that countExits installs.
	 */
	private int exits;

	@Before
	public void start() throws Exception {
		controller = MainTest.start();
		main = controller.get();
		// Drops Main's start-up lines so the assertions see only this test's calls.
		ShadowLog.clear();
	}

	@After
	public void clearSettings() {
		// This list must name every setting a test sets, or a leftover property would change login
		// or exit in later tests.
		for (String name : new String[] { "channelType", "uid", "userName", "showExitDialog" }) {
			System.clearProperty("quicksdk." + name);
		}
	}

	private static List<String> lua() {
		return logs("Lua");
	}

	/**
	 * Clicks a button on the newest dialog, then runs the main looper so work posted by the click
	 * is done before the test checks.
	 */
	private static AlertDialog clickOnDialog(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	private void countExits() {
		// Replaces the current exit notifier with one that only counts successes, so the test sees
		// how many exits got QuickSDK's answer.
		QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
			@Override
			public void onSuccess() {
				exits++;
			}

			@Override
			public void onFailed(String message, String trace) {
			}
		});
	}

	/**
	 * The next started activity must be NotisActivity, the way back to the game, and Lua must have
	 * got exactly these lines in this order.
	 */
	private void assertBackToGame(String... luaGets) {
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(NotisActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(Arrays.asList(luaGets), lua());
	}

	@Test
	public void dispatchFailuresAreLoggedAndLuaGetsNothing() throws Exception {
		// Four failures: an unknown name, JSON that does not parse, a pay with too few arguments,
		// and a call after SDK's instance is cleared. Only the first and the last write under
		// SDK's tag, and none of them answers or releases its Lua function.
		SDK.call("nothing", "[]", 1);
		SDK.call("platform", "[oops", 2);
		SDK.call("pay", "[3]", 3);
		// Clears the instance, so the next call finds SDK not initialised.
		MainTest.resetSdk();
		SDK.call("platform", "[]", 4);

		assertEquals(Arrays.asList("nothingnot find", "SDK not init"), logs(SDK.class.getName()));
		assertTrue(lua().isEmpty());
	}

	@Test
	public void platformAndInitDataAnswerLua() {
		// Each answer is followed by a release of the same handle, so a Lua function is answered
		// once and then freed.
		SDK.call("platform", "[]", 7);
		SDK.call("initData", "[{\"version\":1}]", 8);

		assertEquals(Arrays.asList("function 7 <- pg1", "function 7 released", "function 8 <- {\"isExit\":true}",
				"function 8 released"), lua());
	}

	@Test
	public void postReportsTheRoleToQuickSdkEnteringThenLeaving() {
		DataEye.roleId = "r1";
		DataEye.roleName = "hero";
		DataEye.roleLevel = "12";
		DataEye.zoneId = 101;
		DataEye.zoneName = "S101";

		// post takes the role from DataEye, not from its argument, and reports it to QuickSDK
		// twice: first with entering true, then with false.
		SDK.call("post", "[{}]", 9);

		// This is a regex: the braces are escaped, roleCreateTime must be ten digits, and .*
		// allows more fields after it.
		String role = "\\{serverID=101, serverName=S101, gameRoleName=hero, gameRoleID=r1, gameBalance=0, vipLevel=0, "
				+ "gameUserLevel=12, partyName=0, roleCreateTime=\\d{10}, .*\\}";
		List<String> reports = logs("QuickSDK");
		assertEquals(2, reports.size());
		assertTrue(reports.get(0), reports.get(0).matches("setGameRoleInfo true " + role));
		assertTrue(reports.get(1), reports.get(1).matches("setGameRoleInfo false " + role));
		assertEquals(Collections.singletonList("function 9 released"), lua());
	}

	@Test
	public void loginWithBothPermissionsDeniedAsksForBoth() {
		// Neither permission is granted, so login shows a dialog instead of signing in, and Lua
		// gets nothing while it is open.
		SDK.call("login", "[]", 10);

		AlertDialog dialog = clickOnDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("通知", shadowOf(dialog).getTitle());
		assertEquals("游戏需要获得以下权限?", shadowOf(dialog).getMessage());
		assertArrayEquals(new String[] { Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE },
				shadowOf(main).getLastRequestedPermission().requestedPermissions);
		assertTrue(lua().isEmpty());
	}

	@Test
	public void loginAnswersLuaOnceWithTheChannelAndUid() {
		// Only phone state is granted, and login still goes through, so storage permission is not
		// needed for it.
		shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		System.setProperty("quicksdk.channelType", "ab_c");
		System.setProperty("quicksdk.uid", "12_3");

		SDK.call("login", "[]", 11);

		// Channel ab_c and uid 12_3 become abAc12A3: the two are joined, each underscore becomes
		// A, and the result is sent as a one-element JSON array.
		assertEquals(Arrays.asList("function 11 <- [\"abAc12A3\"]", "function 11 released"), lua());
	}

	@Test
	public void loginWithoutAUidCallsRelogin() {
		shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// An unset uid reads as "", and a uid of "0" is treated the same way. Both times Lua's
		// global relogin gets an empty string, and the handle is neither answered nor released.
		SDK.call("login", "[]", 12);
		System.setProperty("quicksdk.uid", "0");
		SDK.call("login", "[]", 13);

		assertEquals(Arrays.asList("relogin(\"\")", "relogin(\"\")"), lua());
	}

	@Test
	public void aSignInWithNoWaitingLoginIsKeptForTheNextLogin() {
		shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		System.setProperty("quicksdk.channelType", "ab_c");
		System.setProperty("quicksdk.uid", "1_2");

		// QuickSDK logs only two logins for three sign-ins: this early one and the one for call
		// 15. Call 14 is therefore answered from the kept account without signing in again, while
		// the relogin line comes from this early sign-in, which found no handle waiting.
		User.getInstance().login(main);
		SDK.call("login", "[]", 14);
		System.setProperty("quicksdk.uid", "u2");
		SDK.call("login", "[]", 15);

		assertEquals(Arrays.asList("relogin(\"\")", "function 14 <- [\"abAc1A2\"]", "function 14 released",
				"function 15 <- [\"abAcu2\"]", "function 15 released"), lua());
		assertEquals(Arrays.asList("login", "login"), logs("QuickSDK"));
	}

	@Test
	public void logoffGoesBackToTheGameAndRelogs() {
		// Handle 16 is released before the logout answer returns to the game and asks Lua to log
		// in again.
		SDK.call("logoff", "[]", 16);

		assertEquals(Collections.singletonList("logout"), logs("QuickSDK"));
		assertBackToGame("function 16 released", "relogin(\"\")");
	}

	@Test
	public void switchingAccountGoesBackToTheGameAndRelogs() {
		System.setProperty("quicksdk.uid", "u3");

		// Imitates a switch on QuickSDK's own account screen with no Lua call involved, and SDK
		// still returns to the game and asks Lua to log in again.
		User.getInstance().switchAccount(main);

		assertBackToGame("relogin(\"\")");
	}

	@Test
	public void backGameBringsTheRunningMainToTheFront() {
		SDK.getInstance().backGame();
		Intent notis = shadowOf(main).getNextStartedActivity();

		// Robolectric does not launch started activities itself, so the intent is built into
		// NotisActivity here, and NotisActivity's intent is later given to the running Main by
		// hand.
		NotisActivity activity = Robolectric.buildActivity(NotisActivity.class, notis).setup().get();
		Intent back = shadowOf(activity).getNextStartedActivity();
		assertEquals(Main.class.getName(), back.getComponent().getClassName());
		int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
		// The mask ignores any other flags, so only these two must be set.
		assertEquals(flags, back.getFlags() & flags);
		assertTrue(activity.isFinishing());

		controller.newIntent(back);
		assertEquals(Collections.singletonList("onNewIntent"), logs("QuickSDK"));
	}

	@Test
	public void payOrdersFromQuickSdkWhichAnswersUnpaid() {
		DataEye.zoneId = 101;
		DataEye.zoneName = "S101";
		String role = "{\"name\":\"hero\",\"uid\":\"u9\",\"level\":\"12\",\"vip\":\"2\"}";

		// The arguments are a leading number, the zone, a price and the role object, and only the
		// price differs between the two orders.
		SDK.call("pay", "[3,101,2800," + role + "]", 17);
		SDK.call("pay", "[3,101,1200," + role + "]", 18);

		// serverName can only come from DataEye, the role's name, uid, level and vip come from the
		// role object, and gameBalance and partyName are the string 0.
		String roleInfo = " {serverID=101, serverName=S101, gameRoleName=hero, gameRoleID=u9, gameUserLevel=12, vipLevel=2, "
				+ "gameBalance=0, partyName=0}";
		// cpOrderID and extrasParams are the same string: 3_u9_101_2800_pg1 joins the first
		// argument, the uid, 101, the price and pg1 with underscores. For 2800, amount is 28 and
		// count is 5600. Only 2800 gets a goods ID; 1200 gets an empty one.
		assertEquals(Arrays.asList("pay {cpOrderID=3_u9_101_2800_pg1, goodsName=钻石, count=5600, amount=28, "
				+ "goodsID=com.jyx.sds.rmb28, extrasParams=3_u9_101_2800_pg1}" + roleInfo,
				"pay {cpOrderID=3_u9_101_1200_pg1, goodsName=钻石, count=2400, amount=12, goodsID=, "
						+ "extrasParams=3_u9_101_1200_pg1}" + roleInfo),
				logs("QuickSDK"));
		// The unpaid answer reaches SDK's pay failure handler, which logs this line, while Lua
		// only sees its handles released and never gets a pay result.
		assertEquals("支付失败:pay failed,cpOrderID:3_u9_101_2800_pg1,message:unpaid", logs(SDK.class.getName()).get(0));
		assertEquals(Arrays.asList("function 17 released", "function 18 released"), lua());
	}

	@Test
	public void exitAsksThePlayerFirst() {
		countExits();

		// With no exit dialog from the channel, exit asks first, and the negative button closes
		// the dialog without exiting or finishing Main.
		SDK.call("exit", "[]", 19);
		AlertDialog dialog = clickOnDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("退出", shadowOf(dialog).getTitle());
		assertEquals("是否退出游戏?", shadowOf(dialog).getMessage());
		assertFalse(dialog.isShowing());
		assertEquals(0, exits);
		assertFalse(main.isFinishing());

		// A second exit call opens a new dialog, and confirming it reaches QuickSDK's exit, whose
		// success the counter sees.
		SDK.call("exit", "[]", 20);
		clickOnDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, exits);
	}

	@Test
	public void exitWithTheChannelsOwnDialogExitsAtOnce() {
		System.setProperty("quicksdk.showExitDialog", "true");
		countExits();

		// The game shows no dialog of its own and calls QuickSDK's exit at once, so this test
		// never makes an AlertDialog.
		SDK.call("exit", "[]", 21);

		assertEquals(1, exits);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
