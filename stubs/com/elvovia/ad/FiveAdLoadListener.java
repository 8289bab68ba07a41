// Stand-in for the Five ad SDK interface com.elvovia.ad.FiveAdLoadListener (ad service not available here).
package com.elvovia.ad;

public interface FiveAdLoadListener {

    void onFiveAdLoad(FiveAdInterface fiveAd);

    void onFiveAdLoadError(FiveAdInterface fiveAd, FiveAdErrorCode errorCode);
}
