// Stand-in for the cocos2d-android engine (no registry serves it): turns the node by an angle.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCRotateBy extends CCRotateTo {
    private final float delta;

    public static CCRotateBy action(float d, float angle) { return new CCRotateBy(d, angle); }

    private CCRotateBy(float d, float angle) {
        super(d, angle);
        delta = angle;
    }

    public void start(CCNode aTarget) {
        super.start(aTarget);
        end = from + delta;
    }
}
