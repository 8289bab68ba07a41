// Stand-in for the ADG (Ad Generation) SDK class com.socdm.d.adgeneration.nativead.ADGNativeAd (ad service not available here).
package com.socdm.d.adgeneration.nativead;

import android.content.Context;
import android.view.View;

/**
 * Parts of a native ad. The stand-in ADG never fills, so no instance is handed out.
 */
public class ADGNativeAd {

    private String title;
    private String description;
    private String ctaText;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCtaText() {
        return ctaText;
    }

    /** Makes the view open the ad when tapped; the stand-in has nothing to open. */
    public void setClickEvent(Context context, View view) {
    }
}
