package org.cocos2dx.lib;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the cocos2d-x bridge from Java to Lua. There is no Lua here: each call is logged
 * under the tag "Lua", so a run shows what Lua got.
 */
public class Cocos2dxLuaJavaBridge {
	private final static String LOG = "Lua";

	/**
	 * Only logs; the cocos2d-x native method runs the Lua function and returns an int.
	 */
	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i(LOG, "function " + luaFunctionId + " <- " + value);
	}

	public static void releaseLuaFunction(int luaFunctionId) {
		Log.i(LOG, "function " + luaFunctionId + " released");
	}

	public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i(LOG, luaFunctionName + "(" + JSONObject.quote(value) + ")");
	}
}
