/*
 * Shows a Five SDK custom-layout ad as a native ad child. loadProcess initializes the SDK when
 * needed, builds the ad view and starts an asynchronous load. The load callback puts the view,
 * centred, in a new container inside the host layout, then reports success or failure to the
 * listener. Clicks are passed on and other view events are only logged. finishProcess detaches and
 * drops both views.
 */
package com.socdm.d.adgeneration.adapter.five;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.five_corp.ad.FiveAd;
import com.five_corp.ad.FiveAdConfig;
import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdErrorCode;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdLoadListener;
import com.five_corp.ad.FiveAdViewEventListener;
import com.socdm.d.adgeneration.mediation.ADGNativeInterfaceChild;
import com.socdm.d.adgeneration.utils.JsonUtils;
import com.socdm.d.adgeneration.utils.LogUtils;

import org.json.JSONObject;

public class FiveCustomLayoutMediation extends ADGNativeInterfaceChild {

    /**
     * Created by each loadProcess from the context, slot id and width; null after finishProcess.
     */
    public FiveAdCustomLayout customLayout;
    public RelativeLayout containerLayout; // Fiveの表示領域。
    /**
     * adapter固有の処理を行う。
     * 必要に応じて、startProcessとstopProcessで処理を呼び分ける。
     */
    @Override
    public boolean loadProcess() {
        // Returns true once the load has started; whether an ad arrived is reported later through
        // the listener.
        JSONObject json = JsonUtils.fromJson(param);
        FiveAdConfig config = new FiveAdConfig(json.optString("appid"));
        config.isTest = enableTestMode;
        boolean isExistIsInitializedMethod;
        try {
            // getMethod signals absence by throwing NoSuchMethodException, not by returning null,
            // so the flag is false only when the catch runs.
            isExistIsInitializedMethod = FiveAd.class.getMethod("isInitialized") != null;
        } catch (NoSuchMethodException | IllegalArgumentException e) {
            isExistIsInitializedMethod = false;
        }
        LogUtils.d(String.format("isExistIsInitializedMethod = %b", isExistIsInitializedMethod));
        // Initialization is skipped only when isInitialized exists and returns true; otherwise the
        // SDK is initialized with this app id and test flag.
        if (isExistIsInitializedMethod && FiveAd.isInitialized()) {
            LogUtils.d("FiveAdConfig has been initialized.");
        } else {
            FiveAd.initialize(ct, config);
        }
        customLayout = new FiveAdCustomLayout(ct, adId, width);
        customLayout.setLoadListener(new FiveAdLoadListener() {
            @Override public void onFiveAdLoad(FiveAdInterface fiveAd) {
                LogUtils.d("onFiveAdLoad SlotID: " + fiveAd.getSlotId());
                // The view is attached only after it has loaded, and a failure to attach is
                // reported as a failed receive.
                if (addLayoutToContainer()) {
                    listener.onReceiveAd();
                } else {
                    listener.onFailedToReceiveAd();
                }
            }

            @Override public void onFiveAdLoadError(FiveAdInterface fiveAd, FiveAdErrorCode fiveAdErrorCode) {
                LogUtils.d("onFiveAdError SlotID: " + fiveAd.getSlotId() + " / ErrorCode: " + fiveAdErrorCode);
                listener.onFailedToReceiveAd();
            }
        });

        // Of the view events only the click reaches the listener; the rest, view errors included,
        // are just logged.
        customLayout.setViewEventListener(new FiveAdViewEventListener() {
            @Override public void onFiveAdImpression(FiveAdInterface fiveAd) {
                LogUtils.d("onFiveAdImpression SlotID: " + fiveAd.getSlotId());
            }

            @Override public void onFiveAdStart(FiveAdInterface fiveAd) {
                LogUtils.d("onFiveAdStart SlotID: " + fiveAd.getSlotId());
            }

            @Override public void onFiveAdClick(FiveAdInterface fiveAd) {
                LogUtils.d("onFiveAdClick SlotID: " + fiveAd.getSlotId());
                listener.onClickAd();
            }

            @Override public void onFiveAdViewThrough(FiveAdInterface fiveAd) {
                LogUtils.d("onFiveAdViewThrough SlotID: " + fiveAd.getSlotId());
            }

            @Override public void onFiveAdClose(FiveAdInterface fiveAd) {
                LogUtils.d("onFiveAdClose SlotID: " + fiveAd.getSlotId());
            }

            @Override public void onFiveAdStall(FiveAdInterface fiveAd) {
                LogUtils.d("onFiveAdStall SlotID: " + fiveAd.getSlotId());
            }

            @Override public void onFiveAdResume(FiveAdInterface fiveAd) {
                LogUtils.d("onFiveAdResume SlotID: " + fiveAd.getSlotId());
            }

            @Override public void onFiveAdPause(FiveAdInterface fiveAd) {
                LogUtils.d("onFiveAdPause SlotID: " + fiveAd.getSlotId());
            }


            @Override public void onFiveAdRecover(FiveAdInterface fiveAd) {
                LogUtils.d("onFiveAdRecover SlotID: " + fiveAd.getSlotId());
            }

            @Override public void onFiveAdReplay(FiveAdInterface fiveAd) {
                LogUtils.d("onFiveAdReplay SlotID: " + fiveAd.getSlotId());
            }

            @Override public void onFiveAdViewError(FiveAdInterface fiveAd, FiveAdErrorCode fiveAdErrorCode) {
                LogUtils.d("onFiveAdViewError SlotID: " + fiveAd.getSlotId() + " / ErrorCode: " + fiveAdErrorCode);
            }
        });

        customLayout.loadAdAsync();
        return true;
    }

    /**
     * レイアウトをコンテナへセットする。
     *
     * @return 成功した場合はtrue。
     */
    private boolean addLayoutToContainer() {
        // Wraps the ad view in a new RelativeLayout at its natural size, centred, and adds that
        // container to the host layout. An IllegalArgumentException in these steps is logged and
        // gives false. containerLayout stays assigned in that case, and finishProcess detaches it.
        boolean isSuccess;
        try {
            containerLayout = new RelativeLayout(ct);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            containerLayout.addView(customLayout, layoutParams);
            layout.addView(containerLayout);
            isSuccess = true;
        } catch (IllegalArgumentException e) {
            LogUtils.e("parent View from which it is based does not exist.", e);
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Nothing to do, since the ad appears as soon as the load callback attaches it.
     */
    @Override
    public void startProcess() {

    }

    @Override
    public void stopProcess() {

    }

    /**
     * adapterにまつわるオブジェクトを削除する。
     */
    @Override
    public void finishProcess() {
        // Detaches the container from the host layout, then the ad view from the container, then
        // drops both references; each step checks for null, so a call before any load or a second
        // call does nothing.
        if (layout != null && containerLayout != null) {
            layout.removeView(containerLayout);
        }
        if (containerLayout != null && customLayout != null) {
            containerLayout.removeView(customLayout);
        }
        if (containerLayout != null) {
            containerLayout = null;
        }
        if (customLayout != null) {
            customLayout = null;
        }
    }
}
