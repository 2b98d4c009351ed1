package com.GaldeVik.utils;

import com.GaldeVik.Layer.Level;
import com.GaldeVik.common.GameSetting;
import com.GaldeVik.common.Global;
import com.GaldeVik.common.SoundManager;
import com.nordedex.bounceballclassic.R;

import org.cocos2d.nodes.CCDirector;

/**
 * Game data: the saved progress, the sounds and the running level. bMsgOn and bExitMsgOn keep
 * the pause and exit dialogs to one each.
 */
public class GameDoc {
	private static GameDoc _sharedDoc;
	
	public static Level level;
	public static volatile boolean bMsgOn;
	public static boolean bExitMsgOn;
	
	public static GameDoc sharedDoc() {
		if (_sharedDoc == null) _sharedDoc = new GameDoc();
		return _sharedDoc;
	}
	
	// Reads the saved progress back and readies the sounds; the Activity must be attached.
	public void initialize() {
		Global.nLevelIx = GameSetting.getValue("GAME_LEVEL", 1);
		Global.nLevelIx_Max = GameSetting.getValue("GAME_LEVEL_MAX", 1);
		Global.nScore = GameSetting.getValue("HIGH_SCORE", 0);
		
		SoundManager sm = SoundManager.sharedSoundManager();
		sm.initialize(CCDirector.sharedDirector().getActivity());
		int[] effects = { R.raw.ball_collide, R.raw.ball_jump, R.raw.ball_long_jump, R.raw.ball_speed_down,
				R.raw.ball_speed_up, R.raw.direction_sign, R.raw.menu_click, R.raw.star_collect };
		for (int id : effects) sm.loadEffect(id);
	}
	
	// Safe to call twice.
	public static void uninitialize() {
		SoundManager.release();
		if (level != null) {
			level.removeAllChildren(true);
			level = null;
		}
	}
}
