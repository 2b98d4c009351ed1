// Stand-in for the cocos2d-android engine (no registry serves it): a layer that may take touches.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
    private boolean touchEnabled;

    public void setIsTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public boolean isTouchEnabled() { return touchEnabled; }

    /** A touch-down the menus did not take; false: not handled. */
    public boolean ccTouchesBegan(MotionEvent event) { return false; }
}
