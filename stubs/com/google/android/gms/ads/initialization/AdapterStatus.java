// Stand-in for Google Mobile Ads' AdapterStatus; the MobileAds stand-in reports no adapters.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
