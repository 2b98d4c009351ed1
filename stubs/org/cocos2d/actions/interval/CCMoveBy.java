// Stand-in for the cocos2d-android engine (no registry serves it): moves the node by an offset.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCIntervalAction {
    private final CGPoint delta;
    private CGPoint from;

    public static CCMoveBy action_3(float d, CGPoint p) { return new CCMoveBy(d, p); }

    private CCMoveBy(float d, CGPoint p) {
        super(d);
        delta = CGPoint.ccp(p.x, p.y);
    }

    public void start(CCNode aTarget) {
        super.start(aTarget);
        from = aTarget.getPosition();
    }

    public void update(float t) { target.setPosition(from.x + delta.x * t, from.y + delta.y * t); }
}
