/*
 * Runs one level of a ball game on a cocos2d TMX tile map. The constructor builds the HUD and the
 * off-screen logos, then calls initialize, which loads the level's map and places the ball and the
 * map according to the map's StartDirection property. A touch dismisses the ready logo, and its
 * callback schedules updateBall every 0.05 s. On each tick either the ball sprite crosses the
 * screen or the map scrolls beneath it, while BallPos tracks the ball in tile units so tiles can
 * be read for ground, jumps, speed, direction, stars and hazards. A break leads to the retry logo
 * and running off the map's side leads to the complete logo, and touching either one builds a
 * fresh Level.
 */
package com.GaldeVik.Layer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;

import com.GaldeVik.FastBall;
import com.GaldeVik.MenuLayer;
import com.GaldeVik.common.GameSetting;
import com.GaldeVik.common.Global;
import com.GaldeVik.common.Macros;
import com.GaldeVik.common.SoundManager;
import com.GaldeVik.utils.GameDoc;
import com.nordedex.bounceballclassic.R;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCTMXLayer;
import org.cocos2d.layers.CCTMXTiledMap;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Game state lives in instance fields shared by the tick method, the touch handler and the action
 * callbacks.
 */
public class Level extends CCLayer {
	/**
	 * Per-tick move sizes in map pixels before fScale is applied (stepY vertical, stepX
	 * horizontal); kInterval is the tick period in seconds.
	 */
	final float stepY = 16;
	final float stepX = 16.5f;
	final float kInterval = 0.05f;
	
	CCSprite ball;
	CCTMXLayer tmxlayer;
	CCTMXTiledMap bridge;
	/**
	 * Ball position in tile units, with x as the column and y as the row counting down from the
	 * map's top; the fractions carry sub-tile movement between ticks.
	 */
	CGPoint BallPos = CGPoint.zero();
	CGPoint starPos = CGPoint.zero();
	/**
	 * When ballStopF is true the ball sprite holds still, and when bridgeStopF is true the map
	 * does; the shown code always sets them together with opposite values.
	 */
	boolean ballStopF, bridgeStopF, touchF;
	float ballStopLeftPos, ballStopRightPos, bridgeStopLeftPos, bridgeStopRightPos;
	/**
	 * fDown is nonzero from a tap jump until the next landing, and flongjump multiplies the rise
	 * per tick: 1 normal, 2 automatic long jump, 3 touch long jump.
	 */
	float fDown, flongjump;
	/**
	 * Sign gives direction (-1 rightward on screen, +1 leftward) and magnitude gives speed, 1 or 2
	 * after a speed tile.
	 */
	float moveDirectF, fScale = Macros.m_szScale.width;
	/**
	 * nUp counts the rising ticks left in a jump; tmpBallPosX is the column used for tile lookups
	 * this tick.
	 */
	int nStep, nSubStep, nUp, ntileWidth, tmpBallPosX;
	
	CCSprite ready;
	CCSprite complete;
	CCSprite retry;
	/**
	 * Which logo is on screen waiting for a touch; ccTouchesBegan checks them in this order.
	 */
	boolean bReady, bComplete, bRetry;
	
	int nScore, nAniIx, nAniIx1;
	CCLabel Scorelb, Levellb, Tokenslb, rScore, rLevel, rTokens;
	
	CCMenu pause;
	
	CCSprite background;
	
