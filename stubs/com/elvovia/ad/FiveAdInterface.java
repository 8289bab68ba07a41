// Stand-in for the Five ad SDK interface com.elvovia.ad.FiveAdInterface (ad service not available here).
package com.elvovia.ad;

public interface FiveAdInterface {

    String getSlotId();
}
