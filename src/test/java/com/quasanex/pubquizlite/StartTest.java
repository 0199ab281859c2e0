/*
 * Starts the app through its launch intent and checks that the splash screen loads the saved
 * streak and sound into Setting at once, then opens the menu and finishes after about 2.5 seconds.
 * launch() is shared with InGameTest, which uses it to read back what a game saved.
 */
package com.quasanex.pubquizlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quasanex.utils.Setting;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Job 1, and the README's start: the app starts as Android's launcher starts it.
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	// The launcher's intent for the app, started in Robolectric: the manifest's MAIN/LAUNCHER activity.
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume before it is returned.
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	@Test
	public void splashLoadsSettingsThenOpensTheMenu() throws Exception {
		Setting.setTopStreak(0);
		Setting.setSoundOn(true);
		// commit writes at once, so the values are there before the splash reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences(Setting.SETTING, Context.MODE_PRIVATE)
				.edit().putInt("topTreak", 17).putBoolean("soundOn", false).commit();

		Activity splash = launch();
		assertTrue(splash instanceof SplashActivity);
		assertEquals(17, Setting.getTopStreak());
		assertFalse(Setting.isSoundOn());

		// At 2400 ms the splash is still up; 100 ms more starts the menu and finishes it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MenuActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
