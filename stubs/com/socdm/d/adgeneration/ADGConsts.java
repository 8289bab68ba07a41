// Stand-in for the ADG (Ad Generation) SDK class com.socdm.d.adgeneration.ADGConsts (ad service not available here).
package com.socdm.d.adgeneration;

public class ADGConsts {

    public enum ADGErrorCode {
        NO_AD,
        NEED_CONNECTION,
        EXCEED_LIMIT
    }
}
