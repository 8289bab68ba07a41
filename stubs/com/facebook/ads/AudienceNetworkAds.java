// Stand-in for the Facebook Audience Network SDK class com.facebook.ads.AudienceNetworkAds (ad service not available here).
package com.facebook.ads;

import android.content.Context;

/**
 * Initialization always succeeds and does nothing.
 */
public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
