// Stand-in for the cocos2d-android engine (no registry serves it): waits its duration.
package org.cocos2d.actions.interval;


public class CCDelayTime extends CCIntervalAction {
    public static CCDelayTime action(float d) { return new CCDelayTime(d); }

    private CCDelayTime(float d) { super(d); }
}
