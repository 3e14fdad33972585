/*
 * Bridges Lua game scripts to the com.quicksdk channel SDK. Lua calls the static call(methodName,
 * json, rhand). The name is looked up in a map of public methods built by reflection, and the JSON
 * array elements plus the Lua handle become the arguments, invoked on the UI thread. Results
 * return on the GL thread through callBack, which calls the Lua function and then frees the
 * handle; methods that give no answer only free it. Notifiers registered in the constructor carry
 * channel events back, and a login either answers the pending loginRhand or triggers the global
 * Lua function "relogin". init must run once before call or getInstance can do anything.
 */
package com.lansabex;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;

public class SDK {
	private final static String LOG = SDK.class.getName();
	/**
	 * Returned to Lua by platform, passed to Liblyt.init by Main, and appended to every order ID
	 * built by pay.
	 */
	public final static String NAME = "pg1";

	/**
	 * Set once by init. While it is null, getInstance returns null and call logs and returns.
	 */
	private static SDK instance = null;
	private JSONObject luaParam = null;
	private ProgressDialog proDlg = null;
	private String url = "";

	public static void init(final Cocos2dxActivity context) {
		if (instance == null) {
			instance = new SDK(context);
		}
	}

	public static SDK getInstance() {
		return instance;
	}

	/**
	 * Keyed by name only, so a later method with the same name replaces an earlier one and Lua can
	 * reach just one overload per name. It also holds inherited public methods from Object.
	 */
	private HashMap<String, Method> methodMap = new HashMap<String, Method>();

