// Stand-in for the Five ad SDK interface com.five_corp.ad.FiveAdInterface (ad service not available here).
package com.five_corp.ad;

public interface FiveAdInterface {

    String getSlotId();
}
