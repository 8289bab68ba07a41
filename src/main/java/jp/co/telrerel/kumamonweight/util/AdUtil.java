/*
 * Builds an AdMob banner, attaches it to the calling activity's ad container and starts loading
 * it. showAdBanner creates the view and asks getAdSize for a size based on device type and
 * orientation. It then sets the unit id and a logging listener, and applies the test-device
 * request configuration to the whole SDK. Last, it builds either a non-personalized request or a
 * plain one, depending on Common.isGdpr, before calling loadAd. The caller gets back the view,
 * already attached and loading.
 */
package jp.co.telrerel.kumamonweight.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import jp.co.telrerel.kumamonweight.R;

/**
 * 広告のロードを行うクラス
 */
public class AdUtil {

    /**
     * 広告を表示する メイン処理
     *
     * @param context    コンテクスト
     * @param tag        ログのタグ
     * @param common     共通関数
     * @param mRemoteConfig Firebase Remote Config
     */
    public AdView showAdBanner(final Context context, final String tag, Common common, FirebaseRemoteConfig mRemoteConfig) {
        AdView adView;
        // The cast throws ClassCastException for any Context that is not an Activity. The
        // activity's layout must also contain a LinearLayout with id ad, or addView fails on null.
        Activity activity = (Activity) context;

        // アダプティブバナー
        adView = new AdView(context);
        // バナー広告をレイアウトに適用する
        LinearLayout linearLayout = activity.findViewById(R.id.ad);
        linearLayout.addView(adView);
        // バナーの大きさを選択する
        final AdSize adSize = getAdSize(context, activity);
        // Size and unit id must both be set before loadAd further down; attaching the view first
        // does not change that.
        adView.setAdSize(adSize);
        adView.setAdUnitId(context.getString(R.string.admob_unit_id));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Code to be executed when an ad failed to load
                super.onAdFailedToLoad(loadAdError);
                // Failures are only logged; the empty view stays in the layout.
                Log.d(tag, "AdMob onAdFailedToLoad: " + loadAdError.toString());
            }

            @Override
            public void onAdLoaded() {
                // Logs which mediation adapter class served the loaded ad.
                super.onAdLoaded();
                // Log出力
                Log.d(tag, "AdMob onAdLoaded: " + adView.getResponseInfo().getMediationAdapterClassName());
            }
        });

        // 広告リクエストの構成
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Constants.testDeviceIds)
                .build();
        // 広告リクエストの構成を設定
        MobileAds.setRequestConfiguration(requestConfiguration);
        // 広告リクエストの作成
        AdRequest request;
        // setRequestConfiguration above is process-wide, so the test device list applies to every
        // later ad request, not only this banner. When isGdpr is true, the npa extra is set to 1,
        // which AdMob treats as a request for non-personalized ads.
        if (common.isGdpr(context)) {
            Log.d("AdUtil", "UMP TEST EEA");
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            Log.d("AdUtil", "UMP TEST OTHER");
            request = new AdRequest.Builder()
                    .build();
        }
        // 広告の読み込み
        adView.loadAd(request);

        // Loading finishes asynchronously, and its outcome is reported only to the listener above.
        return adView;
    }

    /**
     * バナーサイズを取得
     * @param context コンテクスト
     * @param activity アクティビティ
     * @return アダプティブバナーのサイズ
     */
    private AdSize getAdSize(Context context, Activity activity) {
        // バナーの大きさを選択する
        AdSize adSize;
        // Tablets get the fixed full-banner size whatever the orientation.
        if (Common.isTablet(context)) {
            // タブレットの場合はフルバナー
            adSize = AdSize.FULL_BANNER;
        } else {
            // スクリーンの向きを取得
            int orientation = context.getResources().getConfiguration().orientation;
            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);
                    float density = outMetrics.density;
                    float adWidthPixels = outMetrics.widthPixels;
                    // Converts the screen width from pixels to density-independent pixels for the
                    // adaptive banner call, truncating. For example, 1080 px at density 3.0 gives
                    // 360.
                    int adWidth = (int) (adWidthPixels / density);
                    adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    // Landscape phones use the fixed standard banner instead of an adaptive size,
                    // the same as the fallback below.
                    adSize = AdSize.BANNER;
                    break;
                default:
                    // 異常時
                    adSize = AdSize.BANNER;
                    break;
            }
        }
        return adSize;
    }
}
