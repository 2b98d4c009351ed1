// Stand-in for the cocos2d-android engine (no registry serves it): runs its actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction {
    private final CCFiniteTimeAction[] list;
    private int current;

    private CCSequence(CCFiniteTimeAction[] list) {
        super(0);
        this.list = list;
        for (CCFiniteTimeAction a : list) duration += a.getDuration();
    }

    public static CCSequence actions(CCFiniteTimeAction... list) { return new CCSequence(list); }

    public void start(CCNode aTarget) {
        super.start(aTarget);
        current = 0;
        if (list.length > 0) list[0].start(aTarget);
    }

    /**
     * This stub steps its actions directly and never calls update, unlike the engine, whose
     * sequence drives its parts through update.
     */
    public void step(float dt) {
        while (current < list.length) {
            CCFiniteTimeAction a = list[current];
            a.step(dt);
            if (!a.isDone()) return;
            dt = Math.max(0, a.leftOver());
            if (++current < list.length) list[current].start(target);
        }
        elapsed = duration + dt;
    }

    public boolean isDone() { return current >= list.length; }
}
