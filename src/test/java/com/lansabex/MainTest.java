/*
 * Robolectric tests that Main's start and lifecycle reach QuickSDK and Liblyt, checked through the
 * lines those classes log under their own tags. Every test starts through start(), which first
 * resets SDK's statics, and SDKTest shares the logs helper.
 */
package com.lansabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/** SDK keeps its instance and login state in statics, which outlive one test in this JVM. */
	static void resetSdk() throws Exception {
		// Each row is a private static of SDK and the value it gets back. If a name no longer
		// matches, getDeclaredField throws and every test that starts Main fails.
		Object[][] fields = { { "instance", null }, { "loginRhand", 0 }, { "userId", "" } };
		for (Object[] field : fields) {
			Field f = SDK.class.getDeclaredField((String) field[0]);
			f.setAccessible(true);
			f.set(null, field[1]);
		}
	}

	static ActivityController<Main> start() throws Exception {
		resetSdk();
		// setup() runs create, start, postCreate, resume and visible, so the logs hold Main's
		// whole start.
		return Robolectric.buildActivity(Main.class).setup();
	}

	static List<String> logs(String tag) {
		// Keeps only the message texts, in the order they were logged under that tag.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void startInitialisesQuickSdkAndLiblytAndKeepsTheScreenOn() throws Exception {
		Main main = start().get();

		assertEquals(Arrays.asList("onCreate", "portrait", "init", "onStart", "onResume"), logs("QuickSDK"));
		assertTrue(logs(SDK.class.getName()).contains("初始化成功"));
		assertEquals(Arrays.asList("init pg1", "onResume"), logs("Liblyt"));
		assertNotNull(SDK.getInstance());
		int flags = main.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void lifecycleCallsReachQuickSdkAndLiblyt() throws Exception {
		ActivityController<Main> controller = start();
		ShadowLog.clear();

		// Liblyt gets only pause, resume and destroy, so restart, the new intent and the result
		// appear in QuickSDK's list alone.
		controller.pause().stop().restart().resume();
		controller.newIntent(new Intent());
		// The codes 7 and 1 only need to come back in QuickSDK's log line.
		shadowOf(controller.get()).callOnActivityResult(7, 1, new Intent());
		controller.pause().stop().destroy();

		assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
				"onActivityResult 7 1", "onPause", "onStop", "onDestroy"), logs("QuickSDK"));
		assertEquals(Arrays.asList("onPause", "onResume", "onPause", "onDestroy"), logs("Liblyt"));
	}
}
