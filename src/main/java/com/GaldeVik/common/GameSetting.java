/*
 * Stores and reads integer values in a private SharedPreferences file named by PREFS, reached
 * through the director's activity, so that activity must be set before any call.
 */
package com.GaldeVik.common;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2d.nodes.CCDirector;

/**
 * Saved values, kept in the app's SharedPreferences.
 */
public class GameSetting {
	static final String PREFS = "GameSetting";
	
	static SharedPreferences prefs() {
		return CCDirector.sharedDirector().getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
	
	public static void putValue(String key, int value) {
		// apply updates the in-memory values at once and writes to disk in the background, so a
		// following getValue already sees the value.
		prefs().edit().putInt(key, value).apply();
	}
	
	public static int getValue(String key, int defValue) {
		return prefs().getInt(key, defValue);
	}
}
