package com.nordedex.bounceballclassic;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
