// Stand-in for the cocos2d-android engine (no registry serves it): moves the node to a point.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction {
    protected CGPoint end, from;

    public static CCMoveTo action(float d, CGPoint p) { return new CCMoveTo(d, p); }

    protected CCMoveTo(float d, CGPoint p) {
        super(d);
        end = CGPoint.ccp(p.x, p.y);
    }

    public void start(CCNode aTarget) {
        super.start(aTarget);
        from = aTarget.getPosition();
    }

    public void update(float t) {
        target.setPosition(from.x + (end.x - from.x) * t, from.y + (end.y - from.y) * t);
    }
}
