// Stand-in for the cocos2d-android engine (no registry serves it): a text label that keeps its
// text and colour and draws nothing.
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCSprite {
    private String text;
    private ccColor3B color = ccColor3B.ccc3(255, 255, 255);

    public static CCLabel makeLabel(String text, String fontName, float fontSize) {
        CCLabel l = new CCLabel();
        l.text = text;
        return l;
    }

    public void setString(String text) { this.text = text; }

    public String getString() { return text; }

    public void setColor(ccColor3B color) { this.color = color; }
}
