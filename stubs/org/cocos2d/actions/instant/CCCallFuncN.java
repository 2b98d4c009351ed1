// Stand-in for the cocos2d-android engine (no registry serves it): calls the receiver's public
// method by name with the node that runs the action.
package org.cocos2d.actions.instant;

import org.cocos2d.nodes.CCNode;

public class CCCallFuncN extends CCCallFunc {
    public static CCCallFuncN action(Object receiver, String selector) {
        return init(new CCCallFuncN(), receiver, selector);
    }

    protected void execute() {
        CCNode.perform(receiver, selector, new Class<?>[] { Object.class }, target);
    }
}
