// Stand-in for Google Mobile Ads' ResponseInfo: only the type, since no ad is ever loaded here, so
// no instance is ever made.
package com.google.android.gms.ads;

public abstract class ResponseInfo {
    private ResponseInfo() {}

    public abstract String getMediationAdapterClassName();
}
