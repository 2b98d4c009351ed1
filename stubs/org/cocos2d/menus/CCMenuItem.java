// Stand-in for the cocos2d-android engine (no registry serves it): a menu entry that calls its
// target's public method name(Object sender) when activated.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
    private Object receiver;
    private String selector;

    protected void setTarget(Object receiver, String selector) {
        this.receiver = receiver;
        this.selector = selector;
    }

    public void activate() {
        perform(receiver, selector, new Class<?>[] { Object.class }, this);
    }
}
