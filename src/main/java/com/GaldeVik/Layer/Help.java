/*
 * Shows the themed instructions screen. On creation, the logo and the instructions image slide
 * into place. Any touch slides them back out and swaps this layer for the main menu.
 */
package com.GaldeVik.Layer;

import android.view.MotionEvent;

import com.GaldeVik.MenuLayer;
import com.GaldeVik.common.Global;
import com.GaldeVik.common.Macros;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class Help extends CCLayer {
	CCSprite contents;
	CCSprite instructionslogo;
	
	public Help(){
		CCSprite bg = CCSprite.sprite(Global.themeImg("MenuBackground.png"));
		Macros.LOCATE_NODE_CENTER(this, bg);

		contents = CCSprite.sprite(Global.themeImg("Instructions.png"));
		// The image starts below the window. appear() moves it to the window centre over half a
		// second.
		Macros.LOCATE_NODE_RATIO(this, contents, 0.5f, -1.0f);
		
		instructionslogo = CCSprite.sprite("HelpText.png");
		Macros.LOCATE_NODE_RATIO(this, instructionslogo, 0.5f, 1.84f);

		// Without touch enabled, ccTouchesBegan never fires and this screen could not be left.
		setIsTouchEnabled(true);
		
		appear();
	}
	
	void appear(){
		instructionslogo.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.5f, Macros.m_szWindow.height * 0.9f)));
		contents.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.5f, Macros.m_szWindow.height * 0.5f)));
	}
	
	void disappear(){
		instructionslogo.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.5f, Macros.m_szWindow.height * 1.84f)));
		contents.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.5f, - Macros.m_szWindow.height)));
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event){
		// A touch anywhere leaves the screen. The slide-out is started before the menu layer
		// replaces this one.
		disappear();
		Macros.REPLACE_LAYER(this, new MenuLayer());
		
		return super.ccTouchesBegan(event);
	}
}
