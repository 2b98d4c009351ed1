/*
 * Drives the launched FastBall activity through saved progress, the back key, the volume keys, a
 * tap, dialogs shown by id and lifecycle calls. After each step it checks Global, the director and
 * the shared sound manager. beforeLaunch writes the GameSetting preferences before GameTest builds
 * the activity, so the values asserted must come from storage, not defaults.
 */
package com.GaldeVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.GaldeVik.Layer.Store;
import com.GaldeVik.common.Global;
import com.GaldeVik.common.SoundManager;
import com.flurry.android.FlurryAgent;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ActivityTest extends GameTest {
	@Override
	protected void beforeLaunch() {
		// These differ from the defaults of 1, 1 and 0, so reading a default would fail the first
		// test.
		saved("GAME_LEVEL", 2);
		saved("GAME_LEVEL_MAX", 3);
		saved("HIGH_SCORE", 17);
	}

	/**
	 * run(0) drains the messages already due on the main looper, so work posted by the key is done
	 * before the next assertion.
	 */
	void key(int action, int code) {
		activity.dispatchKeyEvent(new KeyEvent(action, code));
		run(0);
	}

	@Test
	public void savedProgressIsReadBackAtStart() {
		assertEquals(2, Global.nLevelIx);
		assertEquals(3, Global.nLevelIx_Max);
		assertEquals(17, Global.nScore);
	}

	@Test
	public void backAsksOnceThenCancelGoesOnAndYesEndsTheGame() {
		run(600);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// A second back press while the exit dialog shows must not open another.
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// In this dialog the positive button carries on with the game and the negative button
		// finishes the activity.
		click(shown("Exit The Game?"), DialogInterface.BUTTON_POSITIVE);
		assertFalse(activity.isFinishing());
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		click(shown("Exit The Game?"), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
		// After the game ends the director has no running scene.
		assertNull(CCDirector.sharedDirector().getRunningScene());
		// onDestroy releases the game data a second time.
		controller.pause().stop().destroy();
	}

	@Test
	public void volumeKeysStepTheMusicVolumeOncePerPress() {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Each press is sent as down then up, and the stream must move by exactly one step, 5 to 6
		// and back to 5.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void moreGamesOpensTheStoreSearchPage() {
		run(1700);
		// The point 400, 780 of the 480 x 800 layout, counted from the bottom left, lies near the
		// top right of the window.
		tap(400f / 480, 780f / 800);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Only the search path is checked, not the whole address.
		assertTrue(intent.getData().toString().contains("store/search"));
	}

	@Test
	public void dialogsById() {
		// Ids 100 and 101 give the News! and Pause! dialogs; closing News! lets the menu take the
		// Store tap.
		activity.showDialog(100);
		click(shown("News!"), DialogInterface.BUTTON_POSITIVE);
		run(1700);
		tap(0.74f, 0.32f);
		assertTrue(screen() instanceof Store);
		// The director is paused first, and both Pause! buttons must leave it running: positive
		// stays on the current screen, negative goes back to the menu.
		CCDirector.sharedDirector().pause();
		activity.showDialog(101);
		click(shown("Pause!"), DialogInterface.BUTTON_POSITIVE);
		assertFalse(CCDirector.sharedDirector().getIsPaused());
		CCDirector.sharedDirector().pause();
		activity.showDialog(101);
		click(shown("Pause!"), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(screen() instanceof MenuLayer);
		assertFalse(CCDirector.sharedDirector().getIsPaused());

		((MenuLayer) screen()).clickNews(null);
		// clickNews pauses the director at once, but the dialog shows only after run(0) drains the
		// queue.
		assertTrue(CCDirector.sharedDirector().getIsPaused());
		run(0);
		click(shown("News!"), DialogInterface.BUTTON_POSITIVE);
		assertFalse(CCDirector.sharedDirector().getIsPaused());
	}

	@Test
	public void lifecycleDrivesAnalyticsDirectorAndMusic() {
		run(600);
		SoundManager sm = SoundManager.sharedSoundManager();
		// The analytics session is open after launch and closed after stop.
		assertTrue(FlurryAgent.isSessionActive());
		controller.pause();
		assertTrue(CCDirector.sharedDirector().getIsPaused());
		// pause stops both the director and the music, resume restarts both, and destroy releases
		// the player so mMusic becomes null.
		assertFalse(sm.mMusic.isPlaying());
		controller.resume();
		assertFalse(CCDirector.sharedDirector().getIsPaused());
		assertTrue(sm.mMusic.isPlaying());
		controller.pause().stop();
		assertFalse(FlurryAgent.isSessionActive());
		controller.destroy();
		assertNull(sm.mMusic);
	}
}
