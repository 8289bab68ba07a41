// Stand-in for the Facebook Audience Network SDK interface com.facebook.ads.Ad (ad service not available here).
package com.facebook.ads;

/**
 * Marker for the ad objects handed to the listener.
 */
public interface Ad {
}
