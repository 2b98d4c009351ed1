package com.GaldeVik.common;

import org.cocos2d.types.ccColor3B;

/**
 * Game-wide state. btheme true is the cartoon theme, false the futuristic one.
 */
public class Global {
	public static boolean bMusic = true;
	public static boolean bSound = true;
	public static boolean btheme = true;
	
	public static int nBallIx = 1;
	public static int nLevelIx = 1;
	public static int nLevelIx_Max = 1;
	public static int nScore = 0;
	
	// Each theme's images live in their own assets folder.
	public static String themeImg(String name) {
		return (btheme ? "cartoon/" : "futuristic/") + name;
	}
	
	public static ccColor3B themeColor() {
		return btheme ? ccColor3B.ccc3(0, 0, 128) : ccColor3B.ccc3(0, 255, 255);
	}
}