	public Level() {
		int fontsize = 20;
		fScale = Macros.m_szScale.width;
		// Clearing cached textures first means every sprite below loads its image fresh for this
		// level.
		CCTextureCache.sharedTextureCache().removeAllTextures();
		
		this.setIsTouchEnabled(true);
		
		if (Global.btheme) {
			SoundManager.sharedSoundManager().playMusic(R.raw.cartoon);
		} else {
			SoundManager.sharedSoundManager().playMusic(R.raw.futuristic);
		}
		background = CCSprite.sprite(Global.themeImg("LevelBackground1.png"));
		Macros.LOCATE_NODE_CENTER(this, background);
		
		// ready init
		ready = CCSprite.sprite("GetReadyLogo.png");
		// A ratio of -0.5 puts the ready logo off screen to the left and 1.5 puts the other two
		// off to the right, so each can slide in later.
		Macros.LOCATE_NODE_RATIO(ready, -0.5f, 0.5f);
		addChild(ready, 5);
		
		// level completed init
		complete = CCSprite.sprite("LevelCompletedLogo.png");
		Macros.LOCATE_NODE_RATIO(complete, 1.5f, 0.5f);
		addChild(complete, 5);
		
		retry = CCSprite.sprite(Global.themeImg("FailedLogo.png"));
		Macros.LOCATE_NODE_RATIO(retry, 1.5f, 0.5f);
		addChild(retry, 5);
		
		readylogoappear();
		
		// pause init
		CCMenuItemImage pauseitem = CCMenuItemImage.item(Global.themeImg("Pause.png"), Global.themeImg("Pause.png"), this, "clickPause");
		Macros.LOCATE_NODE_RATIO(pauseitem, 0.5f, 0.95f);
		pause = CCMenu.menu(pauseitem);
		// With the menu at the origin, the item's own position becomes its screen position.
		pause.setPosition(CGPoint.zero());
		addChild(pause, 5);
		
		// Status init
		Scorelb = CCLabel.makeLabel("Score: ", "Helvetica", fontsize);
		Macros.LOCATE_NODE_RATIO(Scorelb, 0.15f, 0.9f);
		Levellb = CCLabel.makeLabel("Level: ", "Helvetica", fontsize);
		Macros.LOCATE_NODE_RATIO(Levellb, 0.15f, 0.95f);
		addChild(Scorelb, 5);
		addChild(Levellb, 5);
		// These start with %2d padding, while later updates use plain %d.
		rScore = CCLabel.makeLabel(String.format("%2d", Global.nScore), "Helvetica", fontsize);
		Macros.LOCATE_NODE_RATIO(rScore, 0.22f, 0.9f);
		rLevel = CCLabel.makeLabel(String.format("%2d", Global.nLevelIx), "Helvetica", fontsize);
		Macros.LOCATE_NODE_RATIO(rLevel, 0.22f, 0.95f);
		addChild(rLevel, 5);
		addChild(rScore, 5);
		
		// initialize must run last, since it adds the map and ball that the HUD and logos draw
		// over at z 5.
		initialize();
	}
	void initialize() {
		CCSprite star;
		CGSize lysize, tilesize;
		int gId;
		
		// The map file follows the level index, so level 3 loads Level3-hd.tmx through the theme
		// lookup.
		String lvlstr = String.format("Level%d-hd.tmx", Global.nLevelIx);
		bridge = CCTMXTiledMap.tiledMap(Global.themeImg(lvlstr));
		Macros.CORRECT_SCALE_XY(bridge);
		
		tmxlayer = bridge.layerNamed("Level");
		lysize = tmxlayer.layerSize;
		tilesize = bridge.getTileSize();
		
		// Scans the map in row-major order; if more than one cell holds gid 1, the last one
		// scanned sets the ball's start.
		for(int j=0; j<lysize.height; j++) {
			for(int i=0; i<lysize.width; i++) {
				gId = tmxlayer.tileGIDAt(CGPoint.ccp(i, j));
				
				switch (gId) {
				case 1:
					BallPos = CGPoint.ccp(i, j);
					// The start marker is removed so it neither draws nor counts as a tile in
					// later lookups.
					tmxlayer.removeTileAt(BallPos);
					break;
				case 3:
					star = tmxlayer.tileAt(CGPoint.ccp(i, j));
					star.setAnchorPoint(0.5f, 0.5f);
					// Moving the anchor to the centre shifts the sprite by half its size, so
					// adding 32 on each axis puts it back for 64-unit tiles while letting it spin
					// about its centre.
					star.setPosition(CGPoint.ccpAdd(star.getPosition(), CGPoint.ccp(32, 32)));
					star.runAction(CCRepeatForever.action(CCRotateBy.action(.1f, 45)));
					break;
				case 9:
				case 10:
				case 11:
					star = tmxlayer.tileAt(CGPoint.ccp(i, j));
					star.setAnchorPoint(0.5f, 0.5f);
					star.setPosition(CGPoint.ccpAdd(star.getPosition(), CGPoint.ccp(32, 32)));
					star.runAction(CCRepeatForever.action(CCRotateBy.action(.5f, 10)));
					break;
				default:
					break;
				}
			}
		}
		
		String ballstr = String.format("Ball%d.png", Global.nBallIx);
		ball = CCSprite.sprite(Global.themeImg(ballstr));
		Macros.CORRECT_SCALE_XY(ball);
		
		// This places the ball's start row at 0.4 of the window height. For example, a 10-row map
		// with the ball in row 6 puts 3 rows below it, so offY = 0.4*H - 3*tileH*fScale.
		float offY 	  = Macros.m_szWindow.height * 0.4f - (bridge.getMapSize().height - BallPos.y - 1.0f)* bridge.getTileSize().height * fScale;
		ballStopLeftPos 	  = (tilesize.width * 3 + bridge.getTileSize().width/2) * fScale;
		ballStopRightPos 	  = Macros.m_szWindow.width - (tilesize.width * 3 - bridge.getTileSize().width/2) * fScale;
		if(bridge.propertyNamed("StartDirection").contentEquals("0")) {
			// Move from left to right
			bridge.setPosition(0, offY);
			ball.setPosition(-ball.getTextureRect().size.width * 0.5f * fScale, Macros.m_szWindow.height * 0.4f + ball.getTextureRect().size.height * 0.5f * fScale);
			// The sprite starts just beyond the left screen edge, so BallPos starts one column
			// left of the marker to match.
			BallPos = CGPoint.ccpAdd(BallPos, CGPoint.ccp(-1, 0));
			moveDirectF = -1.0f;
			// The x at which the map's right edge meets the screen's right edge; for example 100
			// columns of 64 pixels at scale 1 on an 800-pixel screen give 800 - 6400 = -5600.
			bridgeStopLeftPos	= -bridge.getMapSize().width * fScale * bridge.getTileSize().width + Macros.m_szWindow.width;
			bridgeStopRightPos 	= 0.0f;
		}
		else {
			// Move from right to left
			bridgeStopLeftPos = Macros.m_szWindow.width - bridge.getMapSize().width * fScale * bridge.getTileSize().width;
			bridgeStopRightPos = 0.0f;
			// Moving leftward starts with the map already scrolled to its far end, and it then
			// scrolls back toward 0.
			bridge.setPosition(bridgeStopLeftPos, offY);
			ball.setPosition(Macros.m_szWindow.width + ball.getTextureRect().size.width * 0.5f * fScale, Macros.m_szWindow.height * 0.4f + ball.getTextureRect().size.height * 0.5f * fScale);
			BallPos = CGPoint.ccpAdd(BallPos, CGPoint.ccp(1, 0));
			moveDirectF = 1.0f;
		}
		
		addChild(bridge);
		addChild(ball, 5);
		// The spin sign is opposite to moveDirectF, so the ball rolls the way it travels.
		ball.runAction(CCRepeatForever.action(CCRotateBy.action(.1f, -moveDirectF * 12)));
		
		bridgeStopF = true;
		ball.setRotation(0);
		tmpBallPosX = 0;
		flongjump = 1;
	}
	public void updateBall(float dt) {
		CCSprite star;
		CCFiniteTimeAction ac1, ac2, ac3;
		int nBallDownTile = 0;
		
		nAniIx++;
		if(!ballStopF) {
			// Sign convention: moveDirectF -1 moves the ball right on screen and +1 moves it left.
			// BallPos is in tile units with y growing downward, so each tick adds stepX/tileWidth
			// columns. For example, 64-pixel tiles give 0.258 columns per 0.05 s tick.
			ball.setPosition(CGPoint.ccpAdd(ball.getPosition(), CGPoint.ccp(-moveDirectF*stepX*fScale, 0)));
			BallPos = CGPoint.ccpAdd(BallPos, CGPoint.ccp(-moveDirectF*stepX/bridge.getTileSize().width, 0));
		}
		
		// At exactly speed 1, reaching column 3 going right (rounded) or width-4 going left
		// (truncated) hands motion from the ball to the map; at double speed this check never
		// fires.
		if((moveDirectF == -1.0f && Math.round(BallPos.x) == 3) || (moveDirectF == 1.0f && (int)BallPos.x == bridge.getMapSize().width-4)) {
			ballStopF = true;
			bridgeStopF = false;
		}
		
		// Rounding going right and truncating going left both lean toward the column being
		// entered: 5.6 gives 6 going right and 5 going left.
		if(moveDirectF < 0) {
			tmpBallPosX = Math.round(BallPos.x);
		}
		else {
			tmpBallPosX = (int)BallPos.x;
		}
		
		// A column outside 0..width-1 falls through to the final else, which completes the level;
		// a row outside 0..height-2 breaks the ball, and the last row is excluded because the row
		// below is read.
		if(0 <= (int)BallPos.x && !((int)BallPos.x > bridge.getMapSize().width-1)) {
			if(0 <= (int)BallPos.y && !((int)BallPos.y >= bridge.getMapSize().height-1)) {
				// Gid of the tile directly under the ball, used for landing, long-jump and hazard
				// checks this tick.
				nBallDownTile = tmxlayer.tileGIDAt(CGPoint.ccp(tmpBallPosX, (int)(BallPos.y+1)));
				if(!bridgeStopF) {
					if(nUp>=1) {
						// While nUp is above zero the map moves down, so the ball rises
						// stepY*flongjump pixels a tick. A touch jump (nUp 8, flongjump 1) climbs
						// 8*16 = 128 px, which is two rows of 64-pixel tiles.
						bridge.setPosition(CGPoint.ccpAdd(bridge.getPosition(), CGPoint.ccp(stepX*fScale * moveDirectF, -stepY*fScale * flongjump)));
						BallPos = CGPoint.ccpAdd(BallPos, CGPoint.ccp(-moveDirectF*stepX/bridge.getTileSize().width, -stepY*flongjump/bridge.getTileSize().height));
						nUp--;
					}
					else if(0 <= tmpBallPosX && tmpBallPosX < bridge.getMapSize().width && 0 <= (int)BallPos.y && (int)BallPos.y < bridge.getMapSize().height-1) {
						// Gids 2 and 12 to 14 count as ground; landing clears fDown and flongjump,
						// which lets the next touch jump again.
						if(nBallDownTile == 2 || (12 <= nBallDownTile && nBallDownTile <= 14)) {
							fDown = 0;
							flongjump = 1;

							bridge.setPosition(CGPoint.ccpAdd(bridge.getPosition(), CGPoint.ccp(stepX*fScale * moveDirectF, 0)));
							BallPos = CGPoint.ccpAdd(BallPos, CGPoint.ccp(-moveDirectF*stepX/bridge.getTileSize().width, 0));
						}
						else {
							// With nothing below, the ball falls stepY pixels a tick by moving the
							// map up. BallPos.y grows by the same amount in rows.
							bridge.setPosition(CGPoint.ccpAdd(bridge.getPosition(), CGPoint.ccp(stepX*fScale * moveDirectF, stepY*fScale)));
							BallPos = CGPoint.ccpAdd(BallPos, CGPoint.ccp(-moveDirectF*stepX/bridge.getTileSize().width, stepY/bridge.getTileSize().height));
						}	
					}
				}
				else {
					// With the map still, vertical motion is applied only to the map, while the
					// ball's horizontal motion was already applied at the top of the tick.
					if(nUp!=0) {
						bridge.setPosition(CGPoint.ccpAdd(bridge.getPosition(), CGPoint.ccp(0, -stepY*fScale*flongjump)));
						BallPos = CGPoint.ccpAdd(BallPos, CGPoint.ccp(0, -stepY*flongjump/bridge.getTileSize().height));
						nUp--;
					}
					else {
						if(0 <= tmpBallPosX && tmpBallPosX < bridge.getMapSize().width && 0 <= (int)BallPos.y && (int)BallPos.y < bridge.getMapSize().height-1) {
							if(nBallDownTile == 2 || (12 <= nBallDownTile && nBallDownTile <= 14)) {
								fDown = 0;
								flongjump = 1;
							}
							else {
								bridge.setPosition(CGPoint.ccpAdd(bridge.getPosition(), CGPoint.ccp(0, stepY*fScale)));
								BallPos = CGPoint.ccpAdd(BallPos, CGPoint.ccp(0, stepY/bridge.getTileSize().height));
							}
						}
					}
				}
				
				// Speed up / slow down tiles
				for(int i=0; i < bridge.getMapSize().height; i++) {
					if(0 <= tmpBallPosX && tmpBallPosX < bridge.getMapSize().width  ) {
						if(Math.abs(moveDirectF) == 1) {
							if(tmxlayer.tileGIDAt(CGPoint.ccp(tmpBallPosX, i)) == 39 || tmxlayer.tileGIDAt(CGPoint.ccp(tmpBallPosX, i)) == 44) {
								SoundManager.sharedSoundManager().playEffect(R.raw.ball_speed_up);
								moveDirectF = moveDirectF * 2;
								break;
							}
						}
						else if(Math.abs(moveDirectF) == 2) {
							if(tmxlayer.tileGIDAt(CGPoint.ccp(tmpBallPosX, i)) == 37 || tmxlayer.tileGIDAt(CGPoint.ccp(tmpBallPosX, i)) == 42 ) {
								SoundManager.sharedSoundManager().playEffect(R.raw.ball_speed_down);
								moveDirectF = moveDirectF / 2;
								break;
							}
						}
					}
				}
				
				// Interaction Objects
				if(0 <= tmpBallPosX && tmpBallPosX < bridge.getMapSize().width) {
					// Stars are matched in the ball's own cell, with the row rounded; the tile
					// shrinks and rises for 0.35 s before starRemove takes it off and scores it.
					if(tmxlayer.tileGIDAt(CGPoint.ccp(tmpBallPosX, Math.round(BallPos.y))) == 3) {
						star = tmxlayer.tileAt(CGPoint.ccp(tmpBallPosX, Math.round(BallPos.y)));
						starPos = CGPoint.ccp(tmpBallPosX, (int)BallPos.y);
						star.stopAllActions();
						SoundManager.sharedSoundManager().playEffect(R.raw.star_collect);
					
						ac1 = CCScaleTo.action(.35f, 0.0f);
						ac3 = CCMoveBy.action(.35f, CGPoint.ccp(0, 40));
					
						star.runAction(CCSequence.actions(CCSpawn.actions(ac1, ac3), CCCallFuncN.action(this, "starRemove")));
					}
					// Gids 4 to 11 in the ball's cell break it, including 9 to 11, the tiles set
					// spinning in initialize.
					if(4 <= tmxlayer.tileGIDAt(CGPoint.ccp(tmpBallPosX, Math.round(BallPos.y))) && tmxlayer
							.tileGIDAt(CGPoint.ccp(tmpBallPosX, Math.round(BallPos.y))) <= 11) {
						SoundManager.sharedSoundManager().playEffect(R.raw.ball_collide);
						ball.stopAllActions();
						ac1 = CCScaleBy.action(.1f, 1.5f);
						ac2 = CCFadeOut.action(.1f);
						ball.runAction(CCSequence.actions(CCSpawn.actions(ac1, ac2), CCCallFunc.action(this, "ballBreakDown")));
					
						// The loop stops at once so the break can't retrigger, and the rest of this
						// tick is skipped so no sign stops the burst. ballBreakDown runs after the
						// 0.1 s burst finishes.
						unschedule("updateBall");
						return;
					}
					// Running into a ground tile in the ball's own cell also breaks the ball.
					if(tmxlayer.tileGIDAt(CGPoint.ccp(tmpBallPosX, Math.round(BallPos.y))) == 2) {
						SoundManager.sharedSoundManager().playEffect(R.raw.ball_collide);
						ball.stopAllActions();
						ac1 = CCScaleBy.action(.1f, 1.5f);
						ac2 = CCFadeOut.action(.1f);
						ball.runAction(CCSequence.actions(CCSpawn.actions(ac1, ac2), CCCallFunc.action(this, "ballBreakDown")));
					
						unschedule("updateBall");
						return;
					}
				}
				if(0 <= tmpBallPosX && tmpBallPosX < bridge.getMapSize().width && 0 <= (int)BallPos.y && (int)BallPos.y < bridge.getMapSize().height-1) {
					// Gids 15 to 19 directly under the ball break it as well.
					if(15 <= nBallDownTile && nBallDownTile <= 19) {
						SoundManager.sharedSoundManager().playEffect(R.raw.ball_collide);
						ball.stopAllActions();
						ac1 = CCScaleBy.action(.1f, 1.5f);
						ac2 = CCFadeOut.action(.1f);
						ball.runAction(CCSequence.actions(CCSpawn.actions(ac1, ac2), CCCallFunc.action(this, "ballBreakDown")));
					
						unschedule("updateBall");
						return;
					}
				}
				
				// Direction signs
				for (int i=(int)BallPos.y; i<(int)(BallPos.y+3); i++) {
					if(0 <= tmpBallPosX && tmpBallPosX < bridge.getMapSize().width && 0 <= (int)BallPos.y && (int)BallPos.y < bridge.getMapSize().height-1) {
						if(i > bridge.getMapSize().height-1) break;
						if(tmxlayer.tileGIDAt(CGPoint.ccp(tmpBallPosX, i)) == 33) {
							SoundManager.sharedSoundManager().playEffect(R.raw.direction_sign);
							ball.stopAllActions();
							ball.runAction(CCRepeatForever.action(CCRotateBy.action(.01f, (-12*Math.abs(moveDirectF)))));
							moveDirectF = 1;
							break;
						}
						if(tmxlayer.tileGIDAt(CGPoint.ccp(tmpBallPosX, i)) == 36) {
							SoundManager.sharedSoundManager().playEffect(R.raw.direction_sign);
							ball.stopAllActions();
							ball.runAction(CCRepeatForever.action(CCRotateBy.action(.01f, (12*Math.abs(moveDirectF)))));
							moveDirectF = -1;
							break;
						}
					}
				}
				
				// Standing on gid 12 to 14 launches a long jump without a touch: 6 ticks below row
				// 5, otherwise 4, at 2*16 = 32 px a tick, so 6 ticks rise 192 px, which is three
				// rows of 64-pixel tiles.
				if(0 <= tmpBallPosX && tmpBallPosX < bridge.getMapSize().width-1 && 0 <= (int)BallPos.y && (int)BallPos.y < bridge.getMapSize().height-1 && 12 <= nBallDownTile && nBallDownTile <= 14) {
					SoundManager.sharedSoundManager().playEffect(R.raw.ball_long_jump);
					if(BallPos.y > 5) {
						nUp = 6;
					}
					else {
						nUp = 4;
					}
					flongjump = 2;
				}
				// Since && binds tighter than ||, this reads as two cases; once the map passes its
				// bound for the current direction, it is clamped there and motion goes back to the
				// ball.
				if(moveDirectF < 0 && (int)bridge.getPosition().x <= bridgeStopLeftPos || moveDirectF > 0 && (int)bridge.getPosition().x>= bridgeStopRightPos) {
					if(moveDirectF < 0) {
						bridge.setPosition(CGPoint.ccp(bridgeStopLeftPos, bridge.getPosition().y));
					}
					else {
						bridge.setPosition(CGPoint.ccp(bridgeStopRightPos, bridge.getPosition().y));
					}
					ballStopF = false;
					bridgeStopF = true;
				}
			}
			else {
				// Ball left the map vertically: it breaks
				ball.stopAllActions();
				ac1 = CCScaleBy.action(.1f, 1.5f);
				ac2 = CCFadeOut.action(.1f);
				ball.runAction(CCSequence.actions(CCSpawn.actions(ac1, ac2), CCCallFunc.action(this, "ballBreakDown")));
				
				unschedule("updateBall");
			}
		}
		else {
			unschedule("updateBall");
			
			completelogoappear();
		}
	}
	/**
	 * sender is the star sprite passed by CCCallFuncN once its shrink-and-rise animation ends;
	 * each removal adds one point to both counters.
	 */
	public void starRemove(Object sender) {
		tmxlayer.removeChild((CCNode)sender, true);
		Global.nScore++;
		nScore++;
		rScore.setString(String.format("%d", Global.nScore));
	}
	/**
	 * Called when the 0.1 s break burst finishes, to show the retry logo.
	 */
	public void ballBreakDown() {
		retrylogoappear();
	}
	public void clickPause(Object sender) {
		// bMsgOn stops a second dialog from opening while one is showing; the director stays
		// paused until a button is pressed, and the dialog cannot be cancelled any other way.
		if (GameDoc.bMsgOn == false) {
			CCDirector.sharedDirector().pause();
			GameDoc.bMsgOn = true;
	    
			// display message.
			FastBall.GetHandler().post(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder 
						builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity())
						.setTitle("Pause!")
						.setCancelable(false)
						.setPositiveButton("Resume", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								CCDirector.sharedDirector().resume();
								GameDoc.bMsgOn = false;
							}
						})
						.setNegativeButton("Exit To Menu", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								replaceLayer();
								GameDoc.bMsgOn = false;
							}
						});								
					AlertDialog alert = builder.create();
					alert.show();
				}
			});      
		}
	}
	/**
	 * Resumes the director first, because this is reached from the pause dialog while the game is
	 * paused.
	 */
	public void replaceLayer() {
		CCDirector.sharedDirector().resume();
		if (GameDoc.level != null) {
			GameDoc.level.removeAllChildren(true);
			GameDoc.level = null;
		}
		Macros.REPLACE_LAYER(this, new MenuLayer());
	}
	/**
	 * Slides the ready logo in from the left, past 0.7 and back to rest at 0.3 of the width;
	 * bReady makes the next touch dismiss it.
	 */
	void readylogoappear() {
		bReady = true;
		ready.runAction(CCSequence.actions(
				CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.7f, Macros.m_szWindow.height * 0.5f)),
				CCMoveTo.action(.2f, CGPoint.ccp(Macros.m_szWindow.width * 0.3f, Macros.m_szWindow.height * 0.5f))));
	}
	void completelogoappear() {
		// The bonus is twice the level index, so clearing level 5 adds 10; the total is then
		// stored under HIGH_SCORE.
		int bonus = Global.nLevelIx * 2;
		Global.nScore += bonus;
		rScore.setString(String.format("%d", Global.nScore));
		GameSetting.putValue("HIGH_SCORE",  Global.nScore);
		
		// The index moves on, then the max is raised to it, so the next level is unlocked. The
		// saved GAME_LEVEL is the next level.
		Global.nLevelIx++;
		if(Global.nLevelIx >= Global.nLevelIx_Max) {
			Global.nLevelIx_Max = Global.nLevelIx;
		}
		GameSetting.putValue("GAME_LEVEL",  Global.nLevelIx);
		GameSetting.putValue("GAME_LEVEL_MAX",  Global.nLevelIx_Max);
		
		bComplete = true;
		// Slides in from the right to 0.3 of the width, then settles at the centre.
		complete.runAction(CCSequence.actions(
				CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.3f, Macros.m_szWindow.height * 0.5f)),
				CCMoveTo.action(0.2f, CGPoint.ccp(Macros.m_szWindow.width * 0.5f, Macros.m_szWindow.height * 0.5f))));
		background.runAction(CCFadeOut.action(0.2f));
		
		// Hides the HUD and the map so only the logo is left on screen.
		UnVisible();
	}
	void retrylogoappear() {
		bRetry = true;
		retry.runAction(CCSequence.actions(
				CCMoveTo.action(0.5f, CGPoint.ccp(Macros.m_szWindow.width * 0.3f, Macros.m_szWindow.height * 0.5f)),
				CCMoveTo.action(0.2f, CGPoint.ccp(Macros.m_szWindow.width * 0.5f, Macros.m_szWindow.height * 0.5f))));
		background.runAction(CCFadeOut.action(0.2f));
		
		UnVisible();
	}
	/**
	 * Clears bReady before the slide starts, so afterMove's check passes and further touches do
	 * not enter this branch again.
	 */
	void readylogodisappear() {
		bReady = false;
		ready.runAction(CCSequence.actions(
				CCMoveTo.action(0.2f, CGPoint.ccp(Macros.m_szWindow.width * 0.7f, Macros.m_szWindow.height * 0.5f)),
				CCMoveTo.action(0.5f, CGPoint.ccp(-Macros.m_szWindow.width * 1.5f, Macros.m_szWindow.height * 0.5f)),
					CCCallFunc.action(this, "afterMove")));
	}
	void completelogodisappear() {
		bComplete = false;
		complete.runAction(CCSequence.actions(
				CCMoveTo.action(0.2f, CGPoint.ccp(Macros.m_szWindow.width * 0.7f, Macros.m_szWindow.height * 0.5f)),
				CCMoveTo.action(0.5f, CGPoint.ccp(-Macros.m_szWindow.width * 1.5f, Macros.m_szWindow.height * 0.5f)),
					CCCallFunc.action(this, "afterMove2")));
	}
	void retrylogodisappear() {
		bRetry = false;
		retry.runAction(CCSequence.actions(
				CCMoveTo.action(0.2f, CGPoint.ccp(Macros.m_szWindow.width * 0.7f, Macros.m_szWindow.height * 0.5f)),
				CCMoveTo.action(0.5f, CGPoint.ccp(-Macros.m_szWindow.width * 1.5f, Macros.m_szWindow.height * 0.5f)),
					CCCallFunc.action(this, "afterMove3")));
	}
	void Visible() {
		pause.setVisible(true);
		Scorelb.setVisible(true);
		Levellb.setVisible(true);
		// Tokenslb and rTokens are never assigned in this class, so they stay null and the null
		// checks skip them.
		if (Tokenslb != null) Tokenslb.setVisible(true);
		rScore.setVisible(true);
		rLevel.setVisible(true);
		if (rTokens != null) rTokens.setVisible(true);
		bridge.setVisible(true);
	}
	void UnVisible() {
		pause.setVisible(false);
		Scorelb.setVisible(false);
		Levellb.setVisible(false);
		if (Tokenslb != null) Tokenslb.setVisible(false);
		rScore.setVisible(false);
		rLevel.setVisible(false);
		if (rTokens != null) rTokens.setVisible(false);
		bridge.setVisible(false);
	}
	/**
	 * The one place in this class that schedules updateBall, so the game loop starts only after
	 * the ready logo has slid away; the logo is reset to its start position.
	 */
	public void afterMove(){
		if(bReady == false) {
			ready.setPosition(CGPoint.ccp(-Macros.m_szWindow.width * 0.5f, Macros.m_szWindow.height * 0.5f));
			schedule("updateBall", kInterval); // game main loop
		}
	}
	public void afterMove2(){
		if(bComplete == false) {
			complete.setPosition(CGPoint.ccp(Macros.m_szWindow.width * 1.5f, Macros.m_szWindow.height * 0.5f));
			
			// The new Level reads Global.nLevelIx, which completelogoappear already advanced, so
			// the next level loads.
			Macros.REPLACE_LAYER(this, new Level());
		}
	}
	public void afterMove3(){
		if(bRetry == false) {
			retry.setPosition(CGPoint.ccp(Macros.m_szWindow.width * 1.5f, Macros.m_szWindow.height * 0.5f));
			
			// The level index is unchanged after a break, so the same level restarts.
			Macros.REPLACE_LAYER(this, new Level());
		}
	}

	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {

		int nSp;
		
		// A touch first dismisses whichever logo is showing; only when none is showing can it
		// start a jump.
		if(bReady) {
			readylogodisappear();
		}
		else if(bComplete) {
			completelogodisappear();
		}
		else if(bRetry) {
			retrylogodisappear();
		}
		else if(fDown > 0) {
			// already jumping
		}
		else if(flongjump > 1) {
			// already in a long jump
		}
		else {
			// The column bounds start at 1 and end before the last column, so the column-ahead
			// lookup below stays inside the map at speed 1.
			if(1 <= tmpBallPosX && tmpBallPosX < bridge.getMapSize().width-1 && 0 <= (int)BallPos.y && (int)BallPos.y < bridge.getMapSize().height-1) {
				// Reads the tile below the ball one column ahead in the travel direction:
				// moveDirectF -1 gives tmpBallPosX+1, and at double speed it looks two columns
				// ahead.
				nSp = tmxlayer.tileGIDAt(CGPoint.ccp(tmpBallPosX-moveDirectF, (int)BallPos.y+1));
				if(12 <= nSp && nSp <= 14) {
					SoundManager.sharedSoundManager().playEffect(R.raw.ball_long_jump);
					// A long jump from a touch rises 3*stepY per tick, for 9 or 6 ticks. The early
					// return skips the normal jump setup.
					if(BallPos.y > 7.5f) {
						nUp = 9;
					}
					else {
						nUp = 6;
					}
					flongjump = 3;
					return super.ccTouchesBegan(event);
				}
			}
			
			// A plain jump rises for 8 ticks; fDown 1.5 blocks further touches until the landing
			// check sets it back to 0.
			nUp = 8;
			fDown = 1.5f;
			SoundManager.sharedSoundManager().playEffect(R.raw.ball_jump);
		}
		return super.ccTouchesBegan(event);
	}
}
