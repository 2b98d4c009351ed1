// Stand-in for the cocos2d-android engine (no registry serves it): a rectangle's size, as the game reads it.
package org.cocos2d.types;

public class CGRect {
    public CGSize size;

    public static CGRect make(float width, float height) {
        CGRect r = new CGRect();
        r.size = CGSize.make(width, height);
        return r;
    }
}
