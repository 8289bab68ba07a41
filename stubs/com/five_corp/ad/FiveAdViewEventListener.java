// Stand-in for the Five ad SDK interface com.five_corp.ad.FiveAdViewEventListener (ad service not available here).
package com.five_corp.ad;

public interface FiveAdViewEventListener {

    void onFiveAdImpression(FiveAdInterface fiveAd);

    void onFiveAdStart(FiveAdInterface fiveAd);

    void onFiveAdClick(FiveAdInterface fiveAd);

    void onFiveAdViewThrough(FiveAdInterface fiveAd);

    void onFiveAdClose(FiveAdInterface fiveAd);

    void onFiveAdStall(FiveAdInterface fiveAd);

    void onFiveAdResume(FiveAdInterface fiveAd);

    void onFiveAdPause(FiveAdInterface fiveAd);

    void onFiveAdRecover(FiveAdInterface fiveAd);

    void onFiveAdReplay(FiveAdInterface fiveAd);

    void onFiveAdViewError(FiveAdInterface fiveAd, FiveAdErrorCode errorCode);
}
