/*
 * Hosts the Cocos2d-x game and loads its native library "game" once, when the class is first
 * loaded. It forwards Activity lifecycle events to three components: the local SDK bridge, Liblyt
 * and the com.quicksdk Sdk. onCreate sets all three up, so the later callbacks depend on onCreate
 * having run first.
 */
package com.lansabex;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.quicksdk.Sdk;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Main extends Cocos2dxActivity {
	public static Main context;

	static {
		System.loadLibrary("game");
	}

	private static boolean isCreate = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The com.quicksdk Sdk gets onCreate before SDK.init builds the bridge, whose constructor
		// then initialises that same Sdk.
		super.onCreate(savedInstanceState);

		Sdk.getInstance().onCreate(this);
		Liblyt.init(this, SDK.NAME);
		// SDK.getInstance() stays null until this runs, so onResume, onPause and onDestroy depend
		// on onCreate having come first, as the Activity lifecycle guarantees.
		SDK.init(this);
		// Keeps the display awake for as long as this window is visible.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		SDK.getInstance().onResume();
		Liblyt.onResume(this);
		Sdk.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDK.getInstance().onPause();
		Liblyt.onPause(this);
		Sdk.getInstance().onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The components are told before super.onDestroy, so they still see the activity before
		// the base class tears it down.
		SDK.getInstance().onDestroy();
		Liblyt.onDestroy(this);
		Sdk.getInstance().onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Sdk.getInstance().onRestart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Sdk.getInstance().onStop(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Sdk.getInstance().onStart(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the com.quicksdk Sdk receives new intents.
		Sdk.getInstance().onNewIntent(intent);
	}
}
