// Stand-in for the Five ad SDK class com.elvovia.ad.FiveAd (ad service not available here).
package com.elvovia.ad;

import android.content.Context;

/**
 * Initialization always succeeds and only records that it ran.
 */
public class FiveAd {

    private static boolean initialized;

    public static void initialize(Context context, FiveAdConfig config) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
