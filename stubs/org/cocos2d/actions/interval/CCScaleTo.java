// Stand-in for the cocos2d-android engine (no registry serves it): scales the node to a factor.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCIntervalAction {
    private final float end;
    private float fromX, fromY;

    public static CCScaleTo action(float d, float s) { return new CCScaleTo(d, s); }

    private CCScaleTo(float d, float s) {
        super(d);
        end = s;
    }

    public void start(CCNode aTarget) {
        super.start(aTarget);
        fromX = aTarget.getScaleX();
        fromY = aTarget.getScaleY();
    }

    public void update(float t) {
        target.setScaleX(fromX + (end - fromX) * t);
        target.setScaleY(fromY + (end - fromY) * t);
    }
}
