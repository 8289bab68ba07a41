package jp.co.telrerel.kumamonweight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.nativead.ADGNativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import jp.co.telrerel.kumamonweight.util.Colors;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.view.ADGNativeAdView;
import jp.co.telrerel.kumamonweight.view.FBNativeBannerAdView;

/** Ads are set up on every screen that has them, and nothing fills. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static final String KIND_2 = "{\"result\":\"ok\",\"items\":{\"android\":2}}";
    private static final String KIND_4 = "{\"result\":\"ok\",\"items\":{\"android\":4}}";
    private static final String ADG_BANNER = "{\"result\":\"ok\",\"items\":{\"android\":true}}";

    private final AppDriver driver = new AppDriver();

    @After
    public void dropFetchedValues() {
        FirebaseRemoteConfig.getInstance().setActivatedForTest(null);
    }

    /**
     * With the shipped defaults (kind 1: AdMob banner and interstitial) and with each kind a fetch
     * may bring (2: Audience Network; 4: ADG native parts, or with is_banner_adg_json on its banner
     * and Five), the screens that set up ads open and the reward dialog runs.
     */
    @Test
    public void screensWithAdsOpenUnderEveryNetworkKind() {
        AppDriver.setUpUser(driver.app, "60", "0");
        openScreens("defaults", null, null, AdView.class);
        openScreens("kind 2", KIND_2, null, null);
        openScreens("kind 4", KIND_4, null, ADG.class);
        openScreens("kind 4 banner", KIND_4, ADG_BANNER, ADG.class);
    }

    /** The native ad views show the parts of the first ad they are given. */
    @Test
    public void nativeAdViewsShowAnAd() {
        Colors colors = new Common().getColors(0);
        FBNativeBannerAdView fan = new FBNativeBannerAdView(driver.app, R.layout.native_fan_50);
        fan.apply(new NativeBannerAd(driver.app, "placement"), colors.getColorBackground(), colors.getColorAccent(), colors.getColorPrimary());
        assertEquals(View.INVISIBLE, fan.findViewById(R.id.native_ad_call_to_action).getVisibility());

        for (int layout : new int[]{R.layout.native_adg_32, R.layout.native_adg_50}) {
            ADGNativeAdView adg = new ADGNativeAdView(driver.app, layout);
            adg.apply(new ADGNativeAd(), colors.getColorBackground(), colors.getColorAccent(), colors.getColorPrimary());
            TextView cta = adg.findViewById(R.id.native_ad_call_to_action);
            assertEquals(View.INVISIBLE, cta.getVisibility());
        }
    }

    private void openScreens(String name, String kind, String adgBanner, Class<?> mainAd) {
        Map<String, String> fetched = new HashMap<>();
        if (kind != null) {
            fetched.put("ad_network_kind_json", kind);
        }
        if (adgBanner != null) {
            fetched.put("is_banner_adg_json", adgBanner);
        }
        FirebaseRemoteConfig.getInstance().setActivatedForTest(fetched);
        try {
            // Activated values are read from the next start on, beginning with the Application.
            driver.app.onCreate();
            driver.launch();
            Activity main = driver.next();
            assertEquals(name, MainActivity.class, main.getClass());
            LinearLayout ad = main.findViewById(R.id.ad);
            assertEquals(name, mainAd == null ? 0 : 1, ad.getChildCount());
            if (mainAd != null) {
                assertTrue(name, mainAd.isInstance(ad.getChildAt(0)));
            }

            for (Class<?> screen : Arrays.asList(RecordActivity.class, ProfileActivity.class, AboutActivity.class,
                    ThemeListActivity.class, SettingsActivity.class)) {
                open(screen);
            }
            // Settings loads the interstitial on its second opening and offers it on leaving.
            Activity settings = open(SettingsActivity.class);
            settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            driver.settle();

            open(DataOutputActivity.class);
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            driver.settle();
        } catch (RuntimeException e) {
            throw new AssertionError(name, e);
        }
    }

    private Activity open(Class<?> screen) {
        return driver.open(new Intent(driver.app, screen).setAction(Intent.ACTION_VIEW));
    }
}
