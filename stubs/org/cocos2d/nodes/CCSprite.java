// Stand-in for the cocos2d-android engine (no registry serves it): an image node. It takes its
// size from the PNG in the app's assets and draws nothing.
package org.cocos2d.nodes;

import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
    private String path;

    protected CCSprite() {}

    /** A sprite of the given size with no image, as a tile map's tiles. */
    public CCSprite(CGSize size) { setContentSize(size); }

    public static CCSprite sprite(String path) {
        CCSprite s = new CCSprite();
        s.path = path;
        s.setContentSize(CCTextureCache.sharedTextureCache().addImage(path));
        return s;
    }

    /** The asset path the sprite was made from. */
    public String getImagePath() { return path; }

    public CGRect getTextureRect() {
        CGSize s = getContentSize();
        return CGRect.make(s.width, s.height);
    }
}
