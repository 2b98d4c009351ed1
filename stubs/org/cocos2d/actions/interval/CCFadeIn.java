// Stand-in for the cocos2d-android engine (no registry serves it): fades the node in to full opacity.
package org.cocos2d.actions.interval;


public class CCFadeIn extends CCIntervalAction {
    public static CCFadeIn action(float d) { return new CCFadeIn(d); }

    private CCFadeIn(float d) { super(d); }

    public void update(float t) { target.setOpacity((int) (255 * t)); }
}
