/*
 * Checks the game screen in Robolectric by starting it the way the menu does: each test opens the
 * menu, taps the level and Play, then builds InGameActivity from the intent the menu started. The
 * tests tap views and advance the main looper's clock to drive the answer delay and the
 * once-a-second timer. They then read the game's fields and views for score, position and
 * lifelines. The static Setting values are set before each test and read back after the lifecycle
 * ends, so a game's saved streak and sound can be checked in the next launch.
 */
package com.quasanex.pubquizlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quasanex.utils.MyQuestion;
import com.quasanex.utils.Param;
import com.quasanex.utils.Setting;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

// Jobs 6 to 14: a game started from the menu's Play.
@RunWith(RobolectricTestRunner.class)
public class InGameTest {

	/**
	 * Slots in screen order, indexed from 0, while the game's rightAnswerPos counts from 1, so the
	 * right slot is always ANSWERS[rightAnswerPos - 1].
	 */
	static final int[] ANSWERS = {R.id.txtAnswer1, R.id.txtAnswer2, R.id.txtAnswer3, R.id.txtAnswer4};

	/**
	 * Kept so a test can drive the game's lifecycle to its end, as the saving test does.
	 */
	ActivityController<InGameActivity> controller;
	InGameActivity game;

	@Before
	public void hostPlaysMusic() {
		// Each test starts with the sound on, a top streak of 0 and a media player that can start.
		MenuTest.hostPlaysMusic();
	}

