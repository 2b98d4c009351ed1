// Stand-in for the cocos2d-android engine (no registry serves it): remembers the size of each
// image read from the app's assets.
package org.cocos2d.nodes;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.types.CGSize;

public class CCTextureCache {
    private static final CCTextureCache shared = new CCTextureCache();
    private final HashMap<String, CGSize> sizes = new HashMap<String, CGSize>();

    public static CCTextureCache sharedTextureCache() { return shared; }

    /** The PNG's width and height, read from its header; fails naming the path when it is missing. */
    public CGSize addImage(String path) {
        CGSize size = sizes.get(path);
        if (size != null) return size;
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path)) {
            DataInputStream data = new DataInputStream(in);
            data.skipBytes(16);
            size = CGSize.make(data.readInt(), data.readInt());
        } catch (IOException e) {
            throw new RuntimeException("cannot read the image asset " + path, e);
        }
        sizes.put(path, size);
        return size;
    }

    public void removeAllTextures() { sizes.clear(); }
}
