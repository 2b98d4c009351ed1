/*
 * Builds the main menu, with a themed background, a logo, a ball and a five-button CCMenu, and
 * starts the menu music. The logo and menu begin off-screen and the ball starts left of the
 * screen. The ball spins while moving in, and when that finishes appear() starts a continuous spin
 * and slides the logo and menu into place. Each navigation handler plays a click, calls
 * disappear() to slide everything back out, and hands over to a new layer through REPLACE_LAYER.
 * The button callbacks and appear are looked up by name strings, so those names must match.
 */
package com.GaldeVik;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.GaldeVik.Layer.Help;
import com.GaldeVik.Layer.Play;
import com.GaldeVik.Layer.Settings;
import com.GaldeVik.Layer.Store;
import com.GaldeVik.common.Global;
import com.GaldeVik.common.Macros;
import com.GaldeVik.common.SoundManager;
import com.nordedex.bounceballclassic.R;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class MenuLayer extends CCLayer {
	/**
	 * These three are fields because appear() and disappear() animate them after the constructor
	 * returns.
	 */
	CCSprite menuBall;
	CCSprite menulogo;
	CCMenu menu;
	public MenuLayer() {
		CCSprite img = CCSprite.sprite(Global.themeImg("MenuBackground.png"));
		Macros.LOCATE_NODE(this, img, Macros.m_ptCenter);
		
		menulogo = CCSprite.sprite(Global.themeImg("MenuLogo.png"));
		// The 1.775 ratio matches the height disappear() sends the logo back to, one window height
		// above the 0.775 spot appear() moves it to.
		Macros.LOCATE_NODE_RATIO(this, menulogo, 0.5f, 1.775f);
		
		menuBall = CCSprite.sprite(Global.themeImg("Ball1.png"));
		// A ratio of -0.1 starts the ball left of the screen; ac2 below moves it to 0.22, 0.65 of
		// the window.
		Macros.LOCATE_NODE_RATIO(this, menuBall, -0.1f, 0.65f);
		Macros.CORRECT_SCALE_XY(menuBall);
		
		
		CCSprite settingsImgD = CCSprite.sprite(Global.themeImg("SettingsDefault.png"));
		CCSprite settingsImgP = CCSprite.sprite(Global.themeImg("SettingsPressed.png"));
		CCSprite helpImgD = CCSprite.sprite(Global.themeImg("HelpDefault.png"));
		CCSprite helpImgP = CCSprite.sprite(Global.themeImg("HelpPressed.png"));
		CCSprite storeImgD = CCSprite.sprite(Global.themeImg("StoreDefault.png"));
		CCSprite storeImgP = CCSprite.sprite(Global.themeImg("StorePressed.png"));
		CCSprite playImgD = CCSprite.sprite(Global.themeImg("PlayDefault.png"));
		CCSprite playImgP = CCSprite.sprite(Global.themeImg("PlayPressed.png"));
		// Menu items call their handler by name with the item as sender.
		CCMenuItemSprite settings = CCMenuItemSprite.item(settingsImgD, settingsImgP, this, "clickSettings");
		Macros.LOCATE_NODE_RATIO(settings, 0.5f, 0.47f);
		CCMenuItemSprite help = CCMenuItemSprite.item(helpImgD, helpImgP, this, "clickHelp");
		Macros.LOCATE_NODE_RATIO(help, 0.24f, 0.32f);
		CCMenuItemSprite store = CCMenuItemSprite.item(storeImgD, storeImgP, this, "clickStore");
		Macros.LOCATE_NODE_RATIO(store, 0.74f, 0.32f);
		CCMenuItemSprite play = CCMenuItemSprite.item(playImgD, playImgP, this, "clickPlay");
		Macros.LOCATE_NODE_RATIO(play, 0.5f, 0.15f);
		
		CCSprite moreImgD = CCSprite.sprite("btn_more_games.png");
		CCSprite moreImgP = CCSprite.sprite("btn_more_games.png");
		CCMenuItem more_games_item = CCMenuItemSprite.item(moreImgD, moreImgP, this, "actionMoreGames");
		
		// The item sits 0.8 image widths in from the right edge and half its height down from the
		// top; for example, a 100-wide image gets x = width − 80.
		Macros.LOCATE_NODE(more_games_item, Macros.m_szLogical.width - moreImgD.getContentSize().width * 0.8f, 
						Macros.m_szLogical.height - moreImgD.getContentSize().height / 2);
		
		menu = CCMenu.menu(settings, help, store, play, more_games_item);
		// The whole menu starts one window height below the screen; appear() moves it to the
		// origin and disappear() returns it here.
		menu.setPosition(0, -Macros.m_szWindow.height);
		addChild(menu);
		
		SoundManager.sharedSoundManager().playMusic(R.raw.menu);
		
		// Both actions last 0.5 s inside one spawn, so the spin and the move end together before
		// appear is called.
		CCFiniteTimeAction ac1 = CCRotateTo.action(0.5f,360);
		CCFiniteTimeAction ac2 = CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.22f , Macros.m_szWindow.height * 0.65f) );
		menuBall.runAction(CCSequence.actions(CCSpawn.actions(ac1, ac2), CCCallFunc.action(this, "appear")));
	}
	public void clickSettings(Object sender) {
		SoundManager.sharedSoundManager().playEffect(R.raw.menu_click);
		disappear();
		Macros.REPLACE_LAYER(this, new Settings());
	}
	public void clickNews(Object sender) {
		SoundManager.sharedSoundManager().playEffect(R.raw.menu_click);
		
		// The director stays paused until OK is pressed; the dialog cannot be cancelled, so OK is
		// the only way to resume.
		CCDirector.sharedDirector().pause();
		FastBall.GetHandler().post(new Runnable() {
	        public void run() {
	        	AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity())
		        .setTitle("News!")
		        .setCancelable(false)
		        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1){
                    	CCDirector.sharedDirector().resume();
			        }
		        });
		        
		        AlertDialog alert = builder.create();
		        alert.show();
		    }
		});
		
	}
	public void clickHelp(Object sender) {
		SoundManager.sharedSoundManager().playEffect(R.raw.menu_click);
		disappear();
		Macros.REPLACE_LAYER(this, new Help());
	}
	public void clickStore(Object sender) {
		SoundManager.sharedSoundManager().playEffect(R.raw.menu_click);
		disappear();
		Macros.REPLACE_LAYER(this, new Store());
	}
	public void clickPlay(Object sender) {
		SoundManager.sharedSoundManager().playEffect(R.raw.menu_click);
		
		disappear();
		Macros.REPLACE_LAYER(this, new Play());
	}
	
	public void actionMoreGames(Object sender)
	{
		// Opens an external store search with an ACTION_VIEW intent started from the director's
		// activity.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://play.google.com/store/search?q=example+studio&c=apps"));
		CCDirector.sharedDirector().getActivity().startActivity(intent);
	}
	
	public void appear() {
		// 24 degrees every 0.01 s asks for about 2400 degrees a second, repeated until disappear()
		// stops it.
		menuBall.runAction(CCRepeatForever.action(CCRotateBy.action(0.01f, 24)));
		
		menulogo.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.5f, Macros.m_szWindow.height * 0.775f) ));
		menu.runAction(CCMoveTo.action(0.5f, CGPoint.zero() ));
	}
	void disappear() {
		// Stopping all actions first cancels the endless spin, so the move out is the ball's only
		// running action.
		menuBall.stopAllActions();
		menuBall.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.74f , Macros.m_szWindow.height * 1.65f) ));
		
		menulogo.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.5f, Macros.m_szWindow.height * 1.775f) ));
		// These targets mirror the starting positions, with the ball above the screen at 0.74,
		// 1.65, the logo at 1.775 and the menu one window height down.
		menu.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(0, -Macros.m_szWindow.height) ));
	}
}
