// Stand-in for the cocos2d-android engine (no registry serves it): calls the receiver's public
// no-argument method by name, at once.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFunc extends CCFiniteTimeAction {
    protected Object receiver;
    protected String selector;
    private boolean done;

    public static CCCallFunc action(Object receiver, String selector) {
        return init(new CCCallFunc(), receiver, selector);
    }

    static <T extends CCCallFunc> T init(T a, Object receiver, String selector) {
        a.receiver = receiver;
        a.selector = selector;
        return a;
    }

    public void start(CCNode aTarget) {
        super.start(aTarget);
        done = false;
    }

    public void step(float dt) {
        if (done) return;
        done = true;
        elapsed = dt;
        execute();
    }

    public boolean isDone() { return done; }

    protected void execute() {
        CCNode.perform(receiver, selector, new Class<?>[0]);
    }
}
