// Plain stand-in for the Admofi ad SDK, which no registry serves: it shows no ad.
package com.admofi.sdk.lib.and;

public class AdmofiAdStart {
    public static void vRetFE(int flag) {}
}
