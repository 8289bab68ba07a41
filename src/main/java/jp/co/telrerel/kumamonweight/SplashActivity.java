/*
 * Launch screen that prepares app-wide state and then opens the first real screen. onCreate
 * applies the stored colour theme and rewrites a stored weight or height unit of 3 as 2. When
 * isShowAd reports that ads are shown, it starts the Five and AdMob ad SDKs. It then resets the
 * purchase flag in default preferences to 0 and connects a BillingClient. Once setup succeeds it
 * queries one-time products and then subscriptions; each query's callback sets the flag to 1 for a
 * purchase whose first product matches one of the two item ids, and the subscription query also
 * opens MainActivity or RecordActivity, chosen by the initial-display preference.
 */
package jp.co.telrerel.kumamonweight;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.five_corp.ad.FiveAd;
import com.five_corp.ad.FiveAdConfig;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.List;
import java.util.Map;

import jp.co.telrerel.kumamonweight.util.Colors;
import jp.co.telrerel.kumamonweight.util.Common;

public class SplashActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    private final static String TAG = "SplashActivity";

    private ConstraintLayout constraintRoot = null;

    private Context context         = this;
    private int COLOR               = 0;
 
    private SharedPreferences sharedPreferences;

    private WeightApp mApp   = null;
    private Common mCommon   = null;
    private Colors mColors   = null;

    private BillingClient billingClient;
    /**
     * Item ids are loaded from string resources in onCreate before the billing connection starts,
     * so the query callbacks can compare against them.
     */
    private static String SKU_PREMIUM = "";
    private static String SKU_SUBS = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept in a field because queryPurchase later reads the initial-display setting from it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        int the_color = Integer.parseInt(sharedPreferences
        .getString(getString(R.string.pref_color), String.valueOf(0)));
        COLOR = the_color;
        // Indexes 0 to 5 pick a theme; any other value sets none. This runs before super.onCreate
        // so that setContentView inflates with the chosen theme.
        switch (the_color) {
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
        setContentView(R.layout.activity_splash);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("");

        mApp = (WeightApp) getApplication();

        mCommon = new Common();
        mColors = new Colors();

        mColors = mCommon.getColors(COLOR);
        setColor();
        // SharedPreferenceに格納された値を取得
        if (Integer.parseInt(sharedPreferences.getString(getString(R.string.pref_unit_weight), "0")) == 3){
            String wp = String.valueOf(2);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(getString(R.string.pref_unit_weight), wp);
            editor.commit();
            // 体重の単位の設定値3を2に戻す
        }
        // SharedPreferenceに格納された値を取得
        if (Integer.parseInt(sharedPreferences.getString(getString(R.string.pref_unit_height), "0")) == 3){
            String hp = String.valueOf(2);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(getString(R.string.pref_unit_height), hp);
            editor.commit();
            // 身長の単位の設定値3を2に戻す
        }
        // 「購入していない場合」は広告を表示する
        if (isShowAd()) {

            // 動画広告
            // FiveAdConfig を生成
            FiveAdConfig conf = new FiveAdConfig(getString(R.string.five_app_id));
            // テストモードを設定する
            if (getResources().getBoolean(R.bool.adg_test_mode)){
                // Test mode follows the adg_test_mode boolean resource.
                conf.isTest = true;
            }
            // 初期化
            FiveAd.initialize(this, conf);

            // admob
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    // The completion callback only logs each mediation adapter's name, description
                    // and latency; no other code here waits on it.
                    Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                    for (String adapterClass : statusMap.keySet()) {
                        AdapterStatus status = statusMap.get(adapterClass);
                                Log.d(TAG, String.format(
                                "AdMob Adapter name: %s, Description: %s, Latency: %d",
                                adapterClass, status.getDescription(), status.getLatency()));
                    }
                }
            });
        }
        // 課金有無の一時領域
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Resets the purchase flag to 0 on every launch. Only the purchase query callbacks below
        // set it to 1, so until they run it reads as not purchased.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(getString(R.string.pref_purchase_val), 0);
        editor.commit();

        // ↓ ここから課金部分の処理 ↓
        SKU_PREMIUM = getString(R.string.item_id_001);
        SKU_SUBS = getString(R.string.item_id_002);
        // billingClientの生成
        // 購入完了後に自動的コールバックとしてonPurchasesUpdated()が呼ばれる
        billingClient = BillingClient.newBuilder(this)
            .setListener(this)
            .enablePendingPurchases()
            .build();
        // GooglePlayBillingLibraryの接続開始
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Purchases are queried only after setup reports OK. On any other result, or on
                // disconnection, no query runs and no transition is made, so the splash screen
                // stays shown.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // 以前の購入状況を復元する
                    queryPurchase(BillingClient.ProductType.INAPP);
                    // Only the subscription query passes true, so the next screen is opened once,
                    // after both queries have been issued.
                    queryPurchase(BillingClient.ProductType.SUBS, true);
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        // ↑ ここまで課金部分の処理 ↑

    }
    // 画面遷移
    private void doTransition(Class targetClass) {
        doTransition(targetClass, true);
    }
    /**
     * With doFinish false the splash screen would stay on the back stack; every call in this class
     * goes through the one-argument overload, which passes true.
     */
    private void doTransition(Class targetClass, boolean doFinish) {
        Intent intent = new Intent(SplashActivity.this, targetClass);
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
        if (doFinish) {
            finish();
        }
    }

    /**
     * Also binds constraintRoot, because no other method looks it up; it must run after
     * setContentView.
     */
    private void setColor(){
        int color = 0;
        // 背景
        constraintRoot =(ConstraintLayout)findViewById(R.id.constraintRoot);
        constraintRoot.setBackgroundColor(Color.parseColor(getString(mColors.getColorBackground())));

    }

    // ↓ ここから課金部分の処理 ↓
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }

    /**
     * Queries without opening a new screen; used for one-time products.
     */
    private void queryPurchase(String productType) {
        queryPurchase(productType, false);
    }
    /**
     * Issues the query asynchronously. When isNextActivity is true, it chooses and opens the next
     * screen right after issuing it, without waiting for the response handled below.
     */
    private void queryPurchase(String productType, boolean isNextActivity) {
        // 購入済の商品を合法的に復元する
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(
                            BillingResult billingResult,
                            List<Purchase> purchases
                    ) {
                        // 状況をチェックして、購入済である場合の処理
                        if (billingResult.getResponseCode() ==
                                BillingClient.BillingResponseCode.OK) {
                            // An OK response with no purchases only logs; a non-OK response is
                            // ignored and leaves the flag at 0.
                            if (purchases.isEmpty()) {
                                // 購入物がない場合
                                Log.v(TAG, "onQueryPurchasesResponse isEmpty");
                            } else {
                                // 購入物がある場合
                                for (Purchase purchase : purchases) {
                                    // Only the first product id of each purchase is logged and
                                    // compared.
                                    Log.v(TAG, purchase.getProducts().get(0).toString());
                                    // A match on either item id sets the same flag to 1, so a
                                    // one-time purchase and a subscription count alike; a second
                                    // match only writes 1 again.
                                    if (purchase.getProducts().get(0).equals(SKU_PREMIUM)) {
                                        Log.v(TAG, "onQueryPurchasesResponse SKU_PREMIUM");
                                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                                        editor.putInt(getString(R.string.pref_purchase_val), 1);
                                        editor.commit();
                                    }
                                    if (purchase.getProducts().get(0).equals(SKU_SUBS)) {
                                        Log.v(TAG, "onQueryPurchasesResponse SKU_SUBS");
                                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                                        editor.putInt(getString(R.string.pref_purchase_val), 1);
                                        editor.commit();
                                    }
                                }
                            }
                        }
                    }
                }

        );
        if (isNextActivity) {
            // 初期画面の決定
            if (Integer.parseInt(sharedPreferences.getString(getString(R.string.pref_initial_display), "0")) == 0) {
                doTransition(MainActivity.class);
            } else {
                mApp.setiDispKind(0);
                mApp.setlKey(0L);
                mApp.setiTabKind(0);
                mApp.setListViewState(null);
                doTransition(RecordActivity.class);
            }
        }
    }
    // ↑ ここまで課金部分の処理 ↑

    private boolean isShowAd() {
        // 広告表示の有無
        return !mCommon.getPurchase(context);
    }
}
