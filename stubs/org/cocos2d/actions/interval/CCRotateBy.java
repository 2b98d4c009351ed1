// Stand-in for the cocos2d-android engine (no registry serves it): turns the node by an angle.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCRotateBy extends CCIntervalAction {
    private final float delta;
    private float from;

    public static CCRotateBy action(float d, float angle) { return new CCRotateBy(d, angle); }

    private CCRotateBy(float d, float angle) {
        super(d);
        delta = angle;
    }

    public void start(CCNode aTarget) {
        super.start(aTarget);
        from = aTarget.getRotation();
    }

    public void update(float t) { target.setRotation(from + delta * t); }
}
