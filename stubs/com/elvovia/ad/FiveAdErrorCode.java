// Stand-in for the Five ad SDK enum com.elvovia.ad.FiveAdErrorCode (ad service not available here).
package com.elvovia.ad;

public enum FiveAdErrorCode {
    NO_AD
}
