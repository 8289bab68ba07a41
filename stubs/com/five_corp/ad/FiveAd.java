// Stand-in for the Five ad SDK class com.five_corp.ad.FiveAd (ad service not available here).
package com.five_corp.ad;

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
