// Stand-in for the Facebook Audience Network SDK class com.facebook.ads.AdError (ad service not available here).
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
