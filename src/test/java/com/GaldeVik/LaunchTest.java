/*
 * Checks the launch timing: the splash view with the logo image still shows at 400 ms and gives
 * way to the menu by 600 ms, with the menu track playing.
 */
package com.GaldeVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.GaldeVik.common.SoundManager;
import com.nordedex.bounceballclassic.R;

import org.junit.Test;

public class LaunchTest extends GameTest {
	@Test
	public void splashThenMenuWithMusic() {
		assertTrue(screen() instanceof FastBall.StartView);
		assertEquals("nordedex-logo.png", FastBall.StartView.mLogo.getImagePath());
		run(400);
		assertTrue(screen() instanceof FastBall.StartView);
		run(200);
		assertTrue(screen() instanceof MenuLayer);
		assertEquals(R.raw.menu, SoundManager.sharedSoundManager().nMusicId);
		assertTrue(SoundManager.sharedSoundManager().mMusic.isPlaying());
	}
}
