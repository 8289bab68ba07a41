// Stand-in for the ADG (Ad Generation) SDK mediation callback interface (ad service not available here).
package com.socdm.d.adgeneration.mediation;

/**
 * What a mediation adapter reports back to ADG.
 */
public interface ADGNativeInterfaceListener {

    void onReceiveAd();

    void onFailedToReceiveAd();

    void onClickAd();

    void onShowInterstitial();

    void onCloseInterstitial();
}
