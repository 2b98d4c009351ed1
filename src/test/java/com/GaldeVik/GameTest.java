package com.GaldeVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.GaldeVik.Layer.Level;
import com.GaldeVik.common.Global;
import com.GaldeVik.utils.GameDoc;

import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Starts FastBall as the launcher does, and drives it by the clock and by touches. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<FastBall> controller;
	protected FastBall activity;

	@Before
	public void launch() {
		// A fresh process: the game's statics as at class load.
		GameDoc.uninitialize();
		GameDoc.bMsgOn = GameDoc.bExitMsgOn = false;
		Global.bMusic = Global.bSound = Global.btheme = true;
		Global.nBallIx = 1;
		// The device decodes every sound.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		beforeLaunch();
		controller = Robolectric.buildActivity(FastBall.class).setup();
		activity = controller.get();
	}

	protected void beforeLaunch() {}

	/** A value saved by an earlier run of the game. */
	protected static void saved(String key, int value) {
		RuntimeEnvironment.getApplication().getSharedPreferences("GameSetting", 0).edit().putInt(key, value).commit();
	}

	protected static void run(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A touch at rx, ry of the window, from the bottom left as the layouts place things. */
	protected void tap(float rx, float ry) {
		float w = activity.getResources().getDisplayMetrics().widthPixels;
		float h = activity.getResources().getDisplayMetrics().heightPixels;
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * rx, h * (1 - ry), 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, w * rx, h * (1 - ry), 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(down);
		activity.getWindow().getDecorView().dispatchTouchEvent(up);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a dialog's button; its listener runs on the main looper. */
	protected static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** From the menu through Play's Start into the level, past Get Ready. */
	protected Level startLevel() {
		run(1700);
		tap(0.5f, 0.15f);
		run(600);
		tap(0.5f, 0.4f);
		Level level = (Level) screen();
		tap(0.5f, 0.5f);
		run(800);
		return level;
	}

	/** The latest dialog, showing with that title. */
	protected static AlertDialog shown(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, shadowOf(dialog).getTitle());
		return dialog;
	}

	protected static CCNode screen() {
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}
}
