// Stand-in for the Five ad SDK enum com.five_corp.ad.FiveAdErrorCode (ad service not available here).
package com.five_corp.ad;

public enum FiveAdErrorCode {
    NO_AD
}
