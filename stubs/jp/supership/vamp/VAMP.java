// Stand-in for the VAMP reward-video SDK class jp.supership.vamp.VAMP (ad service not available here).
package jp.supership.vamp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Never fills: load reports NO_ADSTOCK to the listener's onFailedToLoad on the main looper;
 * show does nothing.
 */
public class VAMP {

    private VAMPListener listener;

    private VAMP() {
    }

    public static VAMP getVampInstance(Activity activity, String placementId) {
        return new VAMP();
    }

    public static void setTestMode(boolean testMode) {
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public void setVAMPListener(VAMPListener listener) {
        this.listener = listener;
    }

    public void setAdvancedListener(AdvancedListener listener) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedToLoad(VAMPError.NO_ADSTOCK, "");
                }
            }
        });
    }

    public void show() {
    }
}
