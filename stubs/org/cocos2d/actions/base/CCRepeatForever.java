// Stand-in for the cocos2d-android engine (no registry serves it): restarts its action forever.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
    private CCIntervalAction other;

    public static CCRepeatForever action(CCIntervalAction action) {
        CCRepeatForever r = new CCRepeatForever();
        r.other = action;
        return r;
    }

    public void start(CCNode aTarget) {
        super.start(aTarget);
        other.start(aTarget);
    }

    public void step(float dt) {
        other.step(dt);
        while (other.isDone()) {
            float left = other.leftOver();
            other.start(target);
            if (left <= 0) break;
            other.step(left);
        }
    }

    public boolean isDone() { return false; }
}
