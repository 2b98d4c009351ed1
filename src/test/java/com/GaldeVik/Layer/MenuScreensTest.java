/*
 * Walks the main menu's buttons into Settings, Help, Store and Play and back again. It then checks
 * what each screen changes in Global and the sound manager, and how those choices reach the level.
 * Taps are window ratios from the bottom left. open() waits 1700 ms for the menu to slide in and
 * 600 ms for the next screen before the following tap can land. beforeLaunch saves level 2 as
 * reached, so Play can step up to it.
 */
package com.GaldeVik.Layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.GaldeVik.GameTest;
import com.GaldeVik.MenuLayer;
import com.GaldeVik.common.Global;
import com.GaldeVik.common.SoundManager;
import com.nordedex.bounceballclassic.R;

import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

public class MenuScreensTest extends GameTest {
	@Override
	protected void beforeLaunch() {
		saved("GAME_LEVEL_MAX", 2);
	}

	/** Waits for the menu to slide in, taps a button and waits for the screen to slide in. */
	void open(float rx, float ry) {
		run(1700);
		tap(rx, ry);
		run(600);
	}

	@Test
	public void menuOpensEachScreenAndBackReturns() {
		// Menu buttons: Settings at 0.5, 0.47, Help at 0.24, 0.32, Store at 0.74, 0.32 and Play at
		// 0.5, 0.15; each screen's way back is at its own point.
		open(0.5f, 0.47f);
		assertTrue(screen() instanceof Settings);
		tap(0.5f, 0.18f);
		assertTrue(screen() instanceof MenuLayer);
		open(0.24f, 0.32f);
		assertTrue(screen() instanceof Help);
		tap(0.1f, 0.9f);
		assertTrue(screen() instanceof MenuLayer);
		open(0.74f, 0.32f);
		assertTrue(screen() instanceof Store);
		tap(0.5f, 0.4f);
		assertTrue(screen() instanceof MenuLayer);
		open(0.5f, 0.15f);
		assertTrue(screen() instanceof Play);
		tap(0.5f, 0.2f);
		assertTrue(screen() instanceof MenuLayer);
	}

	@Test
	public void settingsToggleMusicSoundAndTheme() {
		open(0.5f, 0.47f);
		Settings settings = (Settings) screen();
		SoundManager sm = SoundManager.sharedSoundManager();
		ShadowSoundPool pool = shadowOf(sm.mSoundPool);
		// Turning music off sets the music volume to 0 and shows the No image, and the click still
		// sounds because effects are still on.
		tap(0.74f, 0.37f);
		assertFalse(Global.bMusic);
		assertEquals(0.0f, sm.fSoundVolume, 0);
		assertEquals("cartoon/NoDefault.png", settings.music.getNormalImage().getImagePath());
		assertTrue(pool.wasResourcePlayed(R.raw.menu_click));
		// Turning sound off disables effects and zeroes their volume.
		tap(0.24f, 0.37f);
		assertFalse(Global.bSound);
		assertFalse(sm.bEnable);
		assertEquals(0.0f, sm.fEffectVolume, 0);
		// The record is cleared so the next check sees only clicks made while effects are off;
		// turning music back on must play none.
		pool.clearPlayed();
		tap(0.74f, 0.37f);
		assertTrue(Global.bMusic);
		assertEquals(0.5f, sm.fSoundVolume, 0);
		assertFalse(pool.wasResourcePlayed(R.raw.menu_click));
		tap(0.24f, 0.37f);
		assertTrue(sm.bEnable);
		assertEquals("cartoon/YesPressed.png", settings.sound.getSelectedImage().getImagePath());

		// The theme switch builds a new Settings with futuristic images. After its slide-in the
		// menu shows the futuristic background, and the level plays the futuristic track.
		tap(0.5f, 0.6f);
		assertFalse(Global.btheme);
		Settings rebuilt = (Settings) screen();
		assertNotSame(settings, rebuilt);
		assertEquals("futuristic/FuturisticDefault.png", rebuilt.theme.getNormalImage().getImagePath());
		run(600);
		tap(0.5f, 0.18f);
		assertEquals("futuristic/MenuBackground.png", ((CCSprite) screen().getChildren().get(0)).getImagePath());
		open(0.5f, 0.15f);
		tap(0.5f, 0.4f);
		assertEquals(R.raw.futuristic, sm.nMusicId);
	}

	@Test
	public void storeStepsBallsWithWrapAndTheLevelRollsIt() {
		open(0.74f, 0.32f);
		Store store = (Store) screen();
		// The arrows wrap: left from ball 1 gives 5, right from 5 gives 1, and the ball chosen
		// here is the one the level shows.
		tap(0.4f, 0.6f);
		assertEquals(5, Global.nBallIx);
		assertEquals("cartoon/Ball5.png", store.ball.getImagePath());
		tap(0.6f, 0.6f);
		assertEquals(1, Global.nBallIx);
		tap(0.6f, 0.6f);
		assertEquals(2, Global.nBallIx);
		tap(0.5f, 0.4f);
		open(0.5f, 0.15f);
		tap(0.5f, 0.4f);
		assertEquals("cartoon/Ball2.png", ((Level) screen()).ball.getImagePath());
	}

	@Test
	public void playKeepsTheChoiceWithinBoundsUntilStart() {
		open(0.5f, 0.15f);
		Play play = (Play) screen();
		// Left at level 1 stays at "01", and two right presses stop at "02", the highest level
		// saved.
		tap(0.4f, 0.6f);
		assertEquals("01", play.levelIx.getString());
		tap(0.6f, 0.6f);
		tap(0.6f, 0.6f);
		assertEquals("02", play.levelIx.getString());
		// Leaving by the back button keeps Global.nLevelIx; only Start sets it and saves it as
		// GAME_LEVEL.
		tap(0.5f, 0.2f);
		assertEquals(1, Global.nLevelIx);

		open(0.5f, 0.15f);
		tap(0.6f, 0.6f);
		tap(0.5f, 0.4f);
		assertEquals(2, Global.nLevelIx);
		assertEquals(2, activity.getSharedPreferences("GameSetting", 0).getInt("GAME_LEVEL", 0));
		assertTrue(screen() instanceof Level);
	}
}
