// Plain stand-in for the Flurry analytics SDK (a service; the served SDKs lack these members).
// It sends nothing; it only keeps whether a session is open.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
    private static Context session;

    public static void onStartSession(Context context, String apiKey) { session = context; }

    public static void onEndSession(Context context) { session = null; }

    public static boolean isSessionActive() { return session != null; }
}
