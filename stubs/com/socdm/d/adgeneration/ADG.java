// Stand-in for the ADG (Ad Generation) SDK view com.socdm.d.adgeneration.ADG (ad service not available here).
package com.socdm.d.adgeneration;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Empty ad frame. Never fills: each start() reports NO_AD to the listener on the main looper;
 * pause() and stop() drop a report that has not run yet.
 */
public class ADG extends FrameLayout {

    public enum AdFrameSize {
        FREE;

        private int width;
        private int height;

        public AdFrameSize setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ADGListener listener;

    private final Runnable noAd = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NO_AD);
            }
        }
    };

    public ADG(Context context) {
        super(context);
    }

    public ADG(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdFrameSize(AdFrameSize size) {
    }

    public void setAdScale(double scale) {
    }

    public void setLocationId(String locationId) {
    }

    public void setUsePartsResponse(boolean usePartsResponse) {
    }

    public void setInformationIconViewDefault(boolean show) {
    }

    public void setEnableTestMode(boolean enable) {
    }

    public void setAutomaticallyRemoveOnReload(View view) {
    }

    public void setAdListener(ADGListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(noAd);
        handler.post(noAd);
    }

    public void pause() {
        handler.removeCallbacks(noAd);
    }

    public void stop() {
        handler.removeCallbacks(noAd);
    }
}
