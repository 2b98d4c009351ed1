// Stand-in for the cocos2d-android engine (no registry serves it): runs its actions together.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCIntervalAction {
    private final CCFiniteTimeAction[] list;

    private CCSpawn(CCFiniteTimeAction[] list) {
        super(0);
        this.list = list;
        for (CCFiniteTimeAction a : list) duration = Math.max(duration, a.getDuration());
    }

    public static CCSpawn actions(CCFiniteTimeAction... list) { return new CCSpawn(list); }

    public void start(CCNode aTarget) {
        super.start(aTarget);
        for (CCFiniteTimeAction a : list) a.start(aTarget);
    }

    /**
     * Each unfinished action is stepped directly rather than through update, unlike the engine's
     * spawn.
     */
    public void step(float dt) {
        elapsed += dt;
        for (CCFiniteTimeAction a : list) if (!a.isDone()) a.step(dt);
    }
}
