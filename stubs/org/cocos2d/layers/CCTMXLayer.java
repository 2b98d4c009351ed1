// Stand-in for the cocos2d-android engine (no registry serves it): one layer of a tile map, with
// row 0 at the top as in the file. A tile's sprite is made the first time it is asked for.
package org.cocos2d.layers;

import java.util.HashMap;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCTMXLayer extends CCNode {
    public CGSize layerSize;
    private final CGSize tileSize;
    private final int[] gids;
    private final HashMap<Integer, CCSprite> sprites = new HashMap<Integer, CCSprite>();

    CCTMXLayer(CGSize layerSize, CGSize tileSize, int[] gids) {
        this.layerSize = layerSize;
        this.tileSize = tileSize;
        this.gids = gids;
        setAnchorPoint(0, 0);
    }

    private int index(CGPoint p) {
        int x = (int) p.x, y = (int) p.y;
        if (x < 0 || y < 0 || x >= layerSize.width || y >= layerSize.height) return -1;
        return x + y * (int) layerSize.width;
    }

    /** The tile's number at (column, row); 0 for none or outside the layer. */
    public int tileGIDAt(CGPoint p) {
        int i = index(p);
        return i < 0 ? 0 : gids[i];
    }

    /** The tile's sprite, anchored at its lower left corner in layer space; null for no tile. */
    public CCSprite tileAt(CGPoint p) {
        int i = index(p);
        if (i < 0 || gids[i] == 0) return null;
        CCSprite s = sprites.get(i);
        if (s == null) {
            s = new CCSprite(tileSize);
            s.setAnchorPoint(0, 0);
            s.setPosition((int) p.x * tileSize.width, (layerSize.height - 1 - (int) p.y) * tileSize.height);
            sprites.put(i, s);
            addChild(s);
        }
        return s;
    }

    public void removeTileAt(CGPoint p) {
        int i = index(p);
        if (i < 0) return;
        CCSprite s = sprites.remove(i);
        if (s != null) super.removeChild(s, true);
        gids[i] = 0;
    }

    /** Removing a tile's sprite empties its tile. */
    public void removeChild(CCNode child, boolean cleanup) {
        super.removeChild(child, cleanup);
        for (java.util.Map.Entry<Integer, CCSprite> e : sprites.entrySet()) {
            if (e.getValue() == child) {
                gids[e.getKey()] = 0;
                sprites.remove(e.getKey());
                return;
            }
        }
    }
}
