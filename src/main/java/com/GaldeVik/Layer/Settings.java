/*
 * Settings screen with toggles for music, sound effects and theme, plus a back button. The music
 * and sound toggles flip Global.bMusic or Global.bSound at once, set the matching SoundManager
 * volume, and swap the button images in place. The theme toggle flips Global.btheme and then
 * builds a fresh Settings layer, because every image here is loaded through Global.themeImg at
 * build time. Back slides the widgets out and returns to MenuLayer.
 */
package com.GaldeVik.Layer;

import com.GaldeVik.MenuLayer;
import com.GaldeVik.common.Global;
import com.GaldeVik.common.Macros;
import com.GaldeVik.common.SoundManager;
import com.nordedex.bounceballclassic.R;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class Settings extends CCLayer {
	CCMenuItemImage music;
	CCMenuItemImage sound;
	CCMenuItemImage theme;

	CCMenu menu;
	/**
	 * Tracks which theme image the theme button shows. The constructor overwrites it with
	 * Global.btheme at its end, so this initial value does not last.
	 */
	boolean yesF = true;
	boolean prevTheme = true;
	boolean postTheme = true;
	
	CCSprite settingslogo;
	CCSprite musiclogo;
	CCSprite soundlogo;
	CCSprite themelogo;
	
	public Settings(){
		
		CCSprite bg = CCSprite.sprite(Global.themeImg("MenuBackground.png"));
		Macros.LOCATE_NODE_CENTER(this, bg);
		
		settingslogo = CCSprite.sprite(Global.themeImg("SettingsText.png"));
		Macros.LOCATE_NODE_RATIO(this, settingslogo, 0.5f, 1.84f);

		musiclogo = CCSprite.sprite(Global.themeImg("MusicText.png"));
		Macros.LOCATE_NODE_RATIO(this, musiclogo, 0.74f, -0.42f);
		
		soundlogo = CCSprite.sprite(Global.themeImg("SoundText.png"));
		Macros.LOCATE_NODE_RATIO(this, soundlogo, 0.24f, -0.42f);
		
		themelogo = CCSprite.sprite(Global.themeImg("ThemeText.png"));
		Macros.LOCATE_NODE_RATIO(this, themelogo, 0.5f, -0.5f);
		
		CCSprite backImgD = CCSprite.sprite(Global.themeImg("BackDefault.png"));
		CCSprite backImgP = CCSprite.sprite(Global.themeImg("BackPressed.png"));
		
		// The button art reflects the current state: Yes images when the flag is on, No images
		// when it is off. Sound follows the same pattern.
		if(Global.bMusic){
			music = CCMenuItemImage.item(Global.themeImg("YesDefault.png"), Global.themeImg("YesPressed.png"), this, "clickMusic");
		}else{
			music = CCMenuItemImage.item(Global.themeImg("NoDefault.png"), Global.themeImg("NoPressed.png"), this, "clickMusic");
		}
		Macros.LOCATE_NODE_RATIO(music, 0.74f, 0.37f);
		
		if(Global.bSound){
			sound = CCMenuItemImage.item(Global.themeImg("YesDefault.png"), Global.themeImg("YesPressed.png"), this, "clickSound");
		}else{
			sound = CCMenuItemImage.item(Global.themeImg("NoDefault.png"), Global.themeImg("NoPressed.png"), this, "clickSound");
		}
		Macros.LOCATE_NODE_RATIO(sound, 0.24f, 0.37f);
		
		// The theme button shows the Cartoon images when Global.btheme is true and the Futuristic
		// images otherwise.
		if(Global.btheme){
			theme = CCMenuItemImage.item(Global.themeImg("CartoonDefault.png"), Global.themeImg("CartoonPressed.png"), this, "clickTheme");
		}else{
			theme = CCMenuItemImage.item(Global.themeImg("FuturisticDefault.png"), Global.themeImg("FuturisticPressed.png"), this, "clickTheme");
		}
		Macros.LOCATE_NODE_RATIO(theme, 0.5f, 0.6f);

		CCMenuItemSprite back = CCMenuItemSprite.item(backImgD, backImgP, this, "clickBack");
		Macros.LOCATE_NODE_RATIO(back, 0.5f, 0.18f);
		
		menu = CCMenu.menu(music, sound, theme, back);
		
		// The menu starts one window height below the screen. appear() slides it to the origin.
		menu.setPosition(0, - Macros.m_szWindow.height);
		addChild(menu);

		setIsTouchEnabled(true);
		
		appear();
		
		// Set after the buttons are built so that yesF matches the theme image chosen above.
		yesF = prevTheme = Global.btheme;
	}
	
	public void clickMusic(Object sender){
		SoundManager.sharedSoundManager().playEffect(R.raw.menu_click);
		// The flag flips before the images are chosen, so the button shows the new state. Music on
		// gives Yes art and volume 0.5; music off gives No art and volume 0.0.
		Global.bMusic = !Global.bMusic;
		CCSprite normal,selected;
		if(Global.bMusic){
			normal = CCSprite.sprite(Global.themeImg("YesDefault.png"));
			selected = CCSprite.sprite(Global.themeImg("YesPressed.png"));
			// Music uses setSoundVolume, while clickSound uses setEffectVolume.
			SoundManager.sharedSoundManager().setSoundVolume(0.5f);
		}else{
			normal = CCSprite.sprite(Global.themeImg("NoDefault.png"));
			selected = CCSprite.sprite(Global.themeImg("NoPressed.png"));
			SoundManager.sharedSoundManager().setSoundVolume(0.0f);
		}
		music.setNormalImage(normal);
		music.setSelectedImage(selected);
	}
	
	public void clickSound(Object sender){
		SoundManager.sharedSoundManager().playEffect(R.raw.menu_click);
		// Turning sound off sets the effect volume to 0 and also disables SoundManager. The click
		// above has already played under the old setting.
		Global.bSound = !Global.bSound;
		CCSprite normal,selected;
		if(Global.bSound){
			normal = CCSprite.sprite(Global.themeImg("YesDefault.png"));
			selected = CCSprite.sprite(Global.themeImg("YesPressed.png"));
			SoundManager.sharedSoundManager().setEffectVolume(0.5f);
			SoundManager.sharedSoundManager().setEnable(true);
		}else{
			normal = CCSprite.sprite(Global.themeImg("NoDefault.png"));
			selected = CCSprite.sprite(Global.themeImg("NoPressed.png"));
			SoundManager.sharedSoundManager().setEffectVolume(0.0f);
			SoundManager.sharedSoundManager().setEnable(false);
		}
		sound.setNormalImage(normal);
		sound.setSelectedImage(selected);
	}
	
	public void clickTheme(Object sender){
		SoundManager.sharedSoundManager().playEffect(R.raw.menu_click);
		// yesF flips together with the button image, so the button briefly shows the other theme
		// until the rebuilt layer replaces it.
		yesF = !yesF;
		CCSprite normal,selected;
		
		if(yesF){
			// These sprites still load through the old theme, because Global.btheme only flips
			// further down.
			normal = CCSprite.sprite(Global.themeImg("CartoonDefault.png"));
			selected = CCSprite.sprite(Global.themeImg("CartoonPressed.png"));
		}else{
			normal = CCSprite.sprite(Global.themeImg("FuturisticDefault.png"));
			selected = CCSprite.sprite(Global.themeImg("FuturisticPressed.png"));
		}
		theme.setNormalImage(normal);
		theme.setSelectedImage(selected);
		
		postTheme = yesF;
	
		disappear();
		
		// This flip must come before new Settings() runs. That constructor reads Global.btheme to
		// pick the theme button art and to set yesF.
		Global.btheme = !Global.btheme;
		
		// Rebuild the layer so every image is reloaded with the new theme
		Macros.REPLACE_LAYER(this, new Settings());
	}
	
	public void clickBack(Object sender){
		SoundManager.sharedSoundManager().playEffect(R.raw.menu_click);
		disappear();
		Macros.REPLACE_LAYER(this, new MenuLayer());
	}
	
	void appear(){
		settingslogo.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.5f, Macros.m_szWindow.height * 0.84f)));
		// Widgets come to rest at fixed fractions of the window. On a 480x800 window, the music
		// text lands at (355.2, 352), i.e. 0.74*480 by 0.44*800.
		musiclogo.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.74f, Macros.m_szWindow.height * 0.44f)));
		soundlogo.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.24f, Macros.m_szWindow.height * 0.44f)));
		themelogo.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.5f, Macros.m_szWindow.height * 0.67f)));
		menu.runAction(CCMoveTo.action(0.5f, CGPoint.zero()));
	}
	
	void disappear(){
		settingslogo.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.5f, Macros.m_szWindow.height * 1.84f)));
		musiclogo.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.24f, - Macros.m_szWindow.height * 0.67f)));
		soundlogo.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.24f, - Macros.m_szWindow.height * 0.42f)));
		themelogo.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.74f, - Macros.m_szWindow.height * 0.6f)));
		// The menu returns to one window height below the screen, where the constructor first put
		// it.
		menu.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(0.0f, - Macros.m_szWindow.height)));
	}
}
