/*
 * Checks the menu screen: its streak text and font, the level cycle, the sound switch and music,
 * Help, Play, the exit dialog and the ad stub's log. Every test opens a fresh menu after setting
 * the sound on and a top streak of 23. The static helpers here are also used by InGameTest for
 * music, dialog buttons and the ad log.
 */
package com.quasanex.pubquizlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quasanex.utils.Param;
import com.quasanex.utils.Setting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

// Jobs 2 to 5, the menu's part of 13, and 15.
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	ActivityController<MenuActivity> controller;
	MenuActivity menu;

	// The host can play the music (Robolectric's media player opens no file of itself); the sound is on, no streak yet.
	static void hostPlaysMusic() {
		// Every media source gets a 600000 ms duration and no preparation delay, so the shadow
		// player can prepare and start it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		Setting.setSoundOn(true);
		Setting.setTopStreak(0);
	}

	static void tap(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs whatever the button's handler posted before the test asserts on it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int background(View view) {
		// Gives the resource id the background was loaded from, to compare with R.drawable values.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static boolean playing(MediaPlayer player) {
		return shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
	}

	@Before
	public void openMenu() {
		hostPlaysMusic();
		Setting.setTopStreak(23);
		controller = Robolectric.buildActivity(MenuActivity.class).setup();
		menu = controller.get();
	}

	@Test
	public void showsTheBestStreakInTheDakotaFont() {
		TextView value = menu.findViewById(R.id.txtSTreakOfDayValue);
		assertEquals("23", value.getText().toString());
		assertEquals("dakota_regular.ttf", shadowOf(value.getTypeface()).getFontDescription().getFamilyName());
	}

	@Test
	public void levelTapsCycleRareMediumWellDone() {
		View level = menu.findViewById(R.id.txtLevel);
		assertEquals(1, Param.levelChosen);
		int[] expected = {R.drawable.level_medium, R.drawable.level_welldone, R.drawable.level_rare};
		for (int i = 0; i < 3; i++) {
			level.performClick();
			// Taps go 1, 2, 3 and back to 1, with the backgrounds medium, well done, then rare.
			assertEquals(i == 2 ? 1 : i + 2, Param.levelChosen);
			assertEquals(expected[i], background(level));
		}
	}

	@Test
	public void soundSwitchStopsAndStartsTheMusic() {
		View sound = menu.findViewById(R.id.txtSound);
		assertEquals(R.drawable.btnsoundon, background(sound));
		assertTrue(playing(menu.mp3));

		sound.performClick();
		assertFalse(Setting.isSoundOn());
		assertFalse(playing(menu.mp3));
		assertEquals(R.drawable.btnsoundoff, background(sound));

		sound.performClick();
		assertTrue(Setting.isSoundOn());
		assertTrue(playing(menu.mp3));
		assertEquals(R.drawable.btnsoundon, background(sound));
	}

	@Test
	public void helpOpensWithMusicAndItsExitClosesIt() {
		menu.findViewById(R.id.txtHelp).performClick();
		assertEquals(HelpActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		// Help is built on its own rather than from the started intent, to check its music and its
		// Exit.
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		assertTrue(playing(help.mp3));
		help.findViewById(R.id.txtExit).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void playOpensTheGame() {
		menu.findViewById(R.id.txtPlay).performClick();
		assertEquals(InGameActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void exitAndBackAskBeforeClosingTheMenu() {
		menu.findViewById(R.id.txtExit).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(menu.getString(R.string.exit), shadowOf(dialog).getTitle().toString());
		tap(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(menu.isFinishing());

		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Back only opens the dialog; the menu finishes only after the positive button.
		assertFalse(menu.isFinishing());
		tap(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void adSessionFollowsTheScreenAndAnInterstitialIsAskedFor() {
		// Opening the menu starts an ad session and asks for an interstitial; ending its lifecycle
		// logs stop and destroy with the class's simple name.
		assertTrue(logged("startSession"));
		assertTrue(logged("showInterstitial: no ad shown"));
		controller.pause().stop().destroy();
		assertTrue(logged("onStop MenuActivity"));
		assertTrue(logged("onDestroy MenuActivity"));
	}

	static boolean logged(String message) {
		// Only logs under the tag "Chartboost" count, and the message must match in full.
		return ShadowLog.getLogsForTag("Chartboost").stream().anyMatch(log -> log.msg.equals(message));
	}
}
