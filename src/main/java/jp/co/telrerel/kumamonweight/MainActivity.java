/*
 * Main screen of a weight-tracking app: it applies the color theme stored in preferences, wires
 * the bottom navigation to its three destinations and routes to setup, password, record or update
 * screens as needed. onCreate runs everything in a fixed order: theme before the view exists, then
 * navigation, the first-run check, colors, Remote Config, the password gate, one ad network picked
 * from config values, the consent flow and the update check. The ADG ad lifecycle follows
 * onResume, onPause and onDestroy, and its ADGAdListener builds the native ad views. Pressing back
 * saves the password into a separate preference and may run a daily backup on a worker thread,
 * which then finishes the activity.
 */
package jp.co.telrerel.kumamonweight;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;
import com.socdm.d.adgeneration.nativead.ADGNativeAd;

import java.util.ArrayList;
import java.util.List;

import jp.co.telrerel.kumamonweight.db.WeightDB;
import jp.co.telrerel.kumamonweight.ui.initial.InitialSettingActivity;
import jp.co.telrerel.kumamonweight.util.AdUtil;
import jp.co.telrerel.kumamonweight.util.Colors;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.Constants;
import jp.co.telrerel.kumamonweight.util.ReviewUtil;
import jp.co.telrerel.kumamonweight.util.VersionUtil;
import jp.co.telrerel.kumamonweight.view.ADGNativeAdView;
import jp.co.telrerel.kumamonweight.view.FBNativeBannerAdView;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    /**
     * Aliases of this, used inside anonymous listeners, where this would mean the listener instead
     * of the activity.
     */
    private Context context = this;
    private Activity activity = this;
    /**
     * Theme index read from preferences; 0 to 5 each pick a style in onCreate and also select the
     * palette through mCommon.getColors.
     */
    private int COLOR = 0;
    /**
     * Helper for permissions, preferences, colors, dates and the ad-network choice, used all
     * through this class.
     */
    private Common mCommon;
    /**
     * Replaced in onCreate by the palette for COLOR, so setColor, the snackbar and the ad views
     * must read it only after that point.
     */
    private Colors mColors;
    private AdUtil mAdUtil;
    private WeightDB mWeightDB;
    private FloatingActionButton fab;
    /**
     * Spinner shown by processBackup and dismissed by processBackupExec when the backup is done.
     */
    private ProgressDialog progressDialog;
    /**
     * Application object that holds the state RecordActivity reads; the fab resets it before
     * opening that screen.
     */
    private WeightApp weightApp;

    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    private AdView adView;
    private FrameLayout adContainerView;
    /**
     * Current native banner, so onAdLoaded can ignore callbacks for any other ad.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Set only by showAdAdg; each lifecycle method checks it for null, because the other ad
     * networks never create it.
     */
    private ADG adg;

    private ConsentInformation consentInformation;
    private ConsentForm consentForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference is stored as a string, so it is parsed; with no saved value it becomes 0,
        // the default AppTheme.
        COLOR = Integer.parseInt(preferences.getString(getString(R.string.pref_color), String.valueOf(0)));

        // setTheme has to run before super.onCreate and setContentView, or the views are built
        // with the old theme; any index outside 0–5 keeps the theme from the manifest.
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
        }

        super.onCreate(savedInstanceState);

        mCommon = new Common();
        mColors = new Colors();
        mAdUtil = new AdUtil();
        mWeightDB = new WeightDB(this, Constants.iReadable);
        weightApp = (WeightApp) getApplication();

        setContentView(R.layout.activity_main);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // The three destinations are top-level, so the action bar shows no Up arrow on any of
        // them.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(R.id.navigation_home, R.id.navigation_history, R.id.navigation_graph).build();

        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);

        fab = findViewById(R.id.fab);
        fab.setColorFilter(Color.WHITE);
        // Opening a new record clears the kind, key, tab and saved list state in WeightApp;
        // doTransition then finishes this activity as well.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setiDispKind(0);
                weightApp.setlKey(0L);
                weightApp.setiTabKind(0);
                weightApp.setListViewState(null);
                doTransition(RecordActivity.class);
            }
        });

        // From Android M on, mCommon.checkPermission handles the runtime request; before M the
        // permission is granted at install, so a direct check is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mCommon.checkPermission(this, this)) {
                String[] params = {"_id"};
                Cursor cursor = mWeightDB.query("settings", params, null, null, null);
                // An empty settings table means setup was never done, so the user is sent to
                // InitialSettingActivity and this activity finishes.
                if (!cursor.moveToFirst()) {
                    doTransition(InitialSettingActivity.class, true);
                }
                cursor.close();
            }
        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                String[] params = {"_id"};
                Cursor cursor = mWeightDB.query("settings", params, null, null, null);
                if (!cursor.moveToFirst()) {
                    doTransition(InitialSettingActivity.class, true);
                }
                cursor.close();
            }
        }

        // The palette must be loaded before setColor and the snackbar below, which read mColors.
        mColors = mCommon.getColors(COLOR);
        setColor();

        Intent intent = getIntent();
        // The extra must be a menu item id in navView, because the found view is clicked with no
        // null check; without the extra the home tab is chosen.
        int iKind = intent.getIntExtra(Constants.EXTRA_KIND, R.id.navigation_home);
        View view = navView.findViewById(iKind);
        view.performClick();

        String message = intent.getStringExtra(Constants.EXTRA_MESSAGE);
        // Another screen can pass a message that is shown once here as a snackbar in the palette's
        // dark primary color.
        if (!mCommon.isNullOrEmpty(message)) {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(getResources().getColor(mColors.getColorPrimaryDark()));
            snackbar.show();
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        FirebaseMessaging.getInstance().subscribeToTopic("mytopic");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("mytopic");

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // The minimum fetch interval comes from an integer resource, and the XML defaults apply
        // until a fetch is activated.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(getResources().getInteger(R.integer.fetch_interval)).build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // The listener runs on the main thread only after onCreate returns, so the ad choice
        // further down reads the defaults or values activated on an earlier run, not the result of
        // this fetch.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(MainActivity.this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean update = task.getResult();
                    Log.d(TAG, "Config params updated: " + update);

                    mFirebaseRemoteConfig.fetchAndActivate();
                    boolean is_banner = mFirebaseRemoteConfig.getBoolean(Constants.sBannerConfigKey);
                    Log.d(TAG, "is_banner: " + is_banner);
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Fetch failed", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // The value is written by dispatchKeyEvent when back is pressed; any stored value sends
        // the next launch to PasswordActivity, which finishes this activity.
        SharedPreferences sharedPassword = getSharedPreferences(getString(R.string.pref_deily_password), Context.MODE_PRIVATE);
        String password = sharedPassword.getString(getString(R.string.pref_deily_password), "");
        if (!mCommon.isNullOrEmpty(password)) {
            doTransition(PasswordActivity.class);
        }

        // Ads are skipped for users for whom mCommon.getPurchase is true; then both ad containers
        // are set to GONE so they take no space.
        if (isShowAd()) {

            if( mFirebaseRemoteConfig.getBoolean(Constants.sBannerConfigKey)) {
                // Kind 1 gives an adaptive banner, 2 a native banner, and 4 either of two networks
                // depending on whether mCommon.isGdpr is true; any other value shows no ad.
                int kind = mCommon.getAdNetworkKind(mFirebaseRemoteConfig);

                switch (kind) {
                    case 1:
                        showAdBanner();
                        break;
                    case 2:
                        showAdFan();
                        break;
                    case 4:
                        if (mCommon.isGdpr(context)) {
                            showAdFan();
                        }
                        else {
                            showAdAdg();
                        }
                        break;
                }
            }
        } else {
            FrameLayout layout = findViewById(R.id.ad_container);
            layout.setVisibility(View.GONE);
            LinearLayout linearLayout = findViewById(R.id.ad);
            linearLayout.setVisibility(View.GONE);
        }

        consentInformation = UserMessagingPlatform.getConsentInformation(context);
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        // The consent status is refreshed on each launch; a form is loaded only when the platform
        // reports one is available, and failures are ignored.
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                    }
                });

        // Run last, since UpdateInfoActivity opens on top of this screen and does not finish it.
        checkUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ADG refreshes only while the activity is in the foreground, and the ad is stopped when
        // the activity is destroyed.
        if (adg != null) {
            adg.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adg != null) {
            adg.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (adg != null) {
            adg.stop();
        }

    }

    /**
     * Loads the consent form and shows it only while the status is REQUIRED; each dismissal calls
     * this method again, so the form keeps coming back until the status changes.
     */
    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(context,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm newConsentForm) {
                        consentForm = newConsentForm;
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            newConsentForm.show(activity,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(@Nullable FormError formError) {
                                            // Handle dismissal by reloading form.
                                            loadForm();
                                        }
                                    });
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                    }
                }
        );
    }

    /**
     * Ads show for users without a purchase, as reported by mCommon.getPurchase.
     */
    private boolean isShowAd() {
        return !mCommon.getPurchase(context);
    }

    /**
     * Tablets always get the banner; on a phone in landscape no banner is built and adView stays
     * null, and the default case covers an undefined orientation.
     */
    private void showAdBanner() {
        if (Common.isTablet(context)) {
            adView = mAdUtil.showAdBanner(context, TAG, mCommon, mFirebaseRemoteConfig);
        } else {
            switch (getResources().getConfiguration().orientation) {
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

    /**
     * Converts the screen width to dp for the adaptive banner, e.g. 1080 px at density 2.75 gives
     * (int) 392.7 = 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Loading is async; the ad is drawn only from onAdLoaded, and a load error is only logged.
     */
    private void showAdFan() {
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.fan_placement_id));

        NativeAdListener adListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "FAN Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "FAN Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "FAN Native ad is loaded and ready to be displayed!");

                // A callback for an ad that is no longer the current nativeBannerAd is dropped, so
                // a stale ad is never inflated.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "FAN Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "FAN Native ad impression logged!");
            }
        };

        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());
    }

    /**
     * Builds the native banner view inside native_banner_ad_container and registers it so that
     * clicks and impressions are tracked.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Drops any earlier view registration before this ad is bound to a new view.
        nativeBannerAd.unregisterView();

        NativeAdLayout adContainer = findViewById(R.id.native_banner_ad_container);

        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_fan_50, adContainer, false);
        adContainer.addView(adView);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE, so the layout keeps its space when the ad has no call to
        // action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());

        // Only the title and the button take clicks; the icon is passed to
        // registerViewForInteraction apart from them.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    /**
     * Sets up the ADG ad; the JSON in Remote Config decides whether ADG serves its own ad or
     * native ads that the listener renders.
     */
    private void showAdAdg() {
        boolean android = false;
        try {
            // The config must be an object with a "result" string and an "items" object holding an
            // "android" boolean; any missing key or bad JSON leaves android false.
            JSONObject object = new JSONObject(mFirebaseRemoteConfig.getString(Constants.sBannerAdgConfigKey));
            object.getString("result");
            android = object.getJSONObject("items").getBoolean("android");
            Log.d(TAG, "android: " + android);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Five is set up only for the non-native path, in test mode when the adg_test_mode
        // resource is true.
        if (android) {
            FiveAdConfig config = new FiveAdConfig(getString(R.string.five_app_id));
            if (getResources().getBoolean(R.bool.adg_test_mode)) {
                config.isTest = true;
            }
            FiveAd.initialize(this, config);
        }

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point deviceSize = new Point(0, 0);
        // Below API 17 the size stays 0 by 0, so dpWidth, scale and the frame height all end up 0.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(deviceSize);
        }

        float density = context.getResources().getDisplayMetrics().density;
        // Scales a 320 by 56 dp frame to the screen width, e.g. 1080 px at density 2.625 gives
        // 411.4 dp, scale 1.286 and a height of 72 dp.
        float dpWidth = deviceSize.x / density;
        float scale = dpWidth / 320.0f;
        float dpInFrameHeight = 56 * scale;

        float pxWidth = deviceSize.x;
        int pxHeight = deviceSize.y;

        FrameLayout adContainer = findViewById(R.id.ad_container);
        NativeAdLayout nativeAdBannerContainer = findViewById(R.id.native_banner_ad_container);

        // In landscape the frame is fixed at 256 by 40 dp with a scale of 0.8, and ad_container is
        // cut to 40 dp in pixels.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dpWidth = 256.0f;
            dpInFrameHeight = 40.0f;
            scale = 0.8f;
            pxWidth = 256.0f * density;

            ViewGroup.LayoutParams params = adContainer.getLayoutParams();
            params.height = (int)(40.0f * density);
            adContainer.setLayoutParams(params);
        }

        LinearLayout adLayout = findViewById(R.id.ad);

        ViewGroup.LayoutParams prms = adLayout.getLayoutParams();
        // The ad's LinearLayout is sized to the frame width in pixels, so the ADG view added to it
        // fits.
        prms.width = (int)pxWidth;
        adLayout.setLayoutParams(prms);

        adg = new ADG(this);
        adg.setAdFrameSize(ADG.AdFrameSize.FREE.setSize((int)dpWidth, (int)dpInFrameHeight));
        adg.setAdScale(scale);
        // On this path ad_container stays hidden and ADG draws into the ad layout itself.
        if (android) {
            adg.setLocationId(getString(R.string.adg_location_id));
            adContainer.setVisibility(View.GONE);
        } else {
            if (getResources().getBoolean(R.bool.adg_test_mode)) {
                AdSettings.addTestDevice("374bc594-36e1-4b61-b02e-1a837055df43"); //Pixel3a
                AdSettings.addTestDevice("959ca5f2-6db7-4275-b068-5cdc2fbda047"); //arrows
            }
            // On the native path ADG returns ad parts, and ADGAdListener.onReceiveAd(Object)
            // builds the view into ad_container; the native banner container is hidden so only one
            // ad shows.
            adg.setLocationId(getString(R.string.adg_native_id));
            adg.setUsePartsResponse(true);
            adg.setInformationIconViewDefault(false);
            adContainer.setVisibility(View.VISIBLE);
            nativeAdBannerContainer.setVisibility(View.GONE);
        }
        adg.setAdListener(new ADGAdListener());
        adg.setBackgroundColor(getResources().getColor(mColors.getColorBackground()));
        adg.setEnableTestMode(getResources().getBoolean(R.bool.adg_test_mode));

        adLayout.addView(adg);
    }

    /**
     * Runs on the back key's ACTION_DOWN and always passes the event on to super, so normal back
     * handling still follows.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // Copies the saved password into the preference that onCreate reads, so the
                    // next launch asks for it.
                    SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.pref_password), Context.MODE_PRIVATE);
                    String password = sharedPreferences.getString(getString(R.string.pref_password), "");
                    if (!mCommon.isNullOrEmpty(password)) {
                        SharedPreferences shared = getSharedPreferences(getString(R.string.pref_deily_password), Context.MODE_PRIVATE);
                        SharedPreferences.Editor ed = shared.edit();
                        ed.putString(getString(R.string.pref_deily_password), password);
                        ed.commit();
                    }

                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                    boolean auto_backup = pref.getBoolean(getString(R.string.pref_backup), true);
                    SharedPreferences backupDeliy = getSharedPreferences("pref_backup_flg", Context.MODE_PRIVATE);
                    long backupDate = backupDeliy.getLong("pref_backup_flg", 0);
                    // Auto backup defaults to on and runs at most once per date key: the key is
                    // stored after the run, so a later back press with the same key skips it; 0 is
                    // used when no key was ever stored.
                    if (auto_backup && backupDate < mCommon.getNowDateKey()) {
                        processBackup();
                        SharedPreferences.Editor ed = backupDeliy.edit();
                        ed.putLong("pref_backup_flg", mCommon.getNowDateKey());
                        ed.commit();
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Shows a non-cancelable spinner and runs the backup off the main thread.
     */
    private void processBackup() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.dig_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();

        new Thread(new Runnable() {
            public void run() {
                processBackupExec();
            }
        }).start();
    }

    /**
     * Locking on the activity makes overlapping backups run one after the other; the activity
     * finishes once setBackup returns.
     */
    private final void processBackupExec() {
        synchronized (this) {
            mCommon.setBackup(context);
            progressDialog.dismiss();
            finish();
        }
    }

    /**
     * The one-argument form always finishes this activity after starting the next one.
     */
    private void doTransition(Class<?> nextActivity) {
        doTransition(nextActivity, true);
    }

    private void doTransition(Class<?> nextActivity, boolean isFinish) {
        Intent intent = new Intent(this, nextActivity);
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    /**
     * Tints the fab with the palette's dark primary color, so it has to run after mColors is set.
     */
    private void setColor() {
        fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, mColors.getColorPrimaryDark())));
    }

    /**
     * When VersionUtil reports an update, the review flag is set and UpdateInfoActivity opens,
     * leaving this activity alive behind it.
     */
    private void checkUpdate() {
        if (!VersionUtil.isUpdate(this)) {
            return;
        }
        ReviewUtil.setReview(context, true);
        doTransition(UpdateInfoActivity.class, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a single granted result counts as success; anything else calls checkPermission
        // again, and codes that are not this app's go to super.
        if(requestCode == Constants.REQUEST_PERMISSION){
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String[] params = {"_id"};
                Cursor cursor = mWeightDB.query("settings", params, null, null, null);
                if (!cursor.moveToFirst()) {
                    doTransition(InitialSettingActivity.class, true);
                }
                cursor.close();
            } else {
                mCommon.checkPermission(this, this);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Inner class, so it uses the activity's adg, mColors and views to render ADG native
     * responses.
     */
    class ADGAdListener extends ADGListener {
        private static final String TAG = "ADGListener";

        @Override
        public void onReceiveAd() {
            Log.d(TAG, "Received an ad.");
        }

        /**
         * Picks a layout by ad type and orientation (32 in landscape, 50 otherwise) and colors it
         * from the palette; unknown types add nothing.
         */
        @Override
        public void onReceiveAd(Object nativeAd) {
            Log.d(TAG, "Received an native ad.");
            RelativeLayout layout = null;

            if (nativeAd instanceof ADGNativeAd) {
                int resourceId;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    resourceId = R.layout.native_adg_32;
                } else {
                    resourceId = R.layout.native_adg_50;
                }

                ADGNativeAdView adgNativeAdView = new ADGNativeAdView(context, resourceId);
                layout = adgNativeAdView;
                adgNativeAdView.apply((ADGNativeAd)nativeAd, mColors.getColorBackground(), mColors.getColorAccent(), mColors.getColorPrimary());
            } else if (nativeAd instanceof NativeBannerAd) {
                int resourceId;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    resourceId = R.layout.native_fan_32;
                } else {
                    resourceId = R.layout.native_fan_50;
                }

                FBNativeBannerAdView fbNativeAdView = new FBNativeBannerAdView(getApplicationContext(), resourceId);
                layout = fbNativeAdView;
                fbNativeAdView.apply((NativeBannerAd)nativeAd, mColors.getColorBackground(), mColors.getColorAccent(), mColors.getColorPrimary());
            }

            if (layout != null) {
                // ADG removes this view on its next reload, so ads do not pile up in ad_container.
                adg.setAutomaticallyRemoveOnReload(layout);
                FrameLayout adContainer = findViewById(R.id.ad_container);
                adContainer.addView(layout);
                adContainer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode) {
            Log.d(TAG, "Failed to receive an ad.");
            // With no ad, no connection or the limit exceeded, nothing is retried; any other error
            // restarts loading at once.
            switch (errorCode) {
                case NO_AD:
                case NEED_CONNECTION:
                case EXCEED_LIMIT:
                    break;

                default:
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
