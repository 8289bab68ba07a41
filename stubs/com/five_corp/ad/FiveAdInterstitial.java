// Stand-in for the Five ad SDK class com.five_corp.ad.FiveAdInterstitial (ad service not available here).
package com.five_corp.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Never fills: loadAdAsync reports NO_AD to the load listener on the main looper; show does nothing.
 */
public class FiveAdInterstitial implements FiveAdInterface {

    private final String slotId;
    private FiveAdLoadListener loadListener;

    public FiveAdInterstitial(Activity activity, String slotId) {
        this.slotId = slotId;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    public void setLoadListener(FiveAdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setViewEventListener(FiveAdViewEventListener listener) {
    }

    public void loadAdAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.onFiveAdLoadError(FiveAdInterstitial.this, FiveAdErrorCode.NO_AD);
                }
            }
        });
    }

    public void show() {
    }
}
