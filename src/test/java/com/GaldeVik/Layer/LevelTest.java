/*
 * Plays real levels by moving the main looper's clock and tapping. It follows level 1 to its end,
 * its break on the hazard and its restart, level 2's leftward roll, level 1's spring and speed
 * tiles, and level 3's gap. The checks read Level's fields tmpBallPosX, BallPos, bComplete,
 * bRetry, flongjump and moveDirectF directly.
 */
package com.GaldeVik.Layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.GaldeVik.GameTest;
import com.GaldeVik.MenuLayer;
import com.GaldeVik.common.Global;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LevelTest extends GameTest {
	void playUntil(Level level, java.util.function.BooleanSupplier done) {
		// Polls in 50 ms steps at most 400 times, 20 s of game time, then fails if the condition
		// still does not hold.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) run(50);
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void levelPlayedToItsEnd() {
		Level level = startLevel();
		playUntil(level, () -> level.tmpBallPosX == 7);
		// The tap at column 7 is what lets the run reach the end; in the spring test the same tap
		// leads to the throw at column 12.
		tap(0.5f, 0.5f);
		playUntil(level, () -> level.bComplete);
		assertEquals(1 + 2, Global.nScore);
		SharedPreferences prefs = activity.getSharedPreferences("GameSetting", 0);
		// Finishing saves the score as the high score and stores level 2 as both the current and
		// the highest level.
		assertEquals(3, prefs.getInt("HIGH_SCORE", 0));
		assertEquals(2, prefs.getInt("GAME_LEVEL", 0));
		assertEquals(2, prefs.getInt("GAME_LEVEL_MAX", 0));
		tap(0.5f, 0.5f);
		run(800);
		assertTrue(screen() instanceof Level);
		// A tap after completion must build a new Level object, now for level 2.
		assertNotSame(level, screen());
		assertEquals(2, Global.nLevelIx);
	}

	@Test
	public void ballBreaksOnTheHazardAndATouchRestartsTheLevel() {
		Level level = startLevel();
		// A direction sign lies two rows under the hazard; it must not stop the break.
		playUntil(level, () -> level.bRetry);
		assertEquals(9, level.tmpBallPosX);
		// The broken ball is left fully transparent.
		assertEquals(0, level.ball.getOpacity());
		tap(0.5f, 0.5f);
		run(800);
		assertTrue(screen() instanceof Level);
		assertNotSame(level, screen());
		// Restarting keeps the same level.
		assertEquals(1, Global.nLevelIx);
		// Pausing still works from the level started afresh.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run(50);
		// The negative button of the pause dialog leaves for the menu.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(screen() instanceof MenuLayer);
	}

	@Test
	public void levelTwoRollsRightToLeft() {
		// Both are set because startLevel enters whichever level Global names, up to the highest
		// reached.
		Global.nLevelIx = Global.nLevelIx_Max = 2;
		Level level = startLevel();
		float x = level.ball.getPosition().x;
		run(500);
		assertTrue(level.ball.getPosition().x < x);
		assertTrue(level.BallPos.x < 22);
	}

	@Test
	public void springThrowsTheBallAndSpeedTilesChangeItsPace() {
		Level level = startLevel();
		playUntil(level, () -> level.tmpBallPosX == 7);
		tap(0.5f, 0.5f);
		playUntil(level, () -> level.flongjump == 2);
		assertEquals(12, level.tmpBallPosX);
		playUntil(level, () -> level.BallPos.y <= 3);
		// Once the ball is back at row 3 or below, moveDirectF becomes -2 at column 18 and then -1
		// at column 21.
		playUntil(level, () -> level.moveDirectF == -2);
		assertEquals(18, level.tmpBallPosX);
		playUntil(level, () -> level.moveDirectF == -1);
		assertEquals(21, level.tmpBallPosX);
	}

	@Test
	public void ballFallingIntoTheGapBreaks() {
		Global.nLevelIx = Global.nLevelIx_Max = 3;
		Level level = startLevel();
		playUntil(level, () -> level.bRetry);
		// The column where the ball breaks depends on frame timing, so 5 and 6 are both accepted.
		assertTrue(level.tmpBallPosX == 5 || level.tmpBallPosX == 6);
		run(800);
		// 800 ms later the retry sprite sits at the window's horizontal center, within 1 pixel.
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels * 0.5f, level.retry.getPosition().x, 1);
	}
}
