/*
 * SDK's backGame starts this activity, as SDKTest shows, so a return to the game is always an
 * intent aimed at Main.
 */
package com.lansabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Takes the player back to the running game: the running Main comes to the front and gets
 * onNewIntent, no second Main is made, and this activity closes.
 */
public class NotisActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// CLEAR_TOP removes any activities above Main in its task, and SINGLE_TOP hands the intent
		// to that Main.
		startActivity(new Intent(this, Main.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
		finish();
	}
}
