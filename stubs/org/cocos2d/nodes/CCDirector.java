// Stand-in for the cocos2d-android engine (no registry serves it): runs the scene. While attached
// and not paused it ticks about 60 times a second on the main looper, advancing the actions and
// schedules of the running scene, and it hands the view's touches to menus and layers. It draws
// nothing.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.types.CGSize;

public class CCDirector {
    private static final CCDirector shared = new CCDirector();
    private static final long FRAME_MS = 16;

    private View view;
    private Activity activity;
    private CCScene runningScene;
    private boolean paused, looping;
    private long lastTime;
    private Handler handler;
    private final Runnable tick = new Runnable() {
        public void run() {
            if (!looping) return;
            long now = SystemClock.uptimeMillis();
            float dt = (now - lastTime) / 1000f;
            lastTime = now;
            advance(dt);
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public static CCDirector sharedDirector() { return shared; }

    public void attachInView(View v) {
        view = v;
        activity = (Activity) v.getContext();
        stopLoop();
        handler = new Handler(Looper.getMainLooper());
        paused = false;
        startLoop();
    }

    public Activity getActivity() { return activity; }

    public CGSize winSize() {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return CGSize.make(dm.widthPixels, dm.heightPixels);
    }

    public CCScene getRunningScene() { return runningScene; }

    public void runWithScene(CCScene scene) { runningScene = scene; }

    public void replaceScene(CCScene scene) { runningScene = scene; }

    public boolean getIsPaused() { return paused; }

    public void pause() {
        paused = true;
        stopLoop();
    }

    /** Goes on without counting the time spent paused. */
    public void resume() {
        if (!paused || view == null) return;
        paused = false;
        startLoop();
    }

    /** Stops the loop, drops the scene and finishes the Activity. */
    public void end() {
        stopLoop();
        runningScene = null;
        view = null;
        if (activity != null) activity.finish();
    }

    private void startLoop() {
        looping = true;
        lastTime = SystemClock.uptimeMillis();
        handler.postDelayed(tick, FRAME_MS);
    }

    private void stopLoop() {
        looping = false;
        if (handler != null) handler.removeCallbacks(tick);
    }

    private List<CCNode> nodes() {
        ArrayList<CCNode> all = new ArrayList<CCNode>();
        if (runningScene != null) ((CCNode) runningScene).collect(all);
        return all;
    }

    private void advance(float dt) {
        CCScene scene = runningScene;
        List<CCNode> all = nodes();
        for (CCNode n : all) {
            if (runningScene != scene || !looping) return;
            n.stepActions(dt);
        }
        for (CCNode n : all) {
            if (runningScene != scene || !looping) return;
            n.stepSchedules(dt);
        }
    }

    /**
     * A touch-down on an item of a visible menu activates it and goes no further; any other
     * touch-down goes to each touch-enabled layer. Scene coordinates start at the bottom left.
     */
    public boolean dispatchTouch(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN || runningScene == null) return false;
        float x = event.getX(), y = winSize().height - event.getY();
        List<CCNode> all = nodes();
        for (CCNode n : all) {
            if (n instanceof CCMenu && n.getVisible()) {
                CCMenuItem item = ((CCMenu) n).itemForTouch(x, y);
                if (item != null) {
                    item.activate();
                    return true;
                }
            }
        }
        for (CCNode n : all) {
            if (n instanceof CCLayer && ((CCLayer) n).isTouchEnabled()) ((CCLayer) n).ccTouchesBegan(event);
        }
        return true;
    }
}