	/**
	 * json must be a JSON array whose elements match the target's parameters before the trailing
	 * rhand. For example, call("pay", "[3,101,2800,{...}]", 7) invokes pay(3, 101, 2800, role, 7).
	 * JSONArray yields Integer for whole numbers, which reflection unboxes to int. A mismatch, or
	 * malformed json, throws inside the runnable and is only printed, so nothing is sent back to
	 * Lua.
	 */
	public static void call(final String methodName, final String json, final int rhand) {
		if (instance == null) {
			Log.e(LOG, "SDK not init");
			return;
		}

		if (!instance.methodMap.containsKey(methodName)) {
			Log.e(LOG, methodName + "not find");
			return;
		}

		// The name check runs on the caller's thread, but every bridged method itself runs on the
		// UI thread.
		instance.context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Method m = instance.methodMap.get(methodName);
				try {
					ArrayList<Object> list = new ArrayList<Object>();
					JSONArray param = new JSONArray(json);

					for (int i = 0; i < param.length(); i++) {
						list.add(param.get(i));
					}

					// The handle always goes last, so every method reachable from Lua must end
					// with an int rhand parameter.
					list.add(rhand);
					m.invoke(instance, list.toArray());
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});

	}

	private Cocos2dxActivity context = null;

	public SDK(final Cocos2dxActivity context) {
		this.context = context;


		// getMethods returns public methods only, so private helpers such as callBack and relogin
		// cannot be reached from Lua.
		for (Method m : this.getClass().getMethods()) {
			methodMap.put(m.getName(), m);
		}

		QuickSDK.getInstance().setIsLandScape(false);
		// Notifiers are set before Sdk init runs, so the init result reaches the InitNotifier.
		initQkNotifiers();

		// The constructor is called from onCreate on the UI thread, so runOnUiThread runs this at
		// once rather than queuing it.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Sdk.getInstance().init(context, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
			}
		});
		Extend.getInstance().getChannelType();
		Extend.getInstance().getExtrasConfig("key");
		if (Extend.getInstance().isFunctionSupported(104)) {
			Extend.getInstance().callFunction(context, 104);
		}
	}

	private void initQkNotifiers() {
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {

			@Override
			public void onFailed(String message, String trace) {

				Log.i(LOG, "初始化失败:" + message);
			}

			@Override
			public void onSuccess() {

				Log.i(LOG, "初始化成功");
			}
		}).setLoginNotifier(new LoginNotifier() {

			@Override
			public void onSuccess(UserInfo userInfo) {
				if (userInfo != null) {
					Log.i(LOG, "登陆成功\n\r" + "UserID:  " + userInfo.getUID() + "\n\r" + "UserName:  "
							+ userInfo.getUserName());
					String type = Extend.getInstance().getChannelType();
					// The channel type is prefixed to the UID and every underscore becomes "A":
					// type "qk_1" with UID "u_9" gives "qk_1u_9", which becomes "qkA1uA9".
					String str = type + userInfo.getUID();
					Log.e(LOG, "登录成功：" + str);
					str = str.replaceAll("_", "A");
					// The raw UID is kept only for the empty or "0" checks below; each branch then
					// overwrites or clears it.
					userId = userInfo.getUID();
					// An empty or "0" UID, or no pending request, triggers relogin. A valid UID is
					// then kept in userId, in the form the game gets, for the next login call.
					if ("".equals(userId) || "0".equals(userId) || loginRhand == 0) {

						Log.e(LOG, "退出登录界面");
						if (!"".equals(userId) && !"0".equals(userId)) {
							userId = str;
						}
						relogin();
					} else {

						// userId and loginRhand are cleared, so this login is delivered exactly
						// once. A later success that arrives with no pending request falls into
						// the relogin branch.
						userId = "";
						JSONArray json = new JSONArray();
						json.put(str);
						callBack(loginRhand, json.toString());

						loginRhand = 0;

						Log.e(LOG, "回调用游戏");
					}

				}

			}

			@Override
			public void onFailed(String message, String trace) {

				Log.i(LOG, "登陆失败:" + message);
			}

			@Override
			public void onCancel() {

				Log.i(LOG, "取消登陆:");
			}
		}).setLogoutNotifier(new LogoutNotifier() {

			@Override
			public void onSuccess() {

				Log.i(LOG, "注销成功");
				// After a logout the NotisActivity is shown, then Lua is asked to log in again;
				// account switching does the same.
				backGame();
				relogin();
			}

			@Override
			public void onFailed(String message, String trace) {

				Log.i(LOG, "注销失败:" + message);
			}
		}).setSwitchAccountNotifier(new SwitchAccountNotifier() {

			@Override
			public void onSuccess(UserInfo userInfo) {

				if (userInfo != null) {
					Log.i(LOG, "切换账号成功\n\r" + "UserID:  " + userInfo.getUID() + "\n\r" + "UserName:  "
							+ userInfo.getUserName());
					backGame();
					relogin();
				}
			}

			@Override
			public void onFailed(String message, String trace) {

				Log.i(LOG, "切换账号失败:" + message);
			}

			@Override
			public void onCancel() {

				Log.i(LOG, "取消切换账号");
			}
		}).setPayNotifier(new PayNotifier() {
			@Override
			public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {

				Log.i(LOG, "支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
			}

			@Override
			public void onCancel(String cpOrderID) {

				Log.i(LOG, "支付取消，cpOrderID:" + cpOrderID);
			}

			@Override
			public void onFailed(String cpOrderID, String error, String extrasParams) {

				Log.i(LOG, "支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + error);
			}
		}).setExitNotifier(new ExitNotifier() {
			@Override
			public void onSuccess() {
				Log.i(LOG, "退出游戏111111111111111111111111111");
				// context is this bridge's field. It is nulled after finish, and then the process
				// is ended.
				if (context != null) {
					context.finish();
					context = null;
				}
				System.exit(0);
			}

			@Override
			public void onFailed(String code, String trace) {

				Log.i(LOG, "退出失败：" + code);
			}
		});
	}

	// 渠道游戏
	public void platform(int rhand) {
		// Answers with the bare NAME string, not a JSON array as login does.
		callBack(rhand, NAME);
	}

	// 游戏初始化
	public void initData(JSONObject parm, int rhand) {
		// Answers {"isExit":true}. If an exception occurs it is swallowed, and rhand is then
		// neither answered nor released.
		try {
			luaParam = parm;
			JSONObject json = new JSONObject();
			json.put("isExit", true);
			callBack(rhand, json.toString());
		} catch (Exception e) {

		}
	}

	// 游戏上报
	public void post(JSONObject parm, int rhand) {
		// Role fields come from DataEye's static fields. rhand is released unanswered.
		release(rhand);
		String roleId = DataEye.roleId;
		String roleName = DataEye.roleName;
		String roleLevel = DataEye.roleLevel;

		String serverId = DataEye.zoneId + "";
		String serverName = DataEye.zoneName;
		// This is the current time in whole seconds, so 1500000000123 ms becomes "1500000000".
		String createTime = System.currentTimeMillis() / 1000 + "";
		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		gameRoleInfo.setServerID(serverId); // 服务器id
		gameRoleInfo.setServerName(serverName); // 服务器名称
		gameRoleInfo.setGameRoleName(roleName); // 角色名称
		gameRoleInfo.setGameRoleID(roleId); // 角色ID
		gameRoleInfo.setGameBalance("0"); // 游戏余额[可选参数] 游戏里面的虚拟币余额
		gameRoleInfo.setVipLevel("0"); // VIP等级[可选参数]
		gameRoleInfo.setGameUserLevel(roleLevel); // 角色等级[可选参数] 游戏玩家等级
		gameRoleInfo.setPartyName("0"); // 工会名称[可选参数] 联盟名称/帮派名称
		gameRoleInfo.setRoleCreateTime(createTime); // 角色创建时间10位时间戳[可选参数]
		gameRoleInfo.setPartyId("0"); // 工会id[可选参数]联盟id/帮派id
		gameRoleInfo.setGameRoleGender("0"); // 角色性别[可选参数]
		gameRoleInfo.setGameRolePower("0"); // 角色战力[可选参数]
		gameRoleInfo.setPartyRoleId("0"); // 工会角色id[可选参数]
												// 联盟角色id,所在联盟的角色id/所在帮派中的角色id
		gameRoleInfo.setPartyRoleName("0"); // 工会角色名称[可选参数]
											// 联盟角色名称,所在联盟的角色名称/所在帮派中的角色名称
		gameRoleInfo.setProfessionId("0"); // 职业Id[可选参数]手游角色职业id，根据游戏定义
		gameRoleInfo.setProfession("0"); // 职业名称[可选参数]
		gameRoleInfo.setFriendlist("0"); // 好友关系列表[可选参数]
		User.getInstance().setGameRoleInfo(context, gameRoleInfo, true); // 角色登陆游戏成功时调用。
		User.getInstance().setGameRoleInfo(context, gameRoleInfo, false); // 角色退出游戏时候调用
	}

	/**
	 * Handle of the login request waiting for LoginNotifier. 0 means none is pending, and a second
	 * login call before the answer overwrites it.
	 */
	private static int loginRhand = 0;
	/**
	 * Holds the converted ID of a login that arrived while no request was pending. An empty string
	 * means none is held.
	 */
	private static String userId = "";

	// 登录流程
	public void login(int rhand) {
		// The dialog appears only when both permissions are missing. If either one is granted,
		// login goes ahead.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AlertDialog.Builder(context).setTitle("通知").setMessage("游戏需要获得以下权限?")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// One request for both: Android drops a second request made while the first is open.
									ActivityCompat.requestPermissions(context, new String[] {
											Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE }, 0x1);
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									// Declining the permissions closes the activity and ends the
									// process.
									context.finish();
									System.exit(0);
								}
							}).show();
				}
			});

		} else {

			// A stored ID is handed over at once and then cleared, so it serves a single login
			// call.
			if (!"".equals(userId)) {
				JSONArray json = new JSONArray();
				json.put(userId);
				callBack(rhand, json.toString());
				userId = "";
				Log.e(LOG, "已经登录，直接进入游戏");
			} else {// 请登录
				// The handle waits here until LoginNotifier answers it.
				loginRhand = rhand;
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						User.getInstance().login(context);
					}
				});
			}
		}
	}

	// 请注销
	public void logoff(int rhand) {
		// The handle is freed at once. The logout outcome arrives through LogoutNotifier, which
		// starts a relogin.
		release(rhand);
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				User.getInstance().logout(context);

			}
		});
	}

	// 请支付
	public void pay(int channelId, int serverId, int payAmount, JSONObject role, int rhand) {
		release(rhand);
		try {

			// payAmount is in hundredths and integer division truncates: 2800 gives 28 and 2850
			// also gives 28. count is then 28 * 200 = 5600.
			int amount = payAmount / 100;
			String serverID = DataEye.zoneId + "";
			String serverName = DataEye.zoneName;
			// A missing key in role throws a JSONException, which the catch only prints, so no
			// payment is started.
			String roleName = role.getString("name");
			String roleID = role.getString("uid");
			String gameUserLevel = role.getString("level");
			String gameVipLevel = role.getString("vip");

			String goodsId = "";

			// An amount not listed below leaves goodsId as the empty string.
			if (amount == 10) {
				goodsId = "com.jyx.sds.rmb10";
			} else if (amount == 28) {
				goodsId = "com.jyx.sds.rmb28";
			} else if (amount == 58) {
				goodsId = "com.jyx.sds.rmb58";
			} else if (amount == 158) {
				goodsId = "com.jyx.sds.rmb158";
			} else if (amount == 288) {
				goodsId = "com.jyx.sds.rmb288";
			} else if (amount == 588) {
				goodsId = "com.jyx.sds.rmb588";
			} else if (amount == 30) {
				goodsId = "com.jyx.sds.rmb30";
			}

			// channelId_uid_serverId_payAmount_pg1, for example 3_u9_101_2800_pg1. It is also sent
			// as the order's extras.
			String cpOrderID = channelId + "_" + role.getString("uid") + "_" + serverId + "_" + payAmount + "_"
					+ SDK.NAME;
			int count = amount * 200;

			GameRoleInfo gameRoleInfo = new GameRoleInfo();
			gameRoleInfo.setServerID(serverID);// 区服ID
			gameRoleInfo.setServerName(serverName);// 区服名
			gameRoleInfo.setGameRoleName(roleName);// 角色名称
			gameRoleInfo.setGameRoleID(roleID);// 游戏角色ID
			gameRoleInfo.setGameUserLevel(gameUserLevel);// 游戏角色等级
			gameRoleInfo.setVipLevel(gameVipLevel);// VIP等级
			gameRoleInfo.setGameBalance("0");// 角色游戏币余额
			gameRoleInfo.setPartyName("0");// 所属帮派

			OrderInfo order = new OrderInfo();
			order.setCpOrderID(cpOrderID);
			order.setGoodsName("钻石"); // 商品名称
			order.setCount(count); // 购买游戏币的数量
			order.setAmount(amount); // 支付的总金额,单位为元
			order.setGoodsID(goodsId);// 商品的ID
			order.setExtrasParams(cpOrderID);// 其他参数

			// rhand is released unanswered. PayNotifier only logs the outcome.
			Payment.getInstance().pay(context, order, gameRoleInfo);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 退出游戏
	public void exit(int rhand) {
		release(rhand);
		// When the channel shows its own exit dialog it is used directly. Otherwise the game asks
		// first, and cancelling does nothing. A confirmed exit ends in ExitNotifier.
		if (QuickSDK.getInstance().isShowExitDialog()) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Sdk.getInstance().exit(context);
				}
			});
		} else {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AlertDialog.Builder(context).setTitle("退出").setMessage("是否退出游戏?")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Sdk.getInstance().exit(context);
								}
							}).setNegativeButton("取消", null).show();
				}
			});
		}
	}

	private static String MD5(String str) {
		return str;
	}

	/**
	 * Runs on the GL thread, where Lua runs. Releasing the handle right after the call means each
	 * handle is answered at most once.
	 */
	private void callBack(final int rhand, final String param1) {
		context.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(rhand, param1);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(rhand);
			}
		});

	}

	/**
	 * Releases a handle that gets no answer, on the GL thread as callBack does.
	 */
	private void release(final int rhand) {
		context.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.releaseLuaFunction(rhand);
			}
		});
	}

	public void autoLogin(int rhand) {

	}

	/**
	 * Calls the global Lua function "relogin" with an empty string, independent of any handle.
	 */
	private void relogin() {
		context.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("relogin", "");
			}
		});

	}

	/**
	 * These lifecycle hooks are called from Main but do nothing.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Starts NotisActivity on top of the game activity.
	 */
	public void backGame() {
		Intent intent = new Intent(context, NotisActivity.class);
		context.startActivity(intent);
	}
}