	// Taps txtLevel until the level is chosen, then Play, and starts the game the menu asked for.
	void play(int level) {
		// Each tap on txtLevel moves one level on from the menu's start at 1 (MenuTest checks the
		// cycle), so play(3) taps twice.
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		for (int i = 1; i < level; i++) {
			menu.findViewById(R.id.txtLevel).performClick();
		}
		menu.findViewById(R.id.txtPlay).performClick();
		// The started intent is passed as it is, so the game gets the same extras it would get
		// from the menu.
		controller = Robolectric.buildActivity(InGameActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
		game = controller.get();
	}

	void idle(long millis) {
		// Moves the looper's clock forward and runs every task due within that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	// the game's timer ticks once a second; a layout pass may hold a tick back a little, so step second by second
	void seconds(int count) {
		for (int i = 0; i < count; i++) {
			idle(1000);
		}
	}

	MyQuestion asked() {
		// The position is taken modulo the order's size, so with 20 questions position 20 maps
		// back to index 0, the first question asked; the wrong-answer test relies on this wrap.
		return game.dataQues.get(game.questionOrderArray.get(game.position % game.questionOrderArray.size()));
	}

	String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	boolean visible(int id) {
		return game.findViewById(id).getVisibility() == View.VISIBLE;
	}

	void tap(int id) {
		game.findViewById(id).performClick();
	}

	// a wrong answer that the user can see
	int wrongAnswer() {
		// rightAnswerPos % 4 is the index of the slot after the right one (position 4 gives index
		// 0), and the loop skips slots that 50/50 hid. It can only come round to the right slot if
		// all three wrong ones are hidden, and 50/50 hides only two.
		int i = game.rightAnswerPos % 4;
		while (!visible(ANSWERS[i])) {
			i = (i + 1) % 4;
		}
		return ANSWERS[i];
	}

	void answerRightAndWait() {
		tap(ANSWERS[game.rightAnswerPos - 1]);
		// 1500 ms is exactly when the next question appears; the right-answer test shows it is not
		// there at 1499 ms.
		idle(1500);
	}

	int beerHeight(int id) {
		return game.findViewById(id).getLayoutParams().height;
	}

	@Test
	public void showsAQuestionOfTheChosenLevelWithItsFourAnswers() {
		play(3);
		assertEquals(20, game.dataQues.size());
		boolean commaReadBack = false;
		for (MyQuestion question : game.dataQues) {
			assertEquals("3", question.getLevel());
			// At least one right answer of level 3 must read "300,000", so an answer with a comma
			// in it has to come back whole.
			commaReadBack |= question.getRightAnswer().equals("300,000");
		}
		assertTrue(commaReadBack);

		MyQuestion asked = asked();
		assertEquals(asked.getQuestion(), text(R.id.txtQuestion));
		assertEquals(asked.getRightAnswer(), text(ANSWERS[game.rightAnswerPos - 1]));
		String[] wrong = {asked.getWrongAnswer1(), asked.getWrongAnswer2(), asked.getWrongAnswer3()};
		int w = 0;
		// The three wrong answers fill the other slots in their own order, skipping the right
		// slot.
		for (int i = 0; i < 4; i++) {
			if (i != game.rightAnswerPos - 1) {
				assertEquals(wrong[w++], text(ANSWERS[i]));
			}
		}
	}

	@Test
	public void rightAnswerRaisesScoreAndStreakThenNextQuestion() {
		play(2);
		// Each right answer at level 2 adds 2. After two answers the top streak shows 4, the same
		// as the score, above the preset 3.
		Setting.setTopStreak(3);
		answerRightAndWait();
		assertEquals(2, game.score);
		// No wait after this tap, so the 1499 + 1 ms below measure this answer's delay from the
		// tap.
		tap(ANSWERS[game.rightAnswerPos - 1]);
		assertEquals(4, game.score);
		assertEquals(4, Setting.getTopStreak());
		assertTrue(visible(R.id.txtRightResult));

		String before = text(R.id.txtQuestion);
		idle(1499);
		assertEquals(before, text(R.id.txtQuestion));
		idle(1);
		assertEquals(asked().getQuestion(), text(R.id.txtQuestion));
		assertFalse(before.equals(text(R.id.txtQuestion)));
		assertFalse(visible(R.id.txtRightResult));
	}

	@Test
	public void wrongAnswerOffersAgainOrNot() {
		play(1);
		String first = text(R.id.txtQuestion);
		answerRightAndWait();
		// Both lifelines are used first, so that Again can be seen to bring them back.
		tap(R.id.txt50_50);
		tap(R.id.txtPass);
		tap(wrongAnswer());
		// After one right answer the score was 2; a wrong answer brings it to 0.
		assertEquals(0, game.score);
		assertTrue(visible(R.id.layoutWrongResult));
		assertTrue(visible(R.id.txtAgain));
		assertTrue(visible(R.id.txtNotAgain));
		// A wrong answer asks the ad stub for an interstitial.
		assertTrue(MenuTest.logged("showInterstitial: no ad shown"));

		String before = text(R.id.txtQuestion);
		tap(R.id.txtAgain);
		assertFalse(before.equals(text(R.id.txtQuestion)));
		assertFalse(visible(R.id.layoutWrongResult));
		assertTrue(visible(R.id.txt50_50));
		assertTrue(visible(R.id.txtPass));

		// past the level's 20th question, its questions come round again
		while (game.position < 20) {
			tap(wrongAnswer());
			tap(R.id.txtAgain);
		}
		// Each wrong answer followed by Again moves the position on by one. At position 20 the
		// index wraps to 0, so the question is the one shown at the start.
		assertEquals(first, text(R.id.txtQuestion));

		tap(wrongAnswer());
		tap(R.id.txtNotAgain);
		// Not again ends the game.
		assertTrue(game.isFinishing());
	}

	@Test
	public void beerTimerFillsOverTwentySecondsThenTheAnswerIsWrong() {
		play(1);
		answerRightAndWait();
		// The full glass's height is the target. If it were 300 px, second 10 would expect 150
		// within 1 px, and second 20 would expect 300.
		int full = beerHeight(R.id.timer_beer);
		for (int second = 1; second <= 20; second++) {
			int before = beerHeight(R.id.timer_count_down);
			seconds(1);
			assertTrue(beerHeight(R.id.timer_count_down) > before);
			if (second == 10) {
				assertEquals(full / 2.0, beerHeight(R.id.timer_count_down), 1);
			}
		}
		assertEquals(full, beerHeight(R.id.timer_count_down), 1);
		assertFalse(visible(R.id.layoutWrongResult));
		// The answer only counts as wrong in the 21st second, once the glass has been full for a
		// tick.
		seconds(1);
		assertTrue(visible(R.id.layoutWrongResult));
		assertTrue(visible(R.id.txtAgain));
		assertEquals(0, game.score);
	}

	@Test
	public void fiftyFiftyHidesTwoWrongAnswersNeverTheRightOne() {
		play(1);
		// Each round gets a new question through a wrong answer and Again, which gives 50/50 back.
		for (int round = 0; round < 5; round++) {
			tap(R.id.txt50_50);
			assertFalse(visible(R.id.txt50_50));
			int hidden = 0;
			for (int i = 0; i < 4; i++) {
				hidden += visible(ANSWERS[i]) ? 0 : 1;
			}
			assertEquals(2, hidden);
			assertTrue(visible(ANSWERS[game.rightAnswerPos - 1]));

			tap(wrongAnswer());
			tap(R.id.txtAgain);
		}
	}

	@Test
	public void passShowsTheNextQuestion() {
		play(2);
		String before = text(R.id.txtQuestion);
		tap(R.id.txtPass);
		// Pass moves the position from 0 to 1 and is used up.
		assertEquals(1, game.position);
		assertEquals(asked().getQuestion(), text(R.id.txtQuestion));
		assertFalse(before.equals(text(R.id.txtQuestion)));
		assertFalse(visible(R.id.txtPass));
	}

	@Test
	public void fiveRightAnswersBringPassBackThenFiveMoreFiftyFifty() {
		play(1);
		// Again gives both lifelines back afresh: the count starts over once both are used again
		tap(R.id.txt50_50);
		tap(R.id.txtPass);
		tap(wrongAnswer());
		tap(R.id.txtAgain);
		tap(R.id.txt50_50);
		tap(R.id.txtPass);
		// After four right answers Pass is still hidden; the fifth brings it back while 50/50
		// stays hidden until five more.
		for (int i = 0; i < 4; i++) {
			answerRightAndWait();
		}
		assertFalse(visible(R.id.txtPass));
		answerRightAndWait();
		assertTrue(visible(R.id.txtPass));
		assertFalse(visible(R.id.txt50_50));
		for (int i = 0; i < 5; i++) {
			answerRightAndWait();
		}
		assertTrue(visible(R.id.txt50_50));
	}

	@Test
	public void exitAndBackAskBeforeLeavingTheGame() {
		play(1);
		seconds(2);
		tap(R.id.txtExit);
		// The newest dialog is the one Exit opened. Cancelling it leaves the game running, and the
		// beer still rises a second later.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		MenuTest.tap(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		int height = beerHeight(R.id.timer_count_down);
		seconds(1);
		assertTrue(beerHeight(R.id.timer_count_down) > height);

		// A back key press opens the same kind of dialog, and its positive button ends the game.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		MenuTest.tap(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void leavingTheGameSavesTheStreakAndSoundForTheNextStart() throws Exception {
		play(3);
		Setting.setSoundOn(false);
		answerRightAndWait();
		answerRightAndWait();
		// Ending the lifecycle writes the settings. At level 3 each right answer adds 3, so two
		// give a top streak of 6 under the key "topTreak" as it is spelled.
		controller.pause().stop().destroy();
		SharedPreferences saved = game.getSharedPreferences(Setting.SETTING, Context.MODE_PRIVATE);
		assertEquals(6, saved.getInt("topTreak", -1));
		assertFalse(saved.getBoolean("soundOn", true));

		// The statics are cleared first so that only the launch's read of the saved settings can
		// bring 6 and sound off back.
		Setting.setTopStreak(0);
		Setting.setSoundOn(true);
		StartTest.launch();
		assertEquals(6, Setting.getTopStreak());
		assertFalse(Setting.isSoundOn());
	}
}
