// Stand-in for the cocos2d-android engine (no registry serves it): reads an orthogonal Tiled TMX
// map (CSV layer data) from the app's assets.
package org.cocos2d.layers;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CCTMXTiledMap extends CCNode {
    private CGSize mapSize, tileSize;
    private final HashMap<String, String> properties = new HashMap<String, String>();
    private final HashMap<String, CCTMXLayer> layers = new HashMap<String, CCTMXLayer>();

    public static CCTMXTiledMap tiledMap(String path) {
        CCTMXTiledMap map = new CCTMXTiledMap();
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path)) {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            map.mapSize = CGSize.make(number(root, "width"), number(root, "height"));
            map.tileSize = CGSize.make(number(root, "tilewidth"), number(root, "tileheight"));
            NodeList props = root.getElementsByTagName("property");
            for (int i = 0; i < props.getLength(); i++) {
                Element p = (Element) props.item(i);
                // Only the map's own properties are kept. The engine also keeps layer and tile
                // properties, which are dropped here.
                if (p.getParentNode().getParentNode() == root) map.properties.put(p.getAttribute("name"), p.getAttribute("value"));
            }
            NodeList layerNodes = root.getElementsByTagName("layer");
            for (int i = 0; i < layerNodes.getLength(); i++) {
                Element l = (Element) layerNodes.item(i);
                // Only CSV layer data parses. The engine also decodes base64 data, compressed or
                // not, which makes this stub fail with the asset path.
                String[] cells = l.getElementsByTagName("data").item(0).getTextContent().trim().split("\\s*,\\s*");
                int[] gids = new int[cells.length];
                for (int c = 0; c < cells.length; c++) gids[c] = (int) Long.parseLong(cells[c]);
                // Tilesets are never read, so layers carry no textures, unlike the engine.
                CCTMXLayer layer = new CCTMXLayer(CGSize.make(number(l, "width"), number(l, "height")), map.tileSize, gids);
                map.layers.put(l.getAttribute("name"), layer);
                map.addChild(layer, i);
            }
        } catch (Exception e) {
            throw new RuntimeException("cannot read the tile map asset " + path, e);
        }
        map.setAnchorPoint(0, 0);
        map.setContentSize(CGSize.make(map.mapSize.width * map.tileSize.width, map.mapSize.height * map.tileSize.height));
        return map;
    }

    private static int number(Element e, String name) { return Integer.parseInt(e.getAttribute(name)); }

    public CGSize getMapSize() { return mapSize; }

    public CGSize getTileSize() { return tileSize; }

    public String propertyNamed(String name) { return properties.get(name); }

    public CCTMXLayer layerNamed(String name) { return layers.get(name); }
}
