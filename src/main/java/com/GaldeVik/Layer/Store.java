/*
 * Ball chooser. It shows the ball for Global.nBallIx at double size, shrinks and fades it in, then
 * spins it forever. Increase and decrease step ballIx through 1 to 5 with wraparound and write it
 * straight to Global.nBallIx. Each step replaces the ball sprite with a new one that replays the
 * same intro. Back slides only the logo and the menu out and returns to MenuLayer; the ball is not
 * moved.
 */
package com.GaldeVik.Layer;

import com.GaldeVik.MenuLayer;
import com.GaldeVik.common.Global;
import com.GaldeVik.common.Macros;
import com.GaldeVik.common.SoundManager;
import com.nordedex.bounceballclassic.R;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class Store extends CCLayer {
	/**
	 * Ranges over 1 to 5. It starts at the ball saved in Global.nBallIx.
	 */
	int ballIx;
	CCSprite ball;
	CCMenu menu;
	CCSprite storelogo;
	
	public Store(){
		CCSprite bg = CCSprite.sprite(Global.themeImg("MenuBackground.png"));
		Macros.LOCATE_NODE(this, bg, Macros.m_ptCenter);

		storelogo = CCSprite.sprite(Global.themeImg("StoreText.png"));
		Macros.LOCATE_NODE_RATIO(this, storelogo, 0.5f, 1.82f);

		CCSprite increaseImgD = CCSprite.sprite(Global.themeImg("IncreaseDefault.png"));
		CCSprite increaseImgP = CCSprite.sprite(Global.themeImg("IncreasePressed.png"));
		CCSprite decreaseImgD = CCSprite.sprite(Global.themeImg("DecreaseDefault.png"));
		CCSprite decreaseImgP = CCSprite.sprite(Global.themeImg("DecreasePressed.png"));
		CCSprite backImgD = CCSprite.sprite(Global.themeImg("BackDefault.png"));
		CCSprite backImgP = CCSprite.sprite(Global.themeImg("BackPressed.png"));
		
		CCMenuItemSprite increase = CCMenuItemSprite.item(increaseImgD, increaseImgP, this, "clickIncrease");
		Macros.LOCATE_NODE_RATIO(increase, 0.6f, 0.6f);
		
		CCMenuItemSprite decrease = CCMenuItemSprite.item(decreaseImgD, decreaseImgP, this, "clickDecrease");
		Macros.LOCATE_NODE_RATIO(decrease, 0.4f, 0.6f);
		
		CCMenuItemSprite back = CCMenuItemSprite.item(backImgD, backImgP, this, "clickBack");
		Macros.LOCATE_NODE_RATIO(back, 0.5f, 0.4f);
		
		menu = CCMenu.menu(increase, decrease, back);
		// The menu starts one window height below the screen. appear() slides it to the origin.
		menu.setPosition(0.0f, - Macros.m_szWindow.height);

		addChild(menu);
		
		ball = CCSprite.sprite(Global.themeImg(String.format("Ball%d.png", Global.nBallIx)));
		Macros.LOCATE_NODE_RATIO(this, ball, 0.5f, 0.6f);
		
		// The ball begins at twice the scale factor, and ac1 shrinks it to Macros.m_szScale.width
		// over 0.5 s. A factor of 1.5, for example, goes from 3.0 to 1.5.
		ball.setScale(2.0f * Macros.m_szScale.width);

		// Shrink and fade in, then keep spinning
		CCFiniteTimeAction ac1 = CCScaleTo.action(0.5f, Macros.m_szScale.width);
		CCFiniteTimeAction ac2 = CCFadeIn.action(0.5f);
		// CCSpawn runs the scale and the fade together. Only when both end does CCCallFunc call
		// repeatRotato by name, so that method must stay public and keep that exact name.
		ball.runAction(CCSequence.actions(CCSpawn.actions(ac1, ac2), CCCallFunc.action(this, "repeatRotato")));
		
		appear();
		
		// Copied after the sprite is made. The click handlers rely on it starting equal to
		// Global.nBallIx.
		ballIx=Global.nBallIx;
	}
	
	public void clickIncrease(Object sender){
		SoundManager.sharedSoundManager().playEffect(R.raw.menu_click);
		// The old sprite is removed with cleanup before ball is reassigned, so its spin stops and
		// only one ball stays on screen.
		removeChild(ball, true);

		ballIx ++;
		// Wraps 5 to 6 to 1, so the choice cycles through 1 to 5.
		if(ballIx == 6)
			ballIx = 1;
		// The choice is saved to Global immediately. There is no confirm step; Back just leaves.
		Global.nBallIx = ballIx;
		String ballname = String.format("Ball%d.png", ballIx);
		ball = CCSprite.sprite(Global.themeImg(ballname));
		// Placed at 60% of the logical height and at double scale, matching the constructor's
		// starting state before the shrink.
		Macros.LOCATE_NODE(this, 2.0f * Macros.m_szScale.width, ball,
				Macros.m_szLogical.width * 0.5f, Macros.m_szLogical.height * 0.6f);

		CCFiniteTimeAction ac1 = CCScaleTo.action(0.5f, Macros.m_szScale.width);
		CCFiniteTimeAction ac2 = CCFadeIn.action(0.5f);
		ball.runAction(CCSequence.actions(CCSpawn.actions(ac1, ac2), CCCallFunc.action(this, "repeatRotato")));
	}

	public void clickDecrease(Object sender){
		SoundManager.sharedSoundManager().playEffect(R.raw.menu_click);
		removeChild(ball, true);
		
		ballIx --;
		// Wraps 1 to 0 to 5.
		if(ballIx == 0)
			ballIx = 5;
		Global.nBallIx = ballIx;
		String ballname = String.format("Ball%d.png", ballIx);
		ball = CCSprite.sprite(Global.themeImg(ballname));
		Macros.LOCATE_NODE(this, 2.0f * Macros.m_szScale.width, ball,
				Macros.m_szLogical.width * 0.5f, Macros.m_szLogical.height * 0.6f);

		CCFiniteTimeAction ac1 = CCScaleTo.action(0.5f, Macros.m_szScale.width);
		CCFiniteTimeAction ac2 = CCFadeIn.action(0.5f);
		ball.runAction(CCSequence.actions(CCSpawn.actions(ac1, ac2), CCCallFunc.action(this, "repeatRotato")));
	}

	public void clickBack(Object sender){
		SoundManager.sharedSoundManager().playEffect(R.raw.menu_click);
		disappear();
		Macros.REPLACE_LAYER(this, new MenuLayer());
	}
	
	void appear(){
		storelogo.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.5f, Macros.m_szWindow.height * 0.82f)));
		menu.runAction(CCMoveTo.action(0.5f, CGPoint.zero()));
	}
	
	void disappear(){
		storelogo.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.5f, Macros.m_szWindow.height * 1.82f)));
		menu.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(0.0f, - Macros.m_szWindow.height)));
	}
	
	public void repeatRotato(){
		// Clears the finished intro actions, then rotates the ball 12 degrees every 0.01 s, about
		// 1200 degrees per second, repeated forever.
		ball.stopAllActions();
		ball.runAction(CCRepeatForever.action(CCRotateBy.action(0.01f, 12.0f)));		
	}
}
