// Stand-in for the Five ad SDK view com.five_corp.ad.FiveAdCustomLayout (ad service not available here).
package com.five_corp.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Empty ad view. Never fills: loadAdAsync reports NO_AD to the load listener on the main looper.
 */
public class FiveAdCustomLayout extends FrameLayout implements FiveAdInterface {

    private final String slotId;
    private FiveAdLoadListener loadListener;

    public FiveAdCustomLayout(Context context, String slotId, int width) {
        super(context);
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
                    loadListener.onFiveAdLoadError(FiveAdCustomLayout.this, FiveAdErrorCode.NO_AD);
                }
            }
        });
    }
}
