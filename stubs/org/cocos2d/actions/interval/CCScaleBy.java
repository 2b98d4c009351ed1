// Stand-in for the cocos2d-android engine (no registry serves it): scales the node by a factor.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleBy extends CCScaleTo {
    private final float by;

    public static CCScaleBy action(float d, float s) { return new CCScaleBy(d, s); }

    private CCScaleBy(float d, float s) {
        super(d, s);
        by = s;
    }

    public void start(CCNode aTarget) {
        super.start(aTarget);
        endX = fromX * by;
        endY = fromY * by;
    }
}
