// Stand-in for the cocos2d-android engine (no registry serves it): moves the node by an offset.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCMoveTo {
    private final CGPoint delta;

    public static CCMoveBy action(float d, CGPoint p) { return new CCMoveBy(d, p); }

    private CCMoveBy(float d, CGPoint p) {
        super(d, p);
        delta = end;
    }

    public void start(CCNode aTarget) {
        super.start(aTarget);
        end = CGPoint.ccpAdd(from, delta);
    }
}
