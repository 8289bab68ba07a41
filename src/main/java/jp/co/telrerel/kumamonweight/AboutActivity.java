package jp.co.telrerel.kumamonweight;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.five_corp.ad.FiveAd;
import com.five_corp.ad.FiveAdConfig;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;
import com.socdm.d.adgeneration.nativead.ADGNativeAd;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.telrerel.kumamonweight.util.AdUtil;
import jp.co.telrerel.kumamonweight.util.Colors;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.Constants;
import jp.co.telrerel.kumamonweight.view.ADGNativeAdView;
import jp.co.telrerel.kumamonweight.view.FBNativeBannerAdView;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends AppCompatActivity {

    // ActivityName
    private static final String TAG = "AboutActivity";

    // 共通Util
    private FirebaseAnalytics mFirebaseAnalytics;

    // テキスト
    private TextView txtCopy, txtCopy2;
    private TextView txtAppName, txtVersion, txtMade;

    // レイアウト
    private LinearLayout constraintBase;
    private FrameLayout adContainerView;

    // コンテキスト
    private Activity activity = this;
    private Context context = this;

    /**
     * Theme index read from preferences in onCreate; 0 to 5 select a theme, and the same value is
     * passed to getColors to pick the matching palette.
     */
    private int COLOR = 0;

    // アド
    private ADG adg;
    private AdView adView;
    /**
     * Kept in a field so onAdLoaded can ignore callbacks from a different ad object and onDestroy
     * can release it.
     */
    private NativeBannerAd nativeBannerAd;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    // 共通Util
    private Common mCommon;
    private Colors mColors;
    private AdUtil mAdUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        String color = sp.getString(getString(R.string.pref_color), String.valueOf(0));
        // The color preference is stored as a string and defaults to "0" when unset; a non-numeric
        // stored value would make parseInt throw.
        COLOR = Integer.parseInt(color);

        // スタイルセット
        switch (COLOR) {
            case 0:
                setTheme(R.style.AppTheme);
                break;
            case 1:
                setTheme(R.style.AppThemeGreen);
                break;
            case 2:
                setTheme(R.style.AppThemeRed);
                break;
            case 3:
                setTheme(R.style.AppThemeBrown);
                break;
            case 4:
                setTheme(R.style.AppThemePurple);
                break;
            case 5:
                setTheme(R.style.AppThemeAmber);
                break;
            default:
                break;
        }

        // The theme chosen above only affects views inflated after this point, which is why the
        // switch runs before super.onCreate and setContentView; indices outside 0 to 5 hit default
        // and leave the manifest theme in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // getSupportActionBar is used without a null check, so every theme applied above must
        // provide an action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // 共通の準備
        mCommon = new Common();
        mColors = new Colors();
        mAdUtil = new AdUtil();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Textviewの準備
        txtCopy = (TextView) findViewById(R.id.txtCopy);
        txtCopy2 = (TextView) findViewById(R.id.txtCopy2);
        txtAppName = (TextView) findViewById(R.id.txtAppName);
        txtVersion = (TextView) findViewById(R.id.txtVersion);
        txtMade = (TextView) findViewById(R.id.txtMade);

        // フォントセット
        setFont();

        // layoutの準備
        this.constraintBase = (LinearLayout) findViewById(R.id.constraintBase);

        // Replaces the Colors created earlier with the palette for COLOR; setColor, the ADG
        // background and the native ad colors all read this instance, so it must be set before any
        // of them run.
        mColors = mCommon.getColors(COLOR);
        setColor();

        // アプリのバージョン
        String version = Common.getVersionName(getApplicationContext());
        // Shown as "Ver" directly followed by the version name, with no space.
        txtVersion.setText("Ver" + version);

        // Copyright表記
        int year_start = 2014;
        int year_this = Calendar.getInstance().get(Calendar.YEAR);
        String str;
        if (year_start < year_this) {
            str = getString(R.string.splash_copy, String.valueOf(year_start) + "-" + String.valueOf(year_this));
        } else {
            str = getString(R.string.splash_copy, String.valueOf(year_start));
        }

        txtCopy.setText(str);

        // 広告の表示
        if (isShowAd()) {
            // Ads load only when isShowAd is true and the remote banner flag is on; kind 2 picks
            // the native banner, 1 the AdUtil banner and 4 ADG, and any other kind loads nothing
            // while the ad containers stay as laid out.
            if (mFirebaseRemoteConfig.getBoolean(Constants.sBannerConfigKey)) {
                int adNetworkKind = mCommon.getAdNetworkKind(mFirebaseRemoteConfig);
                switch (adNetworkKind) {
                    case 2:
                        showAdFan();
                        break;
                    case 1:
                        showAdBanner();
                        break;
                    case 4:
                        showAdAdg();
                        break;
                }
            }
        } else {
            ((FrameLayout) findViewById(R.id.ad_container)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.ad)).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // adg is non-null only after showAdAdg has run, so the ADG start, pause and stop calls
        // here and below apply only to that network.
        super.onResume();
        // ADGの一時停止からの復旧
        if (adg != null) {
            adg.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // ADGの一時停止
        if (adg != null) {
            adg.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ADGの停止
        if (adg != null) {
            adg.stop();
        }
        // Releases the native banner made by showAdFan; the field stays null when another network
        // or no ad was used.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
    }

    /**
     * 広告表示
     */
    private boolean isShowAd() {
        // Ads are shown exactly when the purchase check in Common returns false.
        return !mCommon.getPurchase(context);
    }

    /**
     * 広告表示(Banner)
     */
    private void showAdBanner() {
        // Tablets get the AdUtil banner in any orientation; phones get it in portrait or undefined
        // orientation but not in landscape, where adView stays null.
        if (Common.isTablet(context)) {
            adView = mAdUtil.showAdBanner(context, TAG, mCommon, mFirebaseRemoteConfig);
        } else {
            Configuration c = getResources().getConfiguration();
            switch (c.orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    adView = mAdUtil.showAdBanner(context, TAG, mCommon, mFirebaseRemoteConfig);
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    break;
                default:
                    adView = mAdUtil.showAdBanner(context, TAG, mCommon, mFirebaseRemoteConfig);
            }
        }
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * 広告表示(FAN)
     */
    private void showAdFan() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.fan_placement_id));
        // The callbacks only log, except onAdLoaded, which builds the on-screen views.
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "FAN Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "FAN Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "FAN Native ad is loaded and ready to be displayed!");
                // Only show the ad that is currently requested
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Drops a load callback for an ad other than the one now held in
                    // nativeBannerAd, or arriving after the field was cleared.
                    return;
                }
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(TAG, "FAN Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(TAG, "FAN Native ad impression logged!");
            }

        };

        // Request an ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * 広告表示
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Native Ad View to adContentView.
        NativeAdLayout adContentView = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        // Inflated with attachToRoot false so layout params come from the container, while the
        // view itself is attached explicitly on the next line.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_fan_50, adContentView, false);

        adContentView.addView(adView);

        // Adding the Ad Title and Ad Sponsor to the Ad View.
        TextView adTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView adSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        MediaView adIconView = (MediaView) adView.findViewById(R.id.native_icon_view);
        Button adCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        adCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the title and context text do
        // not shift when an ad has no call to action.
        adCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adTitle.setText(nativeBannerAd.getAdvertiserName());
        adSocialContext.setText(nativeBannerAd.getAdSocialContext());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adTitle);
        clickableViews.add(adCallToAction);

        // Registers clickable views for interactions.
        nativeBannerAd.registerViewForInteraction(adView, adIconView, clickableViews);
    }

    private void showAdAdg() {
        // whether displaying the ad of 5
        Boolean isAndroidAdg = false;
        JSONObject json;
        try {
            // The config value must be JSON with a "result" string and an "items" object holding a
            // boolean "android"; if any part is missing or malformed, the JSONException is caught
            // and isAndroidAdg stays false.
            json = new JSONObject(mFirebaseRemoteConfig.getString(Constants.sBannerAdgConfigKey));
            String result = json.getString("result");
            JSONObject items = json.getJSONObject("items");
            isAndroidAdg = items.getBoolean("android");
            Log.d(TAG, "android: " + isAndroidAdg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isAndroidAdg) {
            // Initialize FiveAdConfig
            FiveAdConfig fiveAdConfig = new FiveAdConfig(getString(R.string.five_app_id));
            // Enables test mode
            if (getResources().getBoolean(R.bool.adg_test_mode)) {
                fiveAdConfig.isTest = true;
            }
            // Initialize FiveAd class
            FiveAd.initialize(this, fiveAdConfig);
        }

        // Fetch each size of Ad*********************
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outSize = new Point(0, 0);
        // getRealSize needs API 17; on older versions outSize stays 0 by 0, so the width, scale
        // and container width computed below all come out as 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(outSize);
        }

        float density = context.getResources().getDisplayMetrics().density;
        float widthDP = outSize.x / density;

        float adSizeWidth;
        float adSizeHeight;
        float adScaleWidth;
        adSizeWidth = 320F;
        adSizeHeight = 50F;
        // The 320 by 50 dp frame is scaled to the full screen width; for example, a 1080 px wide
        // screen at density 3 gives widthDP 360 and adScaleWidth 360 / 320 = 1.125, and the ad
        // container is set to 1080 px.
        adScaleWidth = widthDP / adSizeWidth;

        float adContainerLayoutWidth = outSize.x;
        float adContainerLayoutHeight = outSize.y;

        // Resize Ad container
        FrameLayout adContainerView = (FrameLayout) findViewById(R.id.ad_container);

        Configuration c = getResources().getConfiguration();
        switch (c.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // Landscape fixes the frame at 256 by 40 dp with scale 0.8 and sizes the container
                // to 256 dp in pixels; at density 3 that is 768 px wide and, through lp.height,
                // 120 px tall.
                widthDP = 256;
                adScaleWidth = 0.8F;
                adContainerLayoutWidth = 256 * density;
                adSizeHeight = 40;

                ViewGroup.LayoutParams lp = adContainerView.getLayoutParams();
                lp.height = (int) (adSizeHeight * density);
                adContainerView.setLayoutParams(lp);
                break;
            default:
                break;
        }

        LinearLayout ad = (LinearLayout) findViewById(R.id.ad);
        ViewGroup.LayoutParams lp = ad.getLayoutParams();
        lp.width = (int) adContainerLayoutWidth;
        ad.setLayoutParams(lp);

        LinearLayout linearAppHost = findViewById(R.id.nav_host_fragment);
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) linearAppHost.getLayoutParams();
        // Sets the content's bottom margin to the ad height in pixels so the ad does not sit over
        // it; in portrait at density 3 that is 50 dp, or 150 px.
        marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, (int) (adSizeHeight * density));
        linearAppHost.setLayoutParams(marginParams);

        adg = new ADG(this);
        // Free-size ad frame in dp.
        adg.setAdFrameSize(ADG.AdFrameSize.FREE.setSize((int) widthDP, (int) adSizeHeight));
        // Scale the ad to the screen width.
        adg.setAdScale(adScaleWidth);
        //********************

        if (isAndroidAdg) {
            // With the flag on, the standard location id is used and the native container is
            // hidden; otherwise the native location id is used with parts responses and the
            // container is shown, ready for the views that onReceiveAd(Object) adds.
            adg.setLocationId(getString(R.string.adg_location_id));
            adContainerView.setVisibility(View.GONE);
        } else {
            if (getResources().getBoolean(R.bool.adg_test_mode)) {
                AdSettings.addTestDevice("TEST_DEVICE_HASH_1");
                AdSettings.addTestDevice("TEST_DEVICE_HASH_2");
            }
            adg.setLocationId(getString(R.string.adg_native_id));
            adg.setUsePartsResponse(true);
            adg.setInformationIconViewDefault(false);

            adContainerView.setVisibility(View.VISIBLE);
        }

        // Ad receiver event listeners
        adg.setAdListener(new ADGAdListener());
        // Banner background color
        adg.setBackgroundColor(getResources().getColor(mColors.getColorBackground()));
        // To receive test ads, you need set to true.
        adg.setEnableTestMode(getResources().getBoolean(R.bool.adg_test_mode));
        // Add the ad view to the layout.
        ad.addView(adg);
    }

    /**
     * フォントセット
     */
    private void setFont() {

        // フォント設定
        Typeface tf = Typeface.createFromAsset(getAssets(), Constants.FONT_NAME);

        // フォントのセット
        txtCopy.setTypeface(tf, Typeface.NORMAL);
        // The one typeface goes to all five text views in normal style; they must already be
        // looked up, which is why onCreate finds them before calling setFont.
        txtCopy2.setTypeface(tf, Typeface.NORMAL);
        txtAppName.setTypeface(tf, Typeface.NORMAL);
        txtVersion.setTypeface(tf, Typeface.NORMAL);
        txtMade.setTypeface(tf, Typeface.NORMAL);
    }

    /**
     * 戻るボタン処理(ハードウェア)
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the key-down half of a back press calls doBack; every event is still passed
                // to super, so the default key handling also sees it.
                if (action == KeyEvent.ACTION_DOWN) {
                    doBack();
                }
                break;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * 戻るボタン処理(ソフトウェア)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The action bar's up arrow, enabled in onCreate, is treated like back and consumed
            // here.
            case android.R.id.home:
                doBack();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void doBack() {
        // Going back only finishes this activity; nothing is saved or returned to the caller.
        finish();
    }

    /**
     * 色適用
     */
    private void setColor() {
        // The palette holds a string resource id whose text is a color; parseColor turns it into
        // an ARGB int and would throw on text it cannot parse.
        constraintBase.setBackgroundColor(Color.parseColor(getString(mColors.getColorPrimary())));
    }

    class ADGAdListener extends ADGListener {

        private static final String TAG = "ADGListener";

        @Override
        public void onReceiveAd() {
            Log.d(TAG, "Received an ad.");
        }

        @Override
        public void onReceiveAd(Object ad) {
            Log.d(TAG, "Received an native ad.");
            RelativeLayout adLayout = null;

            // Native ads pick a layout by orientation: the 32 layouts in landscape, and the 50
            // layouts in portrait or undefined orientation; an object of any other type leaves
            // adLayout null, and nothing is shown.
            if (ad instanceof ADGNativeAd) {
                int layoutId = 0;
                Configuration c = getResources().getConfiguration();
                switch (c.orientation) {
                    case Configuration.ORIENTATION_PORTRAIT:
                        layoutId = R.layout.native_adg_50;
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        layoutId = R.layout.native_adg_32;
                        break;
                    default:
                        layoutId = R.layout.native_adg_50;
                }
                ADGNativeAdView adgNativeAdView = new ADGNativeAdView(context, layoutId);
                // The colors are passed as resource ids: accent, white and primary from the
                // current palette.
                adgNativeAdView.apply((ADGNativeAd) ad, mColors.getColorAccent(), R.color.colorWhite, mColors.getColorPrimary());
                adLayout = adgNativeAdView;
            } else if (ad instanceof NativeBannerAd) {
                int layoutId = 0;
                Configuration c = getResources().getConfiguration();
                switch (c.orientation) {
                    case Configuration.ORIENTATION_PORTRAIT:
                        layoutId = R.layout.native_fan_50;
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        layoutId = R.layout.native_fan_32;
                        break;
                    default:
                        layoutId = R.layout.native_fan_50;
                }
                FBNativeBannerAdView fbNativeAdView = new FBNativeBannerAdView(getApplicationContext(), layoutId);
                fbNativeAdView.apply((NativeBannerAd) ad, mColors.getColorAccent(), R.color.colorWhite, mColors.getColorPrimary());
                adLayout = fbNativeAdView;
            }
            if (adLayout != null) {
                // Remove this view automatically when the next ad is received.
                adg.setAutomaticallyRemoveOnReload(adLayout);
                // Add the ad to view hierarchy to display it.
                FrameLayout adContainerView = (FrameLayout) findViewById(R.id.ad_container);
                adContainerView.addView(adLayout);
                adContainerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode) {
            Log.d(TAG, "Failed to receive an ad.");

            // Limit exceeded, no connection and no ad end loading; any other error calls start on
            // adg again to request a new ad.
            switch (errorCode) {
                case EXCEED_LIMIT:
                    // Request limit exceeded; do not retry.
                    break;
                case NEED_CONNECTION:
                    // Connection error; do not retry.
                    break;
                case NO_AD:
                    // No ad available; do not retry.
                    break;
                default:
                    // Retry on other errors.
                    if (adg != null) {
                        adg.start();
                    }
                    break;
            }
        }

        @Override
        public void onClickAd() {
            Log.d(TAG, "Did click ad.");
        }
    }


}
