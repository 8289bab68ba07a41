// Stand-in for Google Mobile Ads' LoadAdError: what every ad load in the stand-ins reports, since no
// ad service can be had here (code 3, "no fill", as the real SDK numbers it).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
