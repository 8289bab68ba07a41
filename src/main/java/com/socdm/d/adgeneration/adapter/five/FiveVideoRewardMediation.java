/*
 * Loads and shows a full-screen Five SDK interstitial as an ad child. loadProcess initializes the
 * SDK when needed and, only when the context is an Activity, creates the interstitial and starts
 * an asynchronous load. startProcess shows the ad through reflection once it has loaded, or sets
 * showPending so the load callback shows it. Load results, clicks, closes and shows go to the
 * listener. finishProcess drops the interstitial and clears both flags.
 */
package com.socdm.d.adgeneration.adapter.five;

import android.app.Activity;

import com.five_corp.ad.FiveAd;
import com.five_corp.ad.FiveAdConfig;
import com.five_corp.ad.FiveAdErrorCode;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdInterstitial;
import com.five_corp.ad.FiveAdLoadListener;
import com.five_corp.ad.FiveAdViewEventListener;
import com.socdm.d.adgeneration.mediation.ADGNativeInterfaceChild;
import com.socdm.d.adgeneration.utils.JsonUtils;
import com.socdm.d.adgeneration.utils.LogUtils;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FiveVideoRewardMediation extends ADGNativeInterfaceChild {
    /**
     * Set only when the context is an Activity; null otherwise and after finishProcess.
     */
    public FiveAdInterstitial interstitial;
    /**
     * Set only when startProcess runs before the ad has loaded; the load callback then calls
     * startProcess again.
     */
    public boolean showPending = false;
    /** Set by the load callback; show waits for it. */
    public boolean loaded = false;

    /**
     * コンストラクタ.
     */
    public FiveVideoRewardMediation() {
        // Sets the inherited isOriginInterstitial flag before any load.
        isOriginInterstitial = true;
    }

    /**
     * adapter固有の処理を行う。
     * 必要に応じて、startProcessとstopProcessで処理を呼び分ける。
     */
    @Override
    public boolean loadProcess() {
        // Returns false without loading when the context is not an Activity, though the SDK may
        // already have been initialized by then; otherwise it returns true once the load has
        // started.
        JSONObject json = JsonUtils.fromJson(param);
        FiveAdConfig config = new FiveAdConfig(json.optString("appid"));
        config.isTest = enableTestMode;
        boolean isExistIsInitializedMethod;
        try {
            // getMethod throws NoSuchMethodException instead of returning null, so only the catch
            // makes the flag false.
            isExistIsInitializedMethod = FiveAd.class.getMethod("isInitialized") != null;
        } catch (NoSuchMethodException | IllegalArgumentException e) {
            isExistIsInitializedMethod = false;
        }
        LogUtils.d(String.format("isExistIsInitializedMethod = %b", isExistIsInitializedMethod));
        if (isExistIsInitializedMethod && FiveAd.isInitialized()) {
            LogUtils.d("FiveAdConfig has been initialized.");
        } else {
            FiveAd.initialize(ct, config);
        }
        // FiveAdInterstitial is built from an Activity, so any other context ends the load here.
        Activity activity = (ct instanceof Activity) ? (Activity)ct : null;
        if (activity == null) {
            LogUtils.d("Activity is null.");
            return false;
        } else {
            interstitial = new FiveAdInterstitial(activity, adId);
            interstitial.setLoadListener(new FiveAdLoadListener() {
                @Override
                public void onFiveAdLoad(FiveAdInterface fiveAd) {
                    LogUtils.d("onFiveAdLoad SlotID: " + fiveAd.getSlotId());
                    // loaded is set before the listener is told, so a startProcess called from
                    // onReceiveAd already sees it and shows at once.
                    loaded = true;
                    listener.onReceiveAd();
                    // ロードが完了したら即時表示用メソッドを呼ぶ
                    if (showPending) {
                        startProcess();
                    }
                }

                @Override
                public void onFiveAdLoadError(FiveAdInterface fiveAd, FiveAdErrorCode errorCode) {
                    LogUtils.d("onFiveAdError SlotID: " + fiveAd.getSlotId() + " / ErrorCode: " + errorCode);
                    listener.onFailedToReceiveAd();
                }
            });
            interstitial.setViewEventListener(new FiveAdViewEventListener() {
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
                    // Besides the click, closing is the only view event that reaches the listener.
                    listener.onCloseInterstitial();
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

                @Override public void onFiveAdViewError(FiveAdInterface fiveAd, FiveAdErrorCode errorCode) {
                    LogUtils.d("onFiveAdViewError SlotID: " + fiveAd.getSlotId() + " / ErrorCode: " + errorCode);
                }
            });
            interstitial.loadAdAsync();
            return true;
        }
    }

    /**
     * 表示処理を行う。
     */
    @Override
    public void startProcess() {
        // Shows only when an interstitial exists and has loaded; before that it just records the
        // request. show is looked up by class and method name at run time. Any reflective failure
        // is printed and reported as a failed receive, and showPending is left as it was.
        if (interstitial != null && loaded) {
            try {
                Method showMethod = Class.forName("com.five_corp.ad.FiveAdInterstitial").getMethod("show");
                showMethod.invoke(interstitial);
                listener.onShowInterstitial();
                // Cleared only after a successful show, so a later load callback does not show the
                // ad again.
                showPending = false;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                listener.onFailedToReceiveAd();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                listener.onFailedToReceiveAd();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                listener.onFailedToReceiveAd();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                listener.onFailedToReceiveAd();
            }
        } else {
            // ロードが完了していない場合はロード完了後に呼ぶ
            showPending = true;
        }
    }

    /**
     * Nothing to stop; the ad reports its own close through the view listener.
     */
    @Override
    public void stopProcess() {

    }

    /**
     * adapterにまつわるオブジェクトを削除する。
     */
    @Override
    public void finishProcess() {
        // With the reference dropped and both flags cleared, a late load callback sets loaded
        // again but does not show, since showPending is false.
        if (interstitial != null) {
            interstitial = null;
        }
        showPending = false;
        loaded = false;
    }
}
