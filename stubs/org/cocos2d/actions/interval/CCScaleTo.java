// Stand-in for the cocos2d-android engine (no registry serves it): scales the node to a factor.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCIntervalAction {
    protected float endX, endY, fromX, fromY;

    public static CCScaleTo action(float d, float s) { return new CCScaleTo(d, s); }

    protected CCScaleTo(float d, float s) {
        super(d);
        endX = endY = s;
    }

    public void start(CCNode aTarget) {
        super.start(aTarget);
        fromX = aTarget.getScaleX();
        fromY = aTarget.getScaleY();
    }

    public void update(float t) {
        target.setScaleX(fromX + (endX - fromX) * t);
        target.setScaleY(fromY + (endY - fromY) * t);
    }
}
