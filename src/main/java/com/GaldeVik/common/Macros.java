package com.GaldeVik.common;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Sizes and placement helpers. The layouts are written for a 480 x 800 logical screen and scaled
 * to the window.
 */
public class Macros {
	public static final CGSize m_szLogical = CGSize.make(480, 800);
	public static CGSize m_szWindow = CGSize.make(480, 800);
	public static CGSize m_szScale = CGSize.make(1, 1);
	public static CGPoint m_ptCenter = CGPoint.ccp(240, 400);
	
	// Needs the director attached to its view.
	public static void INIT_SIZE_SCALE() {
		m_szWindow = CCDirector.sharedDirector().winSize();
		m_szScale = CGSize.make(m_szWindow.width / m_szLogical.width, m_szWindow.height / m_szLogical.height);
		m_ptCenter = CGPoint.ccp(m_szWindow.width / 2, m_szWindow.height / 2);
	}
	
	public static void CORRECT_SCALE_XY(CCNode node) {
		node.setScaleX(m_szScale.width);
		node.setScaleY(m_szScale.height);
	}
	
	// The point is in window pixels.
	public static void LOCATE_NODE(CCNode parent, CCNode node, CGPoint pt) {
		node.setPosition(pt);
		CORRECT_SCALE_XY(node);
		parent.addChild(node);
	}
	
	public static void LOCATE_NODE_CENTER(CCNode parent, CCNode node) {
		LOCATE_NODE(parent, node, m_ptCenter);
	}
	
	public static void LOCATE_NODE_RATIO(CCNode parent, CCNode node, float rx, float ry) {
		LOCATE_NODE_RATIO(node, rx, ry);
		parent.addChild(node);
	}
	
	public static void LOCATE_NODE_RATIO(CCNode node, float rx, float ry) {
		node.setPosition(m_szWindow.width * rx, m_szWindow.height * ry);
		CORRECT_SCALE_XY(node);
	}
	
	// x and y are in logical units.
	public static void LOCATE_NODE(CCNode node, float x, float y) {
		node.setPosition(x * m_szScale.width, y * m_szScale.height);
		CORRECT_SCALE_XY(node);
	}
	
	public static void LOCATE_NODE(CCNode parent, float scale, CCNode node, float x, float y) {
		node.setScale(scale);
		node.setPosition(x * m_szScale.width, y * m_szScale.height);
		parent.addChild(node);
	}
	
	// The old layer need not be running: a new scene with the new layer replaces whatever runs.
	public static void REPLACE_LAYER(CCLayer oldLayer, CCLayer newLayer) {
		CCScene scene = CCScene.node();
		scene.addChild(newLayer);
		CCDirector.sharedDirector().replaceScene(scene);
	}
}
