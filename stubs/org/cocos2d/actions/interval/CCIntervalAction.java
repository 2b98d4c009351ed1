// Stand-in for the cocos2d-android engine (no registry serves it): an action spread over its
// duration; update(t) gets the fraction done, 1 at the end.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public abstract class CCIntervalAction extends CCFiniteTimeAction {
    protected CCIntervalAction(float d) { duration = d; }

    public void start(CCNode aTarget) {
        super.start(aTarget);
        elapsed = 0;
    }

    public void step(float dt) {
        elapsed += dt;
        update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
    }

    public void update(float t) {}
}
