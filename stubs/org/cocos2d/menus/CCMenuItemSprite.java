// Stand-in for the cocos2d-android engine (no registry serves it): a menu entry shown by two
// sprites, normal and selected; its size is the normal one's.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemSprite extends CCMenuItem {
    private CCSprite normalImage, selectedImage;

    public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, Object target, String selector) {
        return init(new CCMenuItemSprite(), normal, selected, target, selector);
    }

    static <T extends CCMenuItemSprite> T init(T item, CCSprite normal, CCSprite selected, Object target, String selector) {
        item.setNormalImage(normal);
        item.setSelectedImage(selected);
        item.setTarget(target, selector);
        return item;
    }

    public void setNormalImage(CCSprite image) {
        normalImage = image;
        setContentSize(image.getContentSize());
    }

    public void setSelectedImage(CCSprite image) { selectedImage = image; }

    public CCSprite getNormalImage() { return normalImage; }

    public CCSprite getSelectedImage() { return selectedImage; }
}
