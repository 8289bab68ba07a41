// Stand-in for the Five ad SDK class com.five_corp.ad.FiveAdConfig (ad service not available here).
package com.five_corp.ad;

public class FiveAdConfig {

    public boolean isTest;

    public FiveAdConfig(String appId) {
    }
}
