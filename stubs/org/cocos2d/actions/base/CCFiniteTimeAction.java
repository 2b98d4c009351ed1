// Stand-in for the cocos2d-android engine (no registry serves it): an action with a duration.
package org.cocos2d.actions.base;

public abstract class CCFiniteTimeAction extends CCAction {
    protected float duration;
    /** Time consumed so far; past the duration once done, by the time left over for what follows. */
    protected float elapsed;

    public boolean isDone() { return elapsed >= duration; }

    public float getDuration() { return duration; }

    public float leftOver() { return elapsed - duration; }
}
