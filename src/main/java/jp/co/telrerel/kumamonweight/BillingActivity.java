/*
 * Shows a one-time product and a subscription and runs their purchase through the Play Billing
 * client. onCreate applies the saved color theme and connects the client. When setup succeeds it
 * requests details for each product, and each details response labels a buy button, keeps the
 * details in a shared list and queries existing purchases of that type. Clicking a buy button
 * finds the stored details and launches the billing flow, and the outcome returns through
 * onPurchasesUpdated. Any owned purchase that is found writes 1 to the purchase preference and
 * disables the matching button.
 */
package jp.co.telrerel.kumamonweight;

import static com.android.billingclient.api.BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED;
import static com.android.billingclient.api.BillingClient.BillingResponseCode.OK;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.internal.model.ImmutableList;

import java.util.List;

import jp.co.telrerel.kumamonweight.util.Colors;
import jp.co.telrerel.kumamonweight.util.Common;

/**
 * Implements both listeners so the activity itself receives purchase updates (registered through
 * setListener in onCreate) and acknowledge responses (passed to acknowledgePurchase in
 * handlePurchase).
 */
public class BillingActivity extends AppCompatActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

	private Activity activity = this;
	private Context context = this;
	private Common mCommon;
	private Colors mColors;
	/**
	 * Color index read from the color preference; values 0 to 5 select a theme in onCreate and are
	 * also passed to Common.getColors.
	 */
	private int COLOR = 0;

	private ConstraintLayout constraintBase;
	private TextView txtTitle;
	private LinearLayout linearLine;
	private TextView txtItemTitle1;
	private TextView txtItemTitle2;
	private TextView txtDescription1;
	private TextView txtDescription2;
	private TextView txtHistory;
	private Button btnBuy;
	private Button btnBuy2;

	private BillingClient billingClient;
	private PurchasesUpdatedListener purchasesUpdatedListener;

	/**
	 * Both ids are static but are filled from string resources in onCreate, before any billing
	 * callback or click handler reads them.
	 */
	private static String SKU_PREMIUM = "";
	private static String SKU_SUBS = "";
	private FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Details gathered from both product queries; getProductDetails searches it, and it stays null
	 * until the first successful response, so earlier buy clicks do nothing.
	 */
	private List<ProductDetails> mProductDetailsList;
	private static final String TAG = "BillingActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The preference holds the color as a string, so it is parsed; a missing value defaults to
		// "0" and gives the base theme, and parseInt throws if the stored text is not a number.
		COLOR = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString(
				getString(R.string.pref_color), String.valueOf(0)));
		// setTheme has to run before super.onCreate and setContentView to take effect; a value
		// outside 0 to 5 matches no case and keeps the theme declared for the activity.
		switch (COLOR) {
			case 0:
				this.setTheme(R.style.AppTheme);
				break;
			case 1:
				this.setTheme(R.style.AppThemeGreen);
				break;
			case 2:
				this.setTheme(R.style.AppThemeRed);
				break;
			case 3:
				this.setTheme(R.style.AppThemeBrown);
				break;
			case 4:
				this.setTheme(R.style.AppThemePurple);
				break;
			case 5:
				this.setTheme(R.style.AppThemeAmber);
				break;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billing);
		// 戻るボタンを有効化
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mCommon = new Common();
		mColors = new Colors();

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		SKU_PREMIUM = getString(R.string.item_id_001);
		SKU_SUBS = getString(R.string.item_id_002);

		constraintBase = findViewById(R.id.constraintBase);
		txtTitle = findViewById(R.id.txtTitle);
		linearLine = findViewById(R.id.linearLine);
		txtItemTitle1 = findViewById(R.id.txtItemTitle1);
		txtItemTitle2 = findViewById(R.id.txtItemTitle2);
		txtDescription1 = findViewById(R.id.txtDescription1);
		txtDescription2 = findViewById(R.id.txtDescription2);
		txtHistory = findViewById(R.id.txtHistory);
		btnBuy = findViewById(R.id.btnBuy);
		btnBuy2 = findViewById(R.id.btnBuy2);
		constraintBase = findViewById(R.id.constraintBase);

		//カラー変更
		mColors = mCommon.getColors(COLOR);
		// setColor reads mColors, so it must come after the getColors assignment above and after
		// every view lookup.
		setColor();

		// enablePendingPurchases lets the library report purchases that are not yet paid; they
		// reach onPurchasesUpdated in a non-PURCHASED state and are skipped there.
		billingClient = BillingClient.newBuilder(this)
				.setListener(this)
				.enablePendingPurchases()
				.build();

		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingServiceDisconnected() {

			}

			@Override
			public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
				// Product details are requested only after the connection reports OK; if setup
				// fails, mProductDetailsList stays null and both buy buttons do nothing.
				if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					getProduct(BillingClient.ProductType.INAPP,SKU_PREMIUM);
					getProduct(BillingClient.ProductType.SUBS,SKU_SUBS);
				}
			}
		});

		btnBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startPurchase(SKU_PREMIUM);
			}
		});
		btnBuy2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startPurchase(SKU_SUBS);
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//BillingClientの接続解除
		billingClient.endConnection();
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		// On errors or cancellation the list can be null, so a purchase is processed only when the
		// code is OK and the list is non-null.
		if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
			for (Purchase purchase : purchases) {
				// handlePurchase runs before the state check, but it only acknowledges purchases
				// that are already PURCHASED, so pending ones pass through untouched.
				handlePurchase(purchase);
				if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
					continue;
				}
				// A purchase is matched only by its first product id; both branches store the same
				// value 1, and commit writes synchronously so the flag is saved before the loop
				// continues.
				if(purchase.getProducts().get(0).equals(SKU_PREMIUM)){
					//TODO 非消費型
					SharedPreferences.Editor mPreference = PreferenceManager.getDefaultSharedPreferences(context).edit();
					mPreference.putInt(getString(R.string.pref_purchase_val),1);
					mPreference.commit();
					btnBuy.setEnabled(false);
				}
				if(purchase.getProducts().get(0).equals(SKU_SUBS)){
					//TODO 定期購読型
					SharedPreferences.Editor mPreference = PreferenceManager.getDefaultSharedPreferences(context).edit();
					mPreference.putInt(getString(R.string.pref_purchase_val),1);
					mPreference.commit();
					btnBuy2.setEnabled(false);
				}
			}
		}
	}

	@Override
	public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
	}

	/**
	 * Acknowledges a completed purchase once; pending or already acknowledged purchases trigger no
	 * call, and the response goes to onAcknowledgePurchaseResponse on this activity.
	 */
	private void handlePurchase(Purchase purchase) {
		if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
			if (!purchase.isAcknowledged()) {
				AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
				billingClient.acknowledgePurchase(acknowledgePurchaseParams, BillingActivity.this);
			}
		}
	}

	/**
	 * Builds a one-product details query for the given type and id; onCreate calls it once for
	 * each product after setup succeeds.
	 */
	private void getProduct(String productType,String productId) {
		ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.from(
				QueryProductDetailsParams.Product.newBuilder()
						.setProductId(productId)
						.setProductType(productType)
						.build());
		//商品情報を取得
		QueryProductDetailsParams queryProductDetailsParams =
				QueryProductDetailsParams.newBuilder()
						.setProductList(productList)
						.build();

		billingClient.queryProductDetailsAsync( queryProductDetailsParams,
				new ProductDetailsResponseListener() {
					@Override
					public void onProductDetailsResponse(BillingResult result, List<ProductDetails> products) {
						Log.v(TAG,"onProductDetailsResponse:"+productId +" ResponseCode:"+result.getResponseCode());
						if(result.getResponseCode() == OK){
							if (products != null) {
								for (ProductDetails product : products) {
									// The first response's list becomes the shared list, and
									// products from the later response are appended to it, so
									// details for both ids end up together for getProductDetails.
									if(mProductDetailsList == null) {
										mProductDetailsList = products;
									}else{
										mProductDetailsList.add(product);
									}
									String productId = product.getProductId();
									String name = product.getTitle();
									String priceString ;
									// "inapp" is the value of ProductType.INAPP. One-time products
									// carry a one-time offer price. For subscriptions the price
									// comes from the first pricing phase of the first offer, which
									// is also the offer whose token startPurchase uses.
									if(productType.equals("inapp")) {
										priceString = product.getOneTimePurchaseOfferDetails().getFormattedPrice();
									}else{
										priceString = product.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
									}

									String description = product.getDescription();
									//TODO 非消費型商品
									if(productId.equals(SKU_PREMIUM)) {
										Log.v(TAG,"onProductDetailsResponse set SKU_PREMIUM");
										// The label joins description and price with a colon; for
										// example, description "Remove ads" and price "¥300" give
										// "Remove ads:¥300".
										btnBuy.setText(description + ":" + priceString);
										// The purchase query starts only after the button is
										// labelled, so an owned item shows its label while
										// disabled.
										queryPurchase(BillingClient.ProductType.INAPP);
									}
									//TODO 定期購読型
									if(productId.equals(SKU_SUBS)){
										Log.v(TAG,"onProductDetailsResponse set SKU_SUBS");
										btnBuy2.setText(description + ":" + priceString);
										queryPurchase(BillingClient.ProductType.SUBS);
									}
								}
							}
						}else{
							Log.v(TAG,result.getDebugMessage());
						}
					}
				});
	}

	/**
	 * Launches the purchase for one product id; if its details have not arrived yet, the click is
	 * ignored.
	 */
	private void startPurchase(String productId) {
		//skuからProduct情報を取得
		ProductDetails productDetails  = getProductDetails(productId);
		if (productDetails == null) {
			// 商品情報が未取得の場合は何もしない
			return;
		}
		// One-time products keep the empty token; a subscription needs the token of its first
		// offer, the same offer whose price the button shows.
		String offerToken = "";

		if (productId.equals(SKU_SUBS)) {
			offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
		}

		ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
				//商品オファーIDは同一商品に対し複数のオファーがある場合に設定される
				//ここでは1商品1オプションなので取得した商品情報から直接指定している
				ImmutableList.from(
						BillingFlowParams.ProductDetailsParams.newBuilder()
								.setProductDetails(productDetails )
								.setOfferToken(offerToken)
								.build()
				);

		BillingFlowParams billingFlowParams =
				BillingFlowParams.newBuilder()
						.setProductDetailsParamsList(productDetailsParamsList)
						.build();

		// The returned result only tells whether the flow could start; the purchase itself is
		// reported later to onPurchasesUpdated.
		BillingResult result = billingClient.launchBillingFlow(activity,billingFlowParams);
		// OK and ITEM_ALREADY_OWNED share one branch: the result's debug message goes to the
		// history text and the matching button is disabled; any other code leaves the screen as it
		// was.
		switch (result.getResponseCode()){
			case OK:
			case ITEM_ALREADY_OWNED:
				//TODO 非消費型
				if (productId.equals(SKU_PREMIUM)) {
					txtHistory.setText(result.getDebugMessage() );
					btnBuy.setEnabled(false);
				}
				if (productId.equals(SKU_SUBS)) {
					txtHistory.setText(result.getDebugMessage() );
					btnBuy2.setEnabled(false);
				}
				break;

		}
		//利用可能であれば結果が呼ばれる　PurchasesUpdatedListener#onPurchasesUpdated()


//0 - Success 1 - User pressed back or canceled a dialog 3 - Billing API version is not supported for the type requested
//4 - Requested product is not available for purchase 5 - Invalid arguments provided to the API. This error can also
//indicate that the application was not correctly signed or properly set up for in-app billing in Google Play,
//or does not have the necessary permissions in its manifest 6 - Fatal error during the API action
//7 - Failure to purchase since item is already owned
//-2 - Requested feature is not supported by Play Store on the current device.
	}

	// 既に購入済みの場合の処理のよう
	private void queryPurchase(String productType) {
		// Lists the purchases the account holds for one product type; called from the details
		// response so buttons and the purchase flag reflect purchases made earlier.
		billingClient.queryPurchasesAsync(
				QueryPurchasesParams.newBuilder()
						.setProductType(productType)
						.build(),
				new PurchasesResponseListener() {
					@Override
					public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
						if(billingResult.getResponseCode() == OK) {
							if(purchases.isEmpty()){
								Log.v(TAG,"onQueryPurchasesResponse isEmpty "+productType);
							}else {
								for(Purchase purchase : purchases){
									// Pending purchases are skipped; unlike onPurchasesUpdated,
									// nothing found here is acknowledged.
									if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
										continue;
									}
									if (purchase.getProducts().get(0).equals(SKU_PREMIUM)) {
										Log.v(TAG,"onQueryPurchasesResponse SKU_PREMIUM");
										btnBuy.setEnabled(false);
										SharedPreferences.Editor mPreference = PreferenceManager.getDefaultSharedPreferences(context).edit();
										mPreference.putInt(getString(R.string.pref_purchase_val),1);
										mPreference.commit();
									}
									if (purchase.getProducts().get(0).equals(SKU_SUBS)) {
										Log.v(TAG,"onQueryPurchasesResponse SKU_SUBS");
										btnBuy2.setEnabled(false);
										SharedPreferences.Editor mPreference = PreferenceManager.getDefaultSharedPreferences(context).edit();
										mPreference.putInt(getString(R.string.pref_purchase_val),1);
										mPreference.commit();
									}
								}
							}
						}
					}
				}
		);
	}


	/**
	 * Linear search by product id; returns null when no details have arrived yet or the id is not
	 * in the list.
	 */
	private ProductDetails getProductDetails(String productId) {
		if (mProductDetailsList == null) {
			return null;
		}
		for (ProductDetails productDetails  : mProductDetailsList) {
			if (productDetails.getProductId().equals(productId)) {
				return productDetails;
			}
		}
		return null;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back key press finishes the activity through doBack; the event is still passed to
		// super afterwards.
		switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN:
				switch (event.getKeyCode()) {
					// 戻るボタンの処理
					case KeyEvent.KEYCODE_BACK:
						doBack();
						break;
				}
				break;
			default:
				break;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// 戻るボタンの処理
			case android.R.id.home:
				doBack();
				return true;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}


	private void doBack() {
        finish();
	}

	private void setColor() {
		// The Colors getters give string resource ids whose text Color.parseColor turns into a
		// color; parseColor throws IllegalArgumentException on text it cannot parse.
		constraintBase.setBackgroundColor(Color.parseColor(getString(mColors.getColorBackground())));
		txtTitle.setTextColor(Color.parseColor(getString(mColors.getColorAccent())));
		linearLine.setBackgroundColor(Color.parseColor(getString(mColors.getColorAccent())));
		txtItemTitle1.setTextColor(Color.parseColor(getString(mColors.getColorAccent())));
		txtItemTitle2.setTextColor(Color.parseColor(getString(mColors.getColorAccent())));
		txtDescription1.setTextColor(Color.parseColor(getString(mColors.getColorAccent())));
		txtDescription2.setTextColor(Color.parseColor(getString(mColors.getColorAccent())));
	}

}
