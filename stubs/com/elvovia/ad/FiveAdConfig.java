// Stand-in for the Five ad SDK class com.elvovia.ad.FiveAdConfig (ad service not available here).
package com.elvovia.ad;

public class FiveAdConfig {

    public boolean isTest;

    public FiveAdConfig(String appId) {
    }
}
