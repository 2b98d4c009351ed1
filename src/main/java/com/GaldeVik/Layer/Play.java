/*
 * Lets the player pick a starting level with increase and decrease buttons, then either start that
 * level or go back to the menu. The chosen number lives in nLevelIx, which is copied from
 * Global.nLevelIx on creation and shown as a two-digit label. Only clickStart writes it back to
 * Global and saves it under "GAME_LEVEL". Both exits slide the widgets away with disappear() and
 * then replace this layer.
 */
package com.GaldeVik.Layer;

import com.GaldeVik.MenuLayer;
import com.GaldeVik.common.GameSetting;
import com.GaldeVik.common.Global;
import com.GaldeVik.common.Macros;
import com.GaldeVik.common.SoundManager;
import com.GaldeVik.utils.GameDoc;
import com.nordedex.bounceballclassic.R;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class Play extends CCLayer {
	CCMenu menu;
	CCSprite level;
	CCLabel levelIx;
	/**
	 * Working copy of the level. Edits stay local until clickStart, so Back discards them.
	 */
	int nLevelIx = Global.nLevelIx;
	
	public Play(){
		CCSprite bg = CCSprite.sprite(Global.themeImg("MenuBackground.png"));
		Macros.LOCATE_NODE_CENTER(this, bg);
		
		CCSprite increaseImgD = CCSprite.sprite(Global.themeImg("IncreaseDefault.png"));
		CCSprite increaseImgP = CCSprite.sprite(Global.themeImg("IncreasePressed.png"));
		CCSprite decreaseImgD = CCSprite.sprite(Global.themeImg("DecreaseDefault.png"));
		CCSprite decreaseImgP = CCSprite.sprite(Global.themeImg("DecreasePressed.png"));
		CCSprite startImgD = CCSprite.sprite(Global.themeImg("StartDefault.png"));
		CCSprite startImgP = CCSprite.sprite(Global.themeImg("StartPressed.png"));
		CCSprite backImgD = CCSprite.sprite(Global.themeImg("BackDefault.png"));
		CCSprite backImgP = CCSprite.sprite(Global.themeImg("BackPressed.png"));

		level = CCSprite.sprite(Global.themeImg("LevelText.png"));
		Macros.LOCATE_NODE_RATIO(this, level, 0.5f, -0.7f);

		CCMenuItemSprite increase = CCMenuItemSprite.item(increaseImgD, increaseImgP, this, "clickIncrease");
		Macros.LOCATE_NODE_RATIO(increase, 0.6f, 0.6f);
		
		CCMenuItemSprite decrease = CCMenuItemSprite.item(decreaseImgD, decreaseImgP, this, "clickDecrease");
		Macros.LOCATE_NODE_RATIO(decrease, 0.4f, 0.6f);
		
		CCMenuItemSprite start = CCMenuItemSprite.item(startImgD, startImgP, this, "clickStart");
		Macros.LOCATE_NODE_RATIO(start, 0.5f, 0.4f);
		
		CCMenuItemSprite back = CCMenuItemSprite.item(backImgD, backImgP, this, "clickBack");
		Macros.LOCATE_NODE_RATIO(back, 0.5f, 0.2f);

		menu = CCMenu.menu(increase, decrease, start, back);
		// The menu begins one window height below the screen. appear() slides it to the origin.
		menu.setPosition(0, - Macros.m_szWindow.height);
		addChild(menu);
		
		// "%02d" pads to two digits, so level 7 shows as "07". Global.nLevelIx equals nLevelIx at
		// this point.
		levelIx = CCLabel.makeLabel(String.format("%02d", Global.nLevelIx), "Helvetica", 30.0f);
		levelIx.setColor(Global.themeColor());
		Macros.LOCATE_NODE_RATIO(this, levelIx, 0.5f, -0.6f);
		
		appear();
	}
	
	public void clickIncrease(Object sender){
		SoundManager.sharedSoundManager().playEffect(R.raw.menu_click);
		// The upper bound is the lower of 60 and Global.nLevelIx_Max. With a max of 12 and the
		// level at 12, nothing changes. With a max above 60, counting stops at 60.
		if(nLevelIx != 60 && nLevelIx < Global.nLevelIx_Max){
			nLevelIx ++;
			levelIx.setString(String.format("%02d", nLevelIx));
		}
	}
	
	public void clickDecrease(Object sender){
		SoundManager.sharedSoundManager().playEffect(R.raw.menu_click);
		// The lower bound is 1. Pressing at 1 only plays the click.
		if(nLevelIx != 1){
			nLevelIx --;
			levelIx.setString(String.format("%02d", nLevelIx));
		}
	}
	
	public void clickStart(Object sender){
		Global.nLevelIx = nLevelIx;
		GameSetting.putValue("GAME_LEVEL", Global.nLevelIx);
		
		SoundManager.sharedSoundManager().playEffect(R.raw.menu_click);
		disappear();
		
		// A Level left in GameDoc.level from an earlier run has its children removed before a
		// fresh Level takes its place, so only one stays referenced there.
		if(GameDoc.level != null){
			GameDoc.level.removeAllChildren(true);
			GameDoc.level = null;
		}
		GameDoc.level = new Level();
		Macros.REPLACE_LAYER(this, GameDoc.level);
	}

	public void clickBack(Object sender){
		SoundManager.sharedSoundManager().playEffect(R.raw.menu_click);
		disappear();
		Macros.REPLACE_LAYER(this, new MenuLayer());
	}
	
	void appear(){
		level.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.5f, Macros.m_szWindow.height * 0.7f)));
		levelIx.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.5f, Macros.m_szWindow.height * 0.6f)));
		menu.runAction(CCMoveTo.action(0.5f, CGPoint.zero()));
	}
	
	void disappear(){
		// Mirrors appear(): each node moves to the negative of the height it rests at, and the
		// menu returns to where the constructor placed it.
		level.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.5f, - Macros.m_szWindow.height * 0.7f)));
		levelIx.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.5f, - Macros.m_szWindow.height * 0.6f)));
		menu.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(0.0f, - Macros.m_szWindow.height)));
	}
}
