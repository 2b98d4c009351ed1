// Stand-in for the cocos2d-android engine (no registry serves it): an action that a node runs,
// advanced by the director's ticks.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
    protected CCNode target;

    public void start(CCNode aTarget) { target = aTarget; }

    public CCNode getTarget() { return target; }

    public abstract void step(float dt);

    public abstract boolean isDone();
}
