// Stand-in for the Five ad SDK interface com.five_corp.ad.FiveAdLoadListener (ad service not available here).
package com.five_corp.ad;

public interface FiveAdLoadListener {

    void onFiveAdLoad(FiveAdInterface fiveAd);

    void onFiveAdLoadError(FiveAdInterface fiveAd, FiveAdErrorCode errorCode);
}
