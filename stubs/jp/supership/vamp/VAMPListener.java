// Stand-in for the VAMP reward-video SDK interface jp.supership.vamp.VAMPListener (ad service not available here).
package jp.supership.vamp;

public interface VAMPListener {

    void onReceive(String zoneId, String name);

    void onOpen(String zoneId, String name);

    void onClose(String zoneId, String name, boolean complete);

    void onFailedToLoad(VAMPError error, String name);

    void onFailedToShow(VAMPError error, String name);

    void onExpired(String zoneId);

    void onComplete(String zoneId, String name);
}
