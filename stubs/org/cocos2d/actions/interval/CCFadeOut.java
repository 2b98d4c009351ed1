// Stand-in for the cocos2d-android engine (no registry serves it): fades the node out to no opacity.
package org.cocos2d.actions.interval;


public class CCFadeOut extends CCIntervalAction {
    public static CCFadeOut action(float d) { return new CCFadeOut(d); }

    private CCFadeOut(float d) { super(d); }

    public void update(float t) { target.setOpacity((int) (255 * (1 - t))); }
}
