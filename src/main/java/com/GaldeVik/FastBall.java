/*
 * Hosts the cocos2d game inside an Android activity. On create it builds a fullscreen GL view,
 * attaches the shared director to it, initialises the scale macros and the shared game document,
 * and runs a splash scene that swaps itself for the menu after half a second. The lifecycle
 * callbacks pause and resume the director and the music together, and pausing also triggers the
 * active level's pause handler. The back key either pauses the running level or asks before
 * exiting, and the volume keys drive the music stream. A static Handler made in onCreate lets
 * layers without an Activity reference post dialog work to the main thread; it is null until the
 * first onCreate.
 */
package com.GaldeVik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.GaldeVik.common.Macros;
import com.GaldeVik.common.SoundManager;
import com.GaldeVik.utils.GameDoc;
import com.admofi.sdk.lib.and.AdmofiAdStart;
import com.flurry.android.FlurryAgent;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCGLSurfaceView;

public class FastBall extends Activity 
{
    private CCGLSurfaceView mGLSurfaceView;
    private AudioManager audio;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Created in onCreate, which runs on the main thread, so Runnables posted through
		// GetHandler run where dialogs may be shown.
		mHandler = new Handler();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mGLSurfaceView = new CCGLSurfaceView(this);
		setContentView(mGLSurfaceView);
		// The view must be attached before runWithScene below, because the director renders into
		// it.
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);
		
		// Runs before any layer is built, so StartView and the layers after it see whatever sizes
		// it sets.
		Macros.INIT_SIZE_SCALE();
		
		GameDoc.sharedDoc().initialize();
		
		CCScene scene = CCScene.node();
		scene.addChild(new StartView());
		CCDirector.sharedDirector().runWithScene(scene);
		
		// Volume keys then control music rather than the ringer, matching the stream that
		// dispatchKeyEvent adjusts.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

    @Override
    public void onStart() {
    	super.onStart();
    	FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    	FlurryAgent.onEndSession(this);
    }
	    
	@Override
	public void onPause() {
		super.onPause();
		// An active level gets the same pause call the back key uses, before the director itself
		// stops.
		if(GameDoc.level != null) GameDoc.level.clickPause(null);

		CCDirector.sharedDirector().pause();
		SoundManager.sharedSoundManager().pauseMusic();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();
		SoundManager.sharedSoundManager().resumeMusic();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the shared document and every cached texture when the activity is torn down.
		GameDoc.uninitialize();
		CCTextureCache.sharedTextureCache().removeAllTextures();
	}
	
	private static Handler mHandler;
	public static Handler GetHandler(){ return mHandler; }
	
    
    /**
     * Id 100 gives a notice whose OK does nothing but close it; id 101 gives a pause dialog where
     * both buttons resume the director and Game Exit also swaps in a fresh MenuLayer scene; any
     * other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
    	switch(id) {
        case 100:
            dialog = new AlertDialog.Builder(FastBall.this)
                .setTitle("News!")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .create();
            break;
        case 101:
        	dialog = new AlertDialog.Builder(FastBall.this)
            	  .setTitle("Pause!")
                  .setNegativeButton("Game Exit", new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int whichButton) {
                    	  CCDirector.sharedDirector().resume();
                    	  CCScene scene = CCScene.node();
                    	  scene.addChild(new MenuLayer());
                    	  CCDirector.sharedDirector().replaceScene(scene);
                      }
                  })
                  .setPositiveButton("Game Resume", new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int whichButton) {
                    	  CCDirector.sharedDirector().resume();
                      }
                  })
                  .create();
        	break;
        default:
            dialog = null;
        }
        return dialog;
    }
    /**
     * Splash layer that centres the logo and, after a 0.5 s delay, switches to a new scene holding
     * MenuLayer; the static mLogo keeps the most recently built logo.
     */
    public static class StartView extends CCLayer 
    {
    	public static CCSprite mLogo;
    	public StartView() {
		   	super();
		   	
		   	mLogo = CCSprite.sprite("nordedex-logo.png");
		   	Macros.LOCATE_NODE_CENTER(this, mLogo);
		   	// CCCallFunc finds startMenu by its name string, so renaming that method breaks the
		   	// splash without any compile error.
		   	runAction(CCSequence.actions(CCDelayTime.action(0.5f), CCCallFunc.action(this, "startMenu")));
		}
		
    	public void startMenu() {
    		CCScene scene = CCScene.node();
    		scene.addChild(new MenuLayer());
    		
    		CCDirector.sharedDirector().replaceScene(scene);
    	}
	}
    
	/**
	 * Every key-down is consumed by returning true, so back never finishes the activity by
	 * default; instead it pauses an active level, or else shows the exit dialog once.
	 */
	@Override
	public boolean onKeyDown(int iKeyCode, KeyEvent event)
	{
		if(iKeyCode == KeyEvent.KEYCODE_BACK) {
			if(GameDoc.level != null) GameDoc.level.clickPause(null);
			else if(GameDoc.bExitMsgOn == false){
				// The flag is set before posting, so quick repeated back presses cannot queue a
				// second dialog.
				GameDoc.bExitMsgOn = true;
				FastBall.GetHandler().post(new Runnable() {
			        public void run() {
			        	AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity())
				        .setTitle("Exit The Game?")
				        .setCancelable(false)
				        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
				        // The dialog cannot be cancelled, so only these two buttons close it; both
				        // clear the flag so back can ask again later.
				        public void onClick(DialogInterface arg0, int arg1){
					        CCDirector.sharedDirector().resume();
					        GameDoc.bExitMsgOn = false;
				        }
			        	})
			        	.setNegativeButton("Yes", new DialogInterface.OnClickListener(){			        
			        	public void onClick(DialogInterface arg0, int arg1){
			        		// Clears the flag, releases the shared document and textures, ends the
			        		// director, and finally calls the ad library with 0.
			        		GameDoc.bExitMsgOn = false;
					        GameDoc.uninitialize();
			        		CCTextureCache.sharedTextureCache().removeAllTextures();
			        		CCDirector.sharedDirector().end();
			        		ccMacros.CC_DIRECTOR_END();
			        		AdmofiAdStart.vRetFE(0);
			        	}
			        });
			        AlertDialog alert = builder.create();
			        alert.show();
			        GameDoc.bExitMsgOn = true;
				}
			});}
		}
	    return true;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) 
	{
		// Volume keys are consumed on both down and up so they never reach onKeyDown. Acting only
		// on ACTION_UP gives one volume step per press.
		boolean ret = true;
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		switch (keyCode) {
		
		case KeyEvent.KEYCODE_VOLUME_UP:
			if (action == KeyEvent.ACTION_UP)
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			break;
			
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (action == KeyEvent.ACTION_UP)       
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			break;
			
		// Every key except the two volume keys goes through normal dispatch, which is what reaches
		// onKeyDown.
		default:
			ret = super.dispatchKeyEvent(event);
			break;
		}
		
		return ret;
	}
}
