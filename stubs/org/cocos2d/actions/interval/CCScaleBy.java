// Stand-in for the cocos2d-android engine (no registry serves it): scales the node by a factor.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleBy extends CCIntervalAction {
    private final float by;
    private float fromX, fromY;

    public static CCScaleBy action_3(float d, float s) { return new CCScaleBy(d, s); }

    private CCScaleBy(float d, float s) {
        super(d);
        by = s;
    }

    public void start(CCNode aTarget) {
        super.start(aTarget);
        fromX = aTarget.getScaleX();
        fromY = aTarget.getScaleY();
    }

    public void update(float t) {
        target.setScaleX(fromX * (1 + (by - 1) * t));
        target.setScaleY(fromY * (1 + (by - 1) * t));
    }
}
