// Stand-in for the VAMP reward-video SDK interface jp.supership.vamp.AdvancedListener (ad service not available here).
package jp.supership.vamp;

public interface AdvancedListener {

    void onLoadStart(String zoneId, String name);

    void onLoadResult(String zoneId, boolean isSuccess, String name, String errorDescription);
}
