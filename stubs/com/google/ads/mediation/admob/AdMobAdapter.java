// Stand-in for the AdMob mediation adapter: the app only names this class as the key for request
// extras ("npa"); no ad service can be had here.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {}
}
