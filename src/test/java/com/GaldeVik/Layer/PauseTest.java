/*
 * Checks that the on-screen pause button, the back key and the activity's own pause each stop the
 * director and show the Pause! dialog, and that a second request adds no dialog. The positive
 * button resumes play, and the negative button leaves for the menu and clears GameDoc.level.
 */
package com.GaldeVik.Layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.GaldeVik.GameTest;
import com.GaldeVik.MenuLayer;
import com.GaldeVik.utils.GameDoc;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PauseTest extends GameTest {
	AlertDialog pauseDialog() {
		// The dialog shows only after a posted message runs, so 50 ms pass first.
		run(50);
		return shown("Pause!");
	}

	@Test
	public void pauseButtonBackKeyAndBackgroundShowOnePauseDialog() {
		CCDirector director = CCDirector.sharedDirector();
		Level level = startLevel();
		tap(0.5f, 0.95f);
		assertTrue(director.getIsPaused());
		AlertDialog dialog = pauseDialog();
		float x = level.BallPos.x;
		run(500);
		// The ball must not move while the director is paused.
		assertEquals(x, level.BallPos.x, 0);
		tap(0.5f, 0.95f);
		run(50);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		run(200);
		assertFalse(director.getIsPaused());
		// After resuming, 200 ms must move the ball forward.
		assertTrue(level.BallPos.x > x);

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(director.getIsPaused());
		click(pauseDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(screen() instanceof MenuLayer);
		assertNull(GameDoc.level);

		startLevel();
		controller.pause();
		assertTrue(director.getIsPaused());
		pauseDialog();
	}
}
