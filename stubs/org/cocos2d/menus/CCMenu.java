// Stand-in for the cocos2d-android engine (no registry serves it): holds menu items and finds
// the one under a touch.
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCMenu extends CCLayer {
    public static CCMenu menu(CCMenuItem... items) {
        CCMenu menu = new CCMenu();
        for (CCMenuItem item : items) menu.addChild(item);
        return menu;
    }

    /** The visible item whose box (its position plus the menu's, size times scale) holds x, y. */
    public CCMenuItem itemForTouch(float x, float y) {
        CGPoint origin = getPosition();
        for (CCNode n : getChildren()) {
            if (!(n instanceof CCMenuItem) || !n.getVisible()) continue;
            CGPoint p = n.getPosition(), a = n.getAnchorPoint();
            CGSize s = n.getContentSize();
            float w = s.width * n.getScaleX(), h = s.height * n.getScaleY();
            float left = origin.x + p.x - w * a.x, bottom = origin.y + p.y - h * a.y;
            if (x >= left && x <= left + w && y >= bottom && y <= bottom + h) return (CCMenuItem) n;
        }
        return null;
    }
}
