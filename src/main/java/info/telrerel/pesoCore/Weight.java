/*
 * Main screen of a weight-tracking app. On creation it reads the settings row and the history rows
 * from the database, fills the summary text views, publishes units and values to the application
 * object, and builds a weight chart and a body-fat chart inside a ViewFlipper that a spinner
 * switches between. Unless the app is purchased, it also sets up banner and interstitial ads.
 * SharedPreferences hold launch counters for ads and for the review prompt, a starting flag so
 * counters rise once per session, a stored password and a per-session "password entered" marker.
 * The Back/Home handler chooses between the review dialog, the interstitial, an automatic backup
 * and finishing. Backup and restore run on worker threads behind a progress dialog, serialized on
 * this activity's monitor, and post their results back through mHandler.
 */
package info.telrerel.pesoCore;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import info.telrerel.pesoCore.db.WeightBackup;
import info.telrerel.pesoCore.db.WeightDB;
import info.telrerel.pesoCore.db.WeightRestore;
import info.telrerel.pesoCore.util.Common;
import info.telrerel.pesoCore.util.Constants;
import info.telrerel.pesoCore.util.WeightCreateZip;
import info.telrerel.pesoCore.util.WeightReadZip;
import info.telrerel.pesoCore.view.AnimationHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;

/**
 * Extends the ActionBarSherlock activity so the options menu is inflated through
 * getSupportMenuInflater on every API level.
 */
public class Weight extends SherlockActivity {

	/** インタースティシャル広告 */
	private InterstitialAd interstitial;
	
	/**
	 * Created with the activity, so it is bound to the main thread; worker threads in backup and
	 * restore post their UI work through it.
	 */
	Handler mHandler = new Handler();
	/**
	 * Assigned only by the restore entries of the options menu and the more-dialog; setRestore
	 * later calls createEmptyDataBase on it, so a restore must start from one of those paths.
	 */
	WeightRestore mWeightRestore = null;
	
	/**  インタースティシャル広告転換回数 */
	public static final int LAUNCH_AD_TIMES = 4;
	/**  SharedPref 広告用 */
	private static final String KEY_LAUNCH_AD_TIMES = "ad_launch_times";		
	/**  SharedPref 広告用起動回数 */
	private static int mLaunchAdTimes = 0;
	
	/** 発動開始年 */
	private int mYear = 0;
	/** 発動開始月 */
	private int mMonth = 0;
	/** 発動開始日 */
	private int mDay = 0;

	/** クリックカウント */
	private int iClickCnt = 1;
	
	/** プログレスダイアログ */
	ProgressDialog progressDialog;

	/** 体重グラフレイアウト */
	LinearLayout linearChartWeight;
	/** 体脂肪率レイアウト */
	LinearLayout linearChartFat;
	
	/** グラフ期間 */
	private String sPrefMax;
	
	/** グラフタイトルリスト */
	String[] arrGraph;
	/** 選択されたグラフタイトル */
	String sGraphName;
	/** 体重単位の配列 */
	private String[] arrWeight;
	/** メニューの配列 */
	private String[] arrItem;
	/** ViewFlipper */
	ViewFlipper viewflipper;
	
	/** DB操作共通 */
	WeightDB mWeightDB;
	/** 共通メソッド */
	Common mCommon;
	
	/** アニメーション */
	AlphaAnimation alpha;
	/** ダイアログ */
	private Dialog dialog;
	/** ダイアログ用入力欄 */
	private EditText dialogEdit;
	/** ダイアログ用LayoutInflater */
	private LayoutInflater layoutInflater;

	/** 最後のタッチ位置X */
	private float lastTouchX;
	/** 最後のタッチ位置Y */
	private float lastTouchY;

	/** ダイアログID リストア選択 */
	private static final int RESTORE_SELECT_DIALOG = 1;
	/** ダイアログID その他メニュー */
	private static final int MORE_DIALOG = 2;
	/** ダイアログID パスワード設定 */
	private static final int CUSTOM_DIALOG = 3;
	/** ダイアログID パスワード忘れ */
	private static final int CUSTOM_FORGET_DIALOG = 4;
	/** ダイアログID パスワード入力 */
	private static final int CUSTOM_PASSWORD_DIALOG = 5;

	/** 課金済みチェック */
	boolean bPurchase = false;
	
	/** 設定データ存在有無 */
	private boolean bExist = false;
	
	/** 設定画面遷移フラグ */
	private boolean bTran = true;
	
	/**
	 * Shared builder that the options menu, the more-dialog and the worker-thread callbacks all
	 * reassign; each use builds a new one just before showing it.
	 */
	AlertDialog.Builder alertDialogBuilder;

	/** 自身のContext */
	Context me = this;
		
	/** 自身のActivity */
	private Activity aMe = this;
	
	/**
	 * Runs on every start, including returns from other screens, so each start sends one
	 * screen-view hit to the analytics tracker.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// The tracker comes from the application object, so every screen reports through the same
		// tracker instance.
		WeightApp application = (WeightApp)getApplication();
		Tracker tracker = application.getTracker(WeightApp.TrackerName.APP_TRACKER);
		tracker.setScreenName("Weight");
		// 広告IDの取得のフラグON
		tracker.enableAdvertisingIdCollection(true);
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The whole setup below is wrapped in one try block; any exception shows its text in a
		// long toast and returns, leaving whatever views had been set up so far.
		super.onCreate(savedInstanceState);
		try {
			setTheme(R.style.SherlockTheme);
			// Before Honeycomb there is no native action bar, so the title bar is removed; from
			// Honeycomb on, the native action bar is configured to show the title in standard
			// navigation mode.
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB){
				// version 10以下
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.weight);
			}else{
				setContentView(R.layout.weight);
				final ActionBar actionBar=getActionBar();
				actionBar.setDisplayShowTitleEnabled(true);
				actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			}
			
			// ProgressDialogの設定
			progressDialog = new ProgressDialog(this);
			// One progress dialog is built here and reused by manual backup, automatic backup and
			// restore.
			progressDialog.setMessage(getString(R.string.dig_wait));
			progressDialog.setIndeterminate(false);
			progressDialog.setProgressStyle(
					ProgressDialog.STYLE_SPINNER);
			progressDialog.setMax(100);
			progressDialog.incrementProgressBy(30);
			progressDialog.incrementSecondaryProgressBy(70);
			// Not cancelable, so the user cannot dismiss it while a worker thread is still copying
			// or restoring; only the posted Runnables dismiss it.
			progressDialog.setCancelable(false);

			///共通メソッド系インスタンス生成
			mCommon = new Common();
			// The single database helper used for every query in this activity; onDestroy closes
			// it.
			mWeightDB = new WeightDB(this , Constants.iReadable);
			
			// アニメーション定義
			alpha = new AlphaAnimation(1, 0);
			// With CycleInterpolator(1) the fraction follows one sine cycle over 1000 ms. Alpha is
			// 1 minus the fraction, so at 250 ms the fraction is 1 and the view is fully
			// transparent. By 500 ms it is back to opaque, and the second half drives the fraction
			// negative, so the view ends where it started.
			alpha.setDuration(1000);
			alpha.setInterpolator(new CycleInterpolator(1));

			// グラフ用レイアウト取得
			linearChartWeight = (LinearLayout)findViewById(R.id.chartWeight);
			// Empty containers into which setGraph later adds the two chart views; kind 1 goes to
			// the weight container and kind 2 to the fat container.
			linearChartFat = (LinearLayout)findViewById(R.id.chartFat);

			// --------------------------------------------
			// グラフ種別で使う文字列の配列です。
			// --------------------------------------------
			arrGraph = this.getResources().getStringArray(R.array.spinner_graph);

			// --------------------------------------------
			// ArrayAdapterは、リスト選択のための文字列の配列 を、ラップして、選択画面と選択リストを提供します。
			// --------------------------------------------
			// ArrayAdapterの作成 (アイテムは、文字列の配列です)
			ArrayAdapter<CharSequence> adapter = ArrayAdapter
					.createFromResource(this, R.array.spinner_graph,
							R.layout.custom_spinner_xsmall);

			// The closed spinner uses the extra-small row layout, while the open list uses the
			// custom dropdown row.
			adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);

			// スピナーにアダプタ登録
			Spinner spinner = (Spinner) findViewById(R.id.spinnerGraphName);
			// The entries come from the same spinner_graph array as arrGraph, so a spinner
			// position indexes arrGraph directly.
			spinner.setAdapter(adapter);
			
			// 最初に選択されるアイテム
			spinner.setSelection(0);
			// アイテム選択のリスナを追加
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				// Fades both chart containers with the shared alpha animation, then flips the
				// ViewFlipper. This dereferences viewflipper, which onCreate assigns only after
				// the charts are built, so the callback must not arrive before that assignment.
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// 選択したスピナー情報を取得
					Spinner spinner = (Spinner) parent;
					// Position 0 slides in from the left and moves to the next child. Every other
					// position slides in from the right and moves to the previous child.
					int iIdx = spinner.getSelectedItemPosition();
					// やわらかいアニメーション遷移
					linearChartWeight.startAnimation(alpha);
					linearChartFat.startAnimation(alpha);
					// The chosen direction depends only on the position, not on which child is
					// currently shown.
					if (iIdx == 0) {
						viewflipper.setInAnimation(inFromLeft);
						viewflipper.setOutAnimation(outToRight);
						viewflipper.showNext();
					} else {
						viewflipper.setInAnimation(inFromRight);
						viewflipper.setOutAnimation(outToLeft);
						viewflipper.showPrevious();
					}
					// 表示中となるタイトルを設定する。
					sGraphName = arrGraph[iIdx];
				}

				// When the selection is cleared, the current chart and sGraphName are left as they
				// are.
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			// 課金チェック
			bPurchase = mCommon.getPurchase(me);
			
			// 設定データ情報を検索
			final String[] arrSettingTitle = { 
							"_id" ,
							"date_y",
							"date_m",
							"date_d",
							"gender",
							"height",
							"weight",
							"target_weight", 
							"height_unit",
							"weight_unit" ,
							"bmi" ,
							"fat"};

			// 設定情報のDBインスタンス生成
			Cursor cursor = null;
			// Queries the settings table with no selection, so any number of rows may come back;
			// only the first row is read.
			cursor = mWeightDB.query("settings",
					arrSettingTitle, null, null, null);

			// A settings row means the user has finished initial setup; without one, the activity
			// sends the user to the setup screen instead of filling the summary.
			if (cursor.moveToFirst()) {

				// bExist is read again in dispatchKeyEvent; automatic backup runs only when
				// settings exist.
				bExist = true;
				// Unit suffixes are indexed by the stored weight_unit code, so that code must be a
				// valid index into unit_weight.
				arrWeight = this.getResources().getStringArray(R.array.unit_weight);
				
				// 身長・体重の単位を取得
				int iHeightUnitCol = cursor.getColumnIndex("height_unit");
				// Height and weight unit codes are copied into the application object so other
				// screens share them.
				int iHeightUnit = cursor.getInt(iHeightUnitCol);
				
				int iUnitCol = cursor.getColumnIndex("weight_unit");
				int iUnit = cursor.getInt(iUnitCol);
				
				WeightApp ob = (WeightApp)getApplication();
				ob.setHeightUnit(iHeightUnit);
				ob.setWeightUnit(iUnit);
				
				// 身長
				int iHeightCol = (cursor.getColumnIndex("height"));
				// The raw stored height is kept in the application object, before any conversion.
				float fHeight = (cursor.getFloat(iHeightCol));
				ob.setHeight(fHeight);
				
				// Height unit code 2 is treated as inches and multiplied by 2.54 to get
				// centimetres, then divided by 100 to get metres. For example, 67 becomes 170.18
				// cm and then 1.7018 m, while a centimetre value of 170 becomes 1.7 m.
				TextView txtVal5 = (TextView) findViewById(R.id.txtVal5);
				// 身長をメートルに換算（単位2はインチ）
				float fHeight2 = ((iHeightUnit == 2 ? fHeight * 2.54f : fHeight) /100f);

				// 標準体重を表示（単位2はポンドに換算）
				float fSt = fHeight2 * fHeight2 * 22;
				// The standard weight is metres squared times 22, in kilograms: 1.7 m gives 2.89 ×
				// 22 = 63.58. Weight unit code 2 divides by 0.45359236 kg per pound, so 63.58
				// becomes about 140.17 pounds.
				if (iUnit == 2) {
					fSt = fSt / 0.45359236f;
				}
				// Passed through getMatchOne before display, as the current weight, BMI, fat and
				// waist-limit values are.
				fSt = mCommon.getMatchOne(fSt);
				txtVal5.setText(String.valueOf(fSt) + arrWeight[iUnit]);			
				
			    // 現在の日付・体重を表示
				String[] arrGrpTitle = { "_id" ,
										 "kind", 
										 "weight" ,
										 "fat"};

				// 履歴データ情報を検索
				Cursor cursorHistory = null;
				// Reads every history row; the kind column decides which summary field a row
				// feeds, and rows of unknown kind are skipped.
				cursorHistory = mWeightDB.query(
						"historys", arrGrpTitle, null, null,
						null);
			
				// Each matching row overwrites its view and application value, so when several
				// rows share a kind, the last one returned wins.
				if (cursorHistory.moveToFirst()) {
					do{
						// 現在の日付・体重エリア
						int iKindCol = cursorHistory.getColumnIndex("kind");
						int iKind = cursorHistory.getInt(iKindCol);
						// The current-weight row updates both the first summary view, with the
						// unit suffix, and the application's weight.
						if(iKind == Constants.TOP_HISTORY_WEIGHT){
							// 現在の体重
							TextView txtVal1 = (TextView) findViewById(R.id.txtVal1);
							int iWeightCol = cursorHistory.getColumnIndex("weight");
							float fWeight = 0;
							fWeight = cursorHistory.getFloat(iWeightCol);
							fWeight = mCommon.getMatchOne(fWeight);
							txtVal1.setText(String.valueOf(fWeight) + arrWeight[iUnit]);
							ob.setWeight(fWeight);
						}else if(iKind == Constants.TOP_HISTORY_COL1){
							// BMI
							TextView txtVal2 = (TextView) findViewById(R.id.txtVal2);
							// The BMI row stores its value in the weight column and is shown
							// without any unit suffix.
							int iWeightCol = cursorHistory.getColumnIndex("weight");
							float fWeight = 0;
							fWeight = cursorHistory.getFloat(iWeightCol);
							fWeight = mCommon.getMatchOne(fWeight);
							txtVal2.setText(String.valueOf(fWeight));
						}else if(iKind == Constants.TOP_HISTORY_COL2){
							// 体脂肪率
							TextView txtVal3 = (TextView) findViewById(R.id.txtVal3);
							// The fat row reads the fat column, shows it with a percent sign and
							// stores it in the application object.
							int iFatCol = cursorHistory.getColumnIndex("fat");
							float fFat = 0;
							fFat = cursorHistory.getFloat(iFatCol);
							fFat = mCommon.getMatchOne(fFat);
							txtVal3.setText(String.valueOf(fFat) + "%");
							ob.setFat(fFat);
						}else if(iKind == Constants.TOP_HISTORY_COL3){
							// ウエスト
							TextView txtVal4 = (TextView) findViewById(R.id.txtVal4);
							// The waist row also uses the weight column and the weight-unit
							// suffix. Unlike the other rows, it is shown without going through
							// getMatchOne.
							int iWeightCol = cursorHistory.getColumnIndex("weight");
							float fWeight = 0;
							fWeight = cursorHistory.getFloat(iWeightCol);
							txtVal4.setText(String.valueOf(fWeight) + arrWeight[iUnit]);
						}else if(iKind == Constants.TOP_HISTORY_COL4){
							// 限界ウエスト
							int iWeightCol = cursorHistory.getColumnIndex("weight");
							float fWeight = 0;
							fWeight = cursorHistory.getFloat(iWeightCol);
							fWeight = mCommon.getMatchOne(fWeight);
							// The waist-limit row is only stored in the application object and is
							// not displayed on this screen.
							ob.setWest(fWeight);
						}
					 } while (cursorHistory.moveToNext());
				}
				// The history cursor is closed inside the settings branch, because it is only
				// opened there.
				cursorHistory.close();
				cursorHistory = null;

			} else {

				// With no settings row, the summary views keep their layout defaults, and bExist
				// false later blocks automatic backup.
				bExist = false;
								
				// 存在していなければ、設定画面へ遷移
				if (bTran) {
					// Opens the setup screen and finishes this one. finish() only schedules
					// teardown, so the rest of onCreate below still runs, including ad setup and
					// chart building.
					Intent intent = new Intent(me, WeightSetting.class);
					intent.setAction(Intent.ACTION_VIEW);
					startActivity(intent);
					((Activity) me).finish();
					Toast.makeText(me, R.string.dig_weight_info,Toast.LENGTH_LONG).show();
				}

			}
			
			// The settings cursor is closed on both branches before the preference work starts.
			cursor.close();
			cursor = null;
			
			// 起動フラグ取得
			final String PREF_NAME_STARTING_FLG = "starting_flg";
			SharedPreferences starting_prefs = me.getSharedPreferences(PREF_NAME_STARTING_FLG, MODE_PRIVATE);
			// False means this is the first onCreate since the last Back/Home, which resets the
			// flag to false. True means the activity was recreated within the same session, such
			// as returning from another screen of the app that finished this one.
			PREF_STARTING_FLG = starting_prefs.getBoolean(PREF_NAME_STARTING_FLG, false);
			
			// All ad work happens only for unpurchased installs; onDestroy relies on the same
			// bPurchase value to decide whether adView exists.
			if (!bPurchase) {
				// Advertising
				adView = new AdView(this);
				// Tablets get the wider full-banner size and phones get the standard banner.
				if (Common.isTablet(me)) {
					adView.setAdSize(AdSize.FULL_BANNER);
				} else {
					adView.setAdSize(AdSize.BANNER);
				}
				adView.setAdUnitId(getString(R.string.admob_unit_id));
				LinearLayout layout = (LinearLayout)findViewById(R.id.ad);
				layout.addView(adView);			
					
				// AdMob の設定を行います。 
				AdRequest adRequest;
				// In debug mode only the emulator receives test ads; otherwise a fixed list of
				// device IDs is also registered for test ads.
				if(Constants.DEBUG_MODE){
					adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
				}else{
					adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)              // Emulator
					.addTestDevice("64FAECCA9013B22AF5ACBDD02241CCD1")        // sw3
					.addTestDevice("F1CF28767E93919E188884FF1A5F565B")        // sw7
					.addTestDevice("78CEF9BDB84DFAF1443330F8DF64E41D")        // sw4mini
					.addTestDevice("3B9AD4AA0F2A3F7012E3AFCB021143BF") 
					.build();
				};				
				
				// The banner request is sent as soon as the view is attached to the ad container.
				adView.loadAd(adRequest);
				
				// The same preferences file holds both the interstitial counter and the review
				// counter.
				final SharedPreferences prefs = me.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
				if (!PREF_STARTING_FLG) {
					// 広告回数設定
					final Editor editor = prefs.edit();
					// Read, increment and write happen only on a fresh session, so recreating the
					// screen within a session does not count. For example, a stored 3 becomes 4.
					mLaunchAdTimes = prefs.getInt(KEY_LAUNCH_AD_TIMES, 0);
					editor.putInt(KEY_LAUNCH_AD_TIMES, ++mLaunchAdTimes);
					editor.commit();
				}
				// 広告回数取得
				mLaunchAdTimes = prefs.getInt(KEY_LAUNCH_AD_TIMES, 0);

				// インタースティシャル広告
				// 広告回数が条件値を超えている場合
				if (bShowAd(me)) {
					// インタースティシャル広告インスタンス生成
					interstitial = new InterstitialAd(this);
					// The interstitial is only created when bShowAd is true. dispatchKeyEvent
					// calls show() only under the same check on the same static counter, which is
					// what keeps the field non-null there.
					interstitial.setAdUnitId(getString(R.string.admob_interstitial_unit_id));
	
					AdRequest adRequest2;
					if(Constants.DEBUG_MODE){
						adRequest2 = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
					}else{
						adRequest2 = new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)              // Emulator
						.addTestDevice("64FAECCA9013B22AF5ACBDD02241CCD1")        // sw3
						.addTestDevice("F1CF28767E93919E188884FF1A5F565B")        // sw7
						.addTestDevice("78CEF9BDB84DFAF1443330F8DF64E41D")        // sw4mini
						.addTestDevice("3B9AD4AA0F2A3F7012E3AFCB021143BF") 
						.build();
					};
					
					// Loading starts now so the ad can be ready by the time the user presses Back
					// or Home.
					interstitial.loadAd(adRequest2);
				}					
			}
			
			// 共通アプリケーションオブジェクト(GLOBAL)取得
			weightApp = (WeightApp) getApplication();
			// 初期表示時のみ利用
			Context context = this;
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);   
			// The chart period is stored as a string, defaulting to "7", and is passed as is to
			// the dataset builder in setGraph.
			sPrefMax = sharedPreferences.getString(getString(R.string.pref_graph_days), "7");
			
			// メニューの配列設定
			arrItem = this.getResources().getStringArray(R.array.array_menu);
			
			// カレンダーインスタンス取得	＝現在日時OK	
			Calendar cal = Calendar.getInstance(Locale.JAPAN);
			// 発動開始日を設定する
			mYear = cal.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, January being 0, and that zero-based value is what
			// setGraph passes to the dataset builder.
			mMonth = cal.get(Calendar.MONTH );
			// These three fields are the end date of the chart range; they are fixed at creation
			// and are not updated while the screen stays open.
			mDay = cal.get(Calendar.DAY_OF_MONTH);	

			// 体重グラフ作成
			setGraph(1);
			// 体脂肪率グラフ作成
			setGraph(2);
			
			// レイアウトフリッパーを取得
			viewflipper = (ViewFlipper) findViewById(R.id.layoutswitcher);

			// password入力画面
			final String PREFS_NAME_PW = "pref_password";
			// Each password preferences file uses its own name as its only key, matching the
			// sPassword and sDailyPassword fields.
			final String PREFS_NAME_PW_FLG = "pref_deily_password";

			SharedPreferences pref = getSharedPreferences(PREFS_NAME_PW_FLG, MODE_PRIVATE);
			SharedPreferences pref_pass = getSharedPreferences(PREFS_NAME_PW, MODE_PRIVATE);			
			
			// 起動時1回だけ実行する
			String sPrefPassFlg = pref.getString(PREFS_NAME_PW_FLG, "");
			// An empty string is the default for both values, so an install that never set a
			// password reads as having none.
			String sPrefPass = pref_pass.getString(PREFS_NAME_PW, "");
			
			// The password prompt appears only when the per-session marker is empty and a password
			// is stored. The marker is set after a correct entry and cleared on Back/Home, so the
			// prompt appears once per session.
			if (mCommon.isNullOrEmpty(sPrefPassFlg)) {
				if (!mCommon.isNullOrEmpty(sPrefPass)) {
					// onCreateDialog is called directly rather than through showDialog; each case
					// shows its own dialog.
					onCreateDialog(CUSTOM_PASSWORD_DIALOG);
				}				
			}
			
			// FontSetting
			setFont();
			
			// レビューダイアログ出現確認
			SharedPreferences prefs = me.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
			// Same once-per-session counting as the ad counter, here for the review prompt;
			// bShowRateDialog compares the loaded value against LAUNCH_TIMES.
			if (!PREF_STARTING_FLG) {
				final Editor editor = prefs.edit();
				// カウントアップ
				mLaunchTimes = prefs.getInt(KEY_LAUNCH_TIMES, 0);
				editor.putInt(KEY_LAUNCH_TIMES, ++mLaunchTimes);
				editor.commit();
			}
			// 起動回数取得
			mLaunchTimes = prefs.getInt(KEY_LAUNCH_TIMES, 0);
			// オプトアウトフラグ取得
			mOptOut = prefs.getBoolean(KEY_OPT_OUT, false);
						
			// 起動フラグ設定
			SharedPreferences starting_pref = me.getSharedPreferences(PREF_NAME_STARTING_FLG, MODE_PRIVATE);
			// Marking the session as started is the last step, so if anything above throws, the
			// flag stays false and the next onCreate counts again.
			SharedPreferences.Editor editor = starting_pref.edit();
			editor.putBoolean(PREF_NAME_STARTING_FLG, true);
			editor.commit();
			
		} catch (Exception e) {
			// The toast shows the exception's string form, which includes its class name and
			// message.
			Toast toast = Toast.makeText(me, String.valueOf(e), Toast.LENGTH_LONG);
			toast.show();
			return;
		}

	}

	/**
	 * ダイアログの作成処理を行います。
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Each case builds and shows its dialog itself, so callers invoke this method directly.
		// MORE_DIALOG returns the list dialog it built; the other cases return the dialog field.
		switch (id) {
		
		// Lists backup files from the package-named folder on external storage and turns each path
		// into a display label.
		case RESTORE_SELECT_DIALOG:

			// バックアップファイル一覧の取得
			String[] arrSd = null;

			// バックアップファイルはSDに保存されている
			objBackFile = Common.getFileList(Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.package_name));
		
			// バックアップファイル存在確認
			if (objBackFile != null) {
				// Labels are built per index, so arrSd[i] always describes objBackFile[i], and a
				// click position maps straight back to a file path.
				final int iItems = objBackFile.length;
				String arrEles;
				// バックアップファイル一覧がnullでないこと
				arrSd = new String[iItems];
				for (int i = 0; i < iItems; i++) {
					if (i <= iItems) {	
						// Strips the folder, slashes, the word "Weight", dots and the backup
						// suffix, which for the names setBackup writes leaves the eight-digit
						// yyyyMMdd key.
						arrEles = ((String) objBackFile[i]).replace(Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.package_name), "").replace("/", "").replace("Weight", "").replace(".", "").replace(Constants.sBackupName, "");
						if(!mCommon.isNullOrEmpty(arrEles)){
							// Splits that key as four, two and the rest, so an eight-digit key
							// becomes yyyy/MM/dd; an empty remainder is left as is.
							String sY = arrEles.substring(0,4);
							String sM = arrEles.substring(4,6);
							String sD = arrEles.substring(6);
							arrEles =  sY + "/" + sM + "/" +sD;
						}
						arrSd[i] = arrEles;
					}
				}
			}

			// If no backup files were found, arrSd stays null and the dialog shows an empty list.
			alertDialogBuilder = new AlertDialog.Builder(this);
			// タイトル設定
			alertDialogBuilder.setTitle(R.string.upload_file);
			alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);

			// ファイル一覧
			alertDialogBuilder.setSingleChoiceItems(arrSd, -1, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					// The list closes before the restore starts, and the restore gets the full
					// path, not the display label.
					dialog.cancel();
					processRestore((String) objBackFile[which]);

				}
			});

			// 戻るボタンで閉じれるようにする
			alertDialogBuilder.setCancelable(true);

			// AlertDialog 表示
			alertDialogBuilder.create().show();
			
			break;
			
		// Indexes follow array_menu: 1 backup, 2 restore, 3 preferences, 4 password, 5 external
		// offer page; index 0 and any others do nothing.
		case MORE_DIALOG:
			// その他オプションリスト
			alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setItems(arrItem, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 選択されたアイテムを取得
					switch(which){
					
						// Opens preferences and finishes this screen, so it is rebuilt, rereading
						// the chart period, when the user comes back.
						case 3:
							// 環境設定
							Intent intent = new Intent(me, WeightPreference.class);
							intent.setAction(Intent.ACTION_VIEW);
							startActivity(intent);
							((Activity) me).finish();
							break;
							
						// Asks for confirmation before a manual backup; OK starts processBackup on
						// a worker thread.
						case 1:
							// バックアップ
							alertDialogBuilder = new AlertDialog.Builder(me);
							// タイトル設定
							alertDialogBuilder.setTitle(R.string.app_name);
							alertDialogBuilder.setMessage(R.string.dig_backup);
							alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
							// positive用
							alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									processBackup();
								}
							});

							// negative用
							alertDialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									dialog.cancel();
								}
							});

							// 戻るボタンで閉じれるようにする
							alertDialogBuilder.setCancelable(true);

							// AlertDialog 表示
							alertDialogBuilder.create().show();
							break;
							
						// Same restore check as the options menu: only the first listed file is
						// passed to checkBackupDbExists.
						case 2:
							// リストア
							Object[] temObb = null;
							temObb = Common.getFileList(Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.package_name));
							// 存在確認
							boolean bExsist = false;
							
							// The restore helper is created before the existence check because
							// setRestore later uses this same instance.
							mWeightRestore = new WeightRestore(me);
							
							if (temObb != null) {
								// With no files at all, bExsist stays false and the user gets the
								// "does not exist" toast.
								bExsist = mWeightRestore.checkBackupDbExists(me, (String)temObb[0]);
							}
							
							if (!bExsist) {
								Toast.makeText(me, getString(R.string.dig_notexsist_exception),Toast.LENGTH_LONG).show();
							} else {
								// バックアップファイル存在確認
								alertDialogBuilder = new AlertDialog.Builder(me);
								// タイトル設定
								alertDialogBuilder.setTitle(R.string.app_name);
								alertDialogBuilder.setMessage(R.string.dig_restore);
								alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
								// positive用
								alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
									// OK opens the file-selection list, whose click handler starts
									// the restore.
									public void onClick(DialogInterface dialog, int which) {
										
										// ファイル選択ダイアログ
										onCreateDialog(RESTORE_SELECT_DIALOG);
									}
								});

								// negative用
								alertDialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										dialog.cancel();
									}
								});

								// 戻るボタンで閉じれるようにする
								alertDialogBuilder.setCancelable(true);
								// AlertDialog 表示
								alertDialogBuilder.create().show();
							}							
							
							break;
							
						// Opens the password-setting dialog through the same method.
						case 4:
							// パスワード
							// ダイアログ表示
							onCreateDialog(CUSTOM_DIALOG);
							break;
						// Opens the external offer page and finishes this screen.
						case 5:
							// お得情報
							Intent intent_pro = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PRO_URI));
							startActivity(intent_pro);
							((Activity) me).finish();
							break;
							
						default:
							break;
					
					
					}
					
				}
			});

			// 戻るボタンで閉じれるようにする
			alertDialogBuilder.setCancelable(true);

			// AlertDialog 表示
			AlertDialog listDialog = alertDialogBuilder.create();
			
			// Shown here as well as returned, matching the other cases, which show their own
			// dialogs.
			listDialog.show();
			return listDialog;
			
			
		// Pre-fills both fields with the saved password, so OK without edits keeps it unchanged
		// and clearing the first field removes it.
		case CUSTOM_DIALOG:
			
            layoutInflater = LayoutInflater.from(this);
            dialogView = layoutInflater.inflate(R.layout.pass_dialog, null);
            
            // dlgPass, dlgPassConf and dialogView are fields shared by all three password dialogs;
            // each case overwrites them, and listeners read them when clicked.
            dlgPass = (EditText) dialogView.findViewById(R.id.dlgPass);
            dlgPassConf = (EditText) dialogView.findViewById(R.id.dlgPassConf);

            // password入力画面
            final String PREFS_NAME_PW = "pref_password";

    		SharedPreferences pref = getSharedPreferences(PREFS_NAME_PW, MODE_PRIVATE);
            
    		String sPass = pref.getString(PREFS_NAME_PW, "");
    		
    		dlgPass.setText(sPass);
    		dlgPassConf.setText(sPass);
    		
			// カスタムダイアログ
            AlertDialog dialogSetting = new AlertDialog.Builder(this).create();
            dialogSetting.setTitle(R.string.dig_pass_title);
            dialogSetting.setIcon(android.R.drawable.ic_dialog_info);
            dialogSetting.setView(dialogView);
            
            // okボタン
            dialogSetting.setButton(getString(R.string.ok), new  DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
								
                	String sPass = dlgPass.getText().toString();
                	String sPassConf = dlgPassConf.getText().toString();
                	
                	// An empty entry stores an empty password, so the startup prompt stops
                	// appearing; the confirmation field is not checked in this case.
                	if (mCommon.isNullOrEmpty(sPass)) {	  
						// デフォルトの場合はクリアする
						final String PREFS_NAME = "pref_password";
						SharedPreferences pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
						Editor editor = pref.edit();
						editor.putString(PREFS_NAME, "");
						editor.commit();
						
					} else {
						
						// 入力チェック（パスワードが同一かチェックする）
						if (!sPass.equals(sPassConf)) {
							String sMsg = String.format(
											getString(R.string.dig_pass_exception),
											getString(R.string.menu_pass),
											getString(R.string.dig_pass_conf));
							Toast.makeText(me, sMsg, Toast.LENGTH_LONG).show();
							onCreateDialog(CUSTOM_DIALOG);
						} else {
							
							// The password is saved, and the session marker is set too, so the
							// user is not prompted again in this session.
							final String PREFS_NAME = "pref_password";
							SharedPreferences pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
							Editor editor = pref.edit();
							editor.putString(PREFS_NAME, sPass);
							editor.commit();
							Toast.makeText(me, getString(R.string.save), Toast.LENGTH_LONG).show();
							
							final String PREFS_NAME_PW_FLG = "pref_deily_password";
							SharedPreferences pref_flg = getSharedPreferences(PREFS_NAME_PW_FLG, MODE_PRIVATE);
							Editor editor_flg = pref_flg.edit();
							editor_flg.putString(PREFS_NAME_PW_FLG, sPass);
							editor_flg.commit();							
						}	
					}
                }
            }
            );
            
            // When the dialog appears, the soft keyboard is requested for the password field,
            // looked up through the current dialogView.
            dialogSetting.setOnShowListener(new DialogInterface.OnShowListener() {            	
                @Override
                public void onShow(DialogInterface arg0) {
                	EditText editText = (EditText) dialogView.findViewById(R.id.dlgPass); 
            		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
            		imm.showSoftInput(editText, 0);
                }
            });
            
            dialogSetting.show();
            break;
            
            
		// Password recovery: the user must type the date key built from the birth date in settings
		// row 1.
		case CUSTOM_FORGET_DIALOG:
			
            layoutInflater = LayoutInflater.from(this);
            dialogView = layoutInflater.inflate(R.layout.forget_dialog, null);
            
            dlgPass = (EditText) dialogView.findViewById(R.id.dlgPass);
        	TextView dlgDescription = (TextView) dialogView.findViewById(R.id.dlgDescription);
        	dlgDescription.setText(String.format(getString(R.string.dig_birth), getString(R.string.menu4), getString(R.string.setting_birth)));
    			
			// カスタムダイアログ
            AlertDialog dialogForget = new AlertDialog.Builder(this).create();
            dialogForget.setTitle(R.string.dig_forget_title);
            dialogForget.setIcon(android.R.drawable.ic_dialog_info);
            dialogForget.setView(dialogView);
            
            // okボタン
            dialogForget.setButton(getString(R.string.ok), new  DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
								
                	String sPass = dlgPass.getText().toString();

                	///  生年月日を取得 年月日は数値のみとする
                	String[] arrSettingTitle = { 
        					"_id" ,
        					"date_y",
        					"date_m",
        					"date_d"};

            		// Reads only the row with _id 1. If that row is missing, lDate stays 0 and the
            		// expected input is "0".
            		Cursor cursorSetting = mWeightDB.query("settings" , arrSettingTitle , "_id = " + 1  , null , null);
            		long lDate = 0;
            		if (cursorSetting.moveToFirst()) {
            			final int iDate_yCol = cursorSetting.getColumnIndex("date_y");
            			final int iDate_mCol = cursorSetting.getColumnIndex("date_m");
            			final int iDate_dCol = cursorSetting.getColumnIndex("date_d");
            			int iDate_y = cursorSetting.getInt(iDate_yCol);
            			int iDate_m  = cursorSetting.getInt(iDate_mCol);
            			int iDate_d  = cursorSetting.getInt(iDate_dCol);
            			lDate = mCommon.getDateKey(iDate_y, iDate_m, iDate_d);
            		}
            		cursorSetting.close();
            		cursorSetting=null;
                	
                	// The key is compared as its decimal string. On failure a toast appears and
                	// the recovery dialog reopens; on success the password-entry dialog is
                	// cancelled and the password-setting dialog opens.
                	if (!sPass.equals(String.valueOf(lDate))) {	  
						String sMsg = String.format(
								getString(R.string.dig_birth_exception),
								getString(R.string.setting_birth));
						Toast.makeText(me, sMsg, Toast.LENGTH_LONG).show();
						onCreateDialog(CUSTOM_FORGET_DIALOG);
					} else {
						// dialogPass is the entry dialog from CUSTOM_PASSWORD_DIALOG, which is the
						// only place that offers this recovery link.
						dialogPass.cancel();
						onCreateDialog(CUSTOM_DIALOG);
					}
                }
            }
            );
            
            dialogForget.setOnShowListener(new DialogInterface.OnShowListener() {            	
                @Override
                public void onShow(DialogInterface arg0) {
                	EditText editText = (EditText) dialogView.findViewById(R.id.dlgPass); 
            		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
            		imm.showSoftInput(editText, 0);
                }
            });
            
            dialogForget.show();
            // Made non-cancelable after showing, so Back cannot dismiss it and the user must press
            // OK.
            dialogForget.setCancelable(false);
            break;
            
            
		// The startup password gate; it is non-cancelable and offers a "forgot" link that opens
		// the recovery dialog.
		case CUSTOM_PASSWORD_DIALOG:
			
            layoutInflater = LayoutInflater.from(this);
            dialogView = layoutInflater.inflate(R.layout.pass_input_dialog, null);
            
            dlgPass = (EditText) dialogView.findViewById(R.id.dlgPass);
            
            TextView dlgForget = (TextView) dialogView.findViewById(R.id.dlg_forget);
            dlgForget.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					try {
						// Any exception while opening the recovery dialog is swallowed, leaving
						// the entry dialog in place.
						onCreateDialog(CUSTOM_FORGET_DIALOG);						
					} catch (Exception e) {
					}
				}
			});
    		
			// カスタムダイアログ
            dialogPass = new AlertDialog.Builder(this).create();
            dialogPass.setTitle(R.string.dig_pass_input_title);
            dialogPass.setIcon(android.R.drawable.ic_dialog_info);
            dialogPass.setView(dialogView);
            
            // okボタン
            dialogPass.setButton(getString(R.string.ok), new  DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	
                	// 保存済みパスワード
                	String sPrefPass = getSharedPreferences(sPassword, MODE_PRIVATE).getString(sPassword, "");
                	// The input is compared with the value stored under sPassword, read again at
                	// click time.
                	String sPassWord = dlgPass.getText().toString();
                	
                	// A wrong entry opens a new entry dialog; the old one has already closed after
                	// its button was pressed.
                	if (!sPrefPass.equals(sPassWord)) {
                		onCreateDialog(CUSTOM_PASSWORD_DIALOG);
                	} else {
                		final String PREFS_NAME_PW_FLG = "pref_deily_password";
                		SharedPreferences pref_flg = getSharedPreferences(PREFS_NAME_PW_FLG, MODE_PRIVATE);
    					Editor editor_flg = pref_flg.edit();
    					// The marker is set to the password itself; onCreate only checks that it
    					// is non-empty.
    					editor_flg.putString(PREFS_NAME_PW_FLG, sPrefPass);
    					editor_flg.commit();		
                	}
	            }
            }
            );
            
            dialogPass.setOnShowListener(new DialogInterface.OnShowListener() {            	
                @Override
                public void onShow(DialogInterface arg0) {
                	EditText editText = (EditText) dialogView.findViewById(R.id.dlgPass); 
            		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
            		imm.showSoftInput(editText, 0);
                }
            });
            
            dialogPass.show();
            // Non-cancelable, so Back cannot skip the password check.
            dialogPass.setCancelable(false);        	
			break;
			
		}

		// The dialog field is returned for every case except MORE_DIALOG.
		return dialog;
	}

	/** 共通アプリケーションオブジェクト */
	private WeightApp weightApp;
	
	/**
	 * Acts on key-down for Back and Home. A due review dialog takes priority, and its buttons
	 * finish the screen; the starting flag and marker are left as they are on that path. Otherwise
	 * it shows any due interstitial, resets the session state, possibly runs an automatic backup,
	 * and finishes.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    switch (event.getAction()) {
	    case KeyEvent.ACTION_DOWN:
	        switch (event.getKeyCode()) {
	        case KeyEvent.KEYCODE_BACK:
	        case KeyEvent.KEYCODE_HOME:
	        	
	        	// レビューダイアログ表示判定
	        	if (bShowRateDialog()) {
					showRateDialog(me);
				} else {
		        	// インタースティシャル広告表示実行判定
		        	if (!bPurchase) {
		        		// Uses the same static counter as onCreate, which is why interstitial was
		        		// created when this is true.
		        		if (bShowAd(me)) {
		        			// インタースティシャル広告の起動回数を初期化する
		        			SharedPreferences prefs = me.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		        			Editor editor = prefs.edit();
		        			// Removing the key makes the next read default to 0, so counting
		        			// restarts from the next fresh session.
		        			editor.remove(KEY_LAUNCH_AD_TIMES);
		        			editor.commit();
		        			// インタースティシャル広告を表示
		        			interstitial.show();
		        		}	        		
		        	}
		        	
					// 起動フラグ設定
					SharedPreferences starting_pref = me.getSharedPreferences(STARTING_FLG, MODE_PRIVATE);
					SharedPreferences.Editor editor = starting_pref.edit();
					// The next onCreate will count as a fresh launch and bump both counters.
					editor.putBoolean(STARTING_FLG, false);
					editor.commit();

					// パスワードフラグリセット
					SharedPreferences prefDeily = getSharedPreferences(sDailyPassword, MODE_PRIVATE);
					Editor editorDeily = prefDeily.edit();
					// Clearing the marker makes the next launch ask for the password again if one
					// is stored.
					editorDeily.putString(sDailyPassword, "");
					editorDeily.commit();					

					// 自動バックアップを有効にするか
					final Context context = this;
					SharedPreferences ad_prefs = PreferenceManager.getDefaultSharedPreferences(context);   
					String PREF_COMFIG_AUTO_BACKUP = getString(R.string.pref_backup);
					// Automatic backup is on unless the user turned it off; an unset preference
					// counts as true.
					boolean bBackupFlg = ad_prefs.getBoolean(PREF_COMFIG_AUTO_BACKUP, true);	
					
					// 最終バックアップ日時の取得		
					final String PREF_BKUP_DATE_KEY = "pref_backup_flg";
					SharedPreferences sp =  getSharedPreferences(PREF_BKUP_DATE_KEY, MODE_PRIVATE);
					// Defaults to 0, so the first time through always counts as overdue. A backup
					// runs only while the stored key is less than getNowDateKey().
					long lBkupDate = sp.getLong(PREF_BKUP_DATE_KEY, 0);
					
					if (bBackupFlg) {
						if (lBkupDate < mCommon.getNowDateKey()) {
							if (bExist) {
								// 自動バックアップの実行
								processAutoBackup();
								
								// 最終バックアップ日時を更新						
								final SharedPreferences prefBkup = getSharedPreferences(PREF_BKUP_DATE_KEY, MODE_PRIVATE);
								SharedPreferences.Editor editorBkup = prefBkup.edit();
								// The key is written right after the backup thread starts, not
								// after it finishes.
								editorBkup.putLong(PREF_BKUP_DATE_KEY, mCommon.getNowDateKey());
								editorBkup.commit();		
								// 画面はバックアップ終了後に閉じる
								return true;
							}
						}					
					}
	
					((Activity) me).finish();
				}
	        	
				break;
	        }
	        break;
	    }
	    // Reached when no automatic backup was started; super still handles the event after
	    // finish() has been requested.
	    return super.dispatchKeyEvent(event);
	}

	/**
	 * 自動バックアップ
	 */
	private void processAutoBackup() {
		// The progress dialog is shown on the main thread before the worker starts; the posted
		// Runnable dismisses it and then finishes the screen.
		progressDialog.show();
		new Thread() {
			public void run() {

				processBackupExec();
	
				mHandler.post(new Runnable() {
					public void run() {
						progressDialog.dismiss();
						// バックアップ終了後に画面を閉じる
						((Activity) me).finish();
					}
				});
			}
		}.start();
	}

	/**
	 * バックアップ処理
	 */
	final void processBackup() {
		// Same thread pattern as the automatic backup, but it shows a result dialog instead of
		// finishing. setBackup reports an IOException through its own toast.
		progressDialog.show();
		new Thread() {
			public void run() {

				processBackupExec();
	
				mHandler.post(new Runnable() {
					public void run() {
						progressDialog.dismiss();
						alertDialogBuilder = new AlertDialog.Builder(me);
						// タイトル設定
						alertDialogBuilder.setTitle(R.string.app_name);
						alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
						// メッセージ設定
						alertDialogBuilder.setMessage(R.string.dig_result_ok);
						alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {

							}
						});
						alertDialogBuilder.create().show();
					}
				});
			}
		}.start();
	}
	
	/**
	 * バックアップ処理　排他制御
	 */
	final void processBackupExec() {
		// Holding the activity's monitor keeps a backup and a restore, or two backups, from
		// running their file work at the same time.
		synchronized(this){
			setBackup();	
		}
	}

	/**
	 * リストア
	 * @param sFileName file name to restore
	 */
	final void processRestore(final String sFileName) {
		// After the restore finishes, a non-cancelable dialog appears, and its OK starts a new
		// instance of this screen so it reloads from the restored database.
		progressDialog.show();
		new Thread() {
			public void run() {
                          
				processRestoreExec(sFileName);
	
				mHandler.post(new Runnable() {
					public void run() {
						progressDialog.dismiss();
	
						alertDialogBuilder = new AlertDialog.Builder(me);
						// タイトル設定
						alertDialogBuilder.setTitle(R.string.app_name);
						// メッセージ設定
						alertDialogBuilder.setMessage(R.string.dig_result_ok);
						alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
						alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								Intent intent = new Intent(me, Weight.class);
								startActivity(intent);
								((Activity) me).finish();

							}
						});

						// 戻るボタンで閉じれないようにする
						alertDialogBuilder.setCancelable(false);

						// AlertDialog 表示
						alertDialogBuilder.create().show();
					}
				});
			}
		}.start();
	}
	
	/**
	 * リストア処理　排他制御
	 * @param sFileName file name
	 */
	final void processRestoreExec(String sFileName) {
		// Takes the same lock as processBackupExec, so a restore waits for any running backup.
		synchronized(this){
			setRestore(sFileName);
		}
	}
	
	/**
	 * フォント処理
	 */
	private void setFont() {
		// Loads the thin font from assets on each call and applies it to the five summary values.
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Thin.ttf");
		
		TextView txtVal1 = (TextView)findViewById(R.id.txtVal1); 
		TextView txtVal2 = (TextView)findViewById(R.id.txtVal2); 
		TextView txtVal3 = (TextView)findViewById(R.id.txtVal3); 
		TextView txtVal4 = (TextView)findViewById(R.id.txtVal4); 
		TextView txtVal5 = (TextView)findViewById(R.id.txtVal5); 
		
		txtVal1.setTypeface(typeFace, Typeface.NORMAL);
		txtVal2.setTypeface(typeFace, Typeface.NORMAL);
		txtVal3.setTypeface(typeFace, Typeface.NORMAL);
		txtVal4.setTypeface(typeFace, Typeface.NORMAL);
		txtVal5.setTypeface(typeFace, Typeface.NORMAL);
	}	
	
	/** バックアップファイル一覧 */
	Object[] objBackFile;
	
	/** AdView */
	private AdView adView;

	// ----------------------------------------
	// レビュー関係
	// ----------------------------------------
	/** 保存用XMLファイル名 */
	private static final String PREF_NAME = "RateThisApp";
	/**  SharedPref 起動回数 */
	private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
	/**  SharedPref オプトアウト */
	private static final String KEY_OPT_OUT = "rta_opt_out";
	/**  レビュー出現起動回数 */
	public static final int LAUNCH_TIMES = 11;
	/**  SharedPref 起動回数 */
	private static int mLaunchTimes = 0;
	/**  SharedPref オプトアウトフラグ */
	private static boolean mOptOut = false;
	/** ダイアログ表示保持用 */
    AlertDialog dialogPass;
    /** ダイアログ保持用  新規パスワード入力欄*/
    EditText dlgPass;
    /** ダイアログ保持用  確認パスワード入力欄*/
    EditText dlgPassConf;
    /** ダイアログ保持用  View*/
    View dialogView;		
	// ----------------------------------------
	// プライベートメソッド
	// ----------------------------------------
	/**
	 * インタースティシャル広告（全画面広告）の表示設定
	 * @param context
	 * @return true 広告表示OK false NG
	 */
	private static boolean bShowAd(final Context context) {
		// The context is not used; the result comes from the static counter loaded in onCreate.
		// For example, 3 gives false and 4 gives true.
		boolean bReturn = false;
		if (mLaunchAdTimes >= LAUNCH_AD_TIMES) {
			bReturn = true;
		}
		return bReturn;
	}
	
	/**
	 * レビュー表示設定
	 * @return true レビュー表示OK false NG
	 */
	private static boolean bShowRateDialog() {
		// Due once the cached count reaches 11, but never after an opt-out, whichever button
		// caused it.
		boolean bReturn = false;
		if (!mOptOut && mLaunchTimes >= LAUNCH_TIMES) {
			bReturn = true;
		}
		return bReturn;
	}
	
	/**
	 * 初期化
	 * @param context
	 */
	static void clearSharedPreferences(Context context) {
		// Removing the count makes it restart from 0, so the prompt returns after 11 more fresh
		// sessions.
		final SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,	MODE_PRIVATE);
		final Editor editor = prefs.edit();
		editor.remove(KEY_LAUNCH_TIMES);
		editor.commit();
	}
	
	/**
	 * オプトアウトの設定
	 * @param context
	 * @param b
	 */
	static void setOptOut(Context context, boolean b) {
		// Writes only the preference; the static mOptOut is reloaded in onCreate.
		final SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,	MODE_PRIVATE);
		final Editor editor = prefs.edit();
		editor.putBoolean(KEY_OPT_OUT, b);
		editor.commit();
	}

	/**
	 * レビューダイアログの表示
	 * @param context
	 */
	public static void showRateDialog(final Context context) {
		// Not cancelable, so one of the three buttons must be pressed, and each finishes the
		// context. The context must therefore be an Activity, because of the casts.
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.actionbar_review);
		builder.setMessage(R.string.dialog_review_summary);
		builder.setCancelable(false);
		// positive用
		builder.setPositiveButton(R.string.dialog_review_yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			    final Intent intent = new Intent(Intent.ACTION_VIEW);
			    // The store link is built by appending this package name to the market URI.
			    final String sUrl = Constants.MARKET_URI + context.getPackageName();
			    intent.setData(Uri.parse(sUrl));
			    context.startActivity(intent);
			    setOptOut(context, true);
			    dialog.cancel();
			    ((Activity) context).finish();
			}
		});

		// negative用
		builder.setNegativeButton(R.string.dialog_review_no,	new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
                setOptOut(context, true);
                dialog.cancel();
                ((Activity) context).finish();
			}
		});

		// neutral用
		builder.setNeutralButton(R.string.dialog_review_cancel,	new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				clearSharedPreferences(context);
				dialog.cancel();
				((Activity) context).finish();
			}
		});

		final AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * アプリのバージョン名を返す。
	 * @param context
	 * @return バージョン名
	 */
	public static String getVersionName(Context context){
	    // Stays an empty string when the package lookup throws NameNotFoundException.
	    String versionName="";
	    try {
	        PackageInfo packageInfo =
	               	context
				.getPackageManager()
					.getPackageInfo(
							context.getPackageName(), PackageManager.GET_ACTIVITIES);
	        versionName = packageInfo.versionName;
	    } catch (PackageManager.NameNotFoundException e) {
	    }
	    return versionName;
 	}
	
	
	/**
	 * adView exists only for unpurchased installs, which is why destroying it is gated on
	 * bPurchase.
	 */
	@Override
	protected void onDestroy() {
		// AdViewの破棄
		if(!bPurchase){
			adView.destroy();
		}
		super.onDestroy();
		//データベースクローズ
		mWeightDB.dbClose();
	}

	/**
	 * Only calls super; the data shown is not reloaded on restart.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Purchased installs get the full menu, and free ones get the menu with the upgrade entry.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if(bPurchase){
			getSupportMenuInflater().inflate(R.menu.weight, menu);
		}else{
			getSupportMenuInflater().inflate(R.menu.weight_free, menu);
		}
		return true;
	}

	/**
	 * Every navigation entry starts its screen and finishes this one, so returning recreates this
	 * screen and rereads the database.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		
		final Context context = this;
		boolean bResult = true;
		Intent intent;
		
		// The application key is reset to 0 before the edit screen opens.
		if (item.getItemId() == R.id.action_input) {
			
			// 変数を設定する。
			weightApp.setKey(0L);

			intent = new Intent(me, WeightEdit.class);
			intent.setAction(Intent.ACTION_VIEW);
			startActivity(intent);
			((Activity) me).finish();			
			
		} else if (item.getItemId() == R.id.action_history) {

			intent = new Intent(me, WeightHistory.class);
			intent.setAction(Intent.ACTION_VIEW);
			startActivity(intent);
			((Activity) me).finish();
			
		} else if (item.getItemId() == R.id.action_settings) {
			
			intent = new Intent(context, WeightPreference.class);
			intent.setAction(Intent.ACTION_VIEW);
			startActivity(intent);
			((Activity) me).finish();
	
		} else if (item.getItemId() == R.id.action_init) {
			
			intent = new Intent(me, WeightSetting.class);
			intent.setAction(Intent.ACTION_VIEW);
			startActivity(intent);
			((Activity) me).finish();
			
		} else if (item.getItemId() == R.id.action_backup) {
			// バックアップ
        	alertDialogBuilder = new AlertDialog.Builder(me);
			// タイトル設定
			alertDialogBuilder.setTitle(R.string.app_name);
			alertDialogBuilder.setMessage(R.string.dig_backup);
			alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
			// positive用
			alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					processBackup();
				}
			});

			// negative用
			alertDialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
				}
			});

			// 戻るボタンで閉じれるようにする
			alertDialogBuilder.setCancelable(true);

			// AlertDialog 表示
			alertDialogBuilder.create().show();
			
		} else if (item.getItemId() == R.id.action_restore) {
			// リストア
			Object[] temObb = null;
			// Only the first listed file is checked; a null listing leaves bExsist false.
			temObb = Common.getFileList(Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.package_name));
			// 存在確認
			boolean bExsist = false;
			
			mWeightRestore = new WeightRestore(me);
			
			if (temObb != null) {
				bExsist = mWeightRestore.checkBackupDbExists(me, (String)temObb[0]);
			}
			
			if (!bExsist) {
				Toast.makeText(me, getString(R.string.dig_notexsist_exception),Toast.LENGTH_LONG).show();
			} else {
				// バックアップファイル存在確認
				alertDialogBuilder = new AlertDialog.Builder(me);
				// タイトル設定
				alertDialogBuilder.setTitle(R.string.app_name);
				alertDialogBuilder.setMessage(R.string.dig_restore);
				alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
				// positive用
				alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						// ファイル選択ダイアログ
						onCreateDialog(RESTORE_SELECT_DIALOG);
					}
				});

				// negative用
				alertDialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});

				// 戻るボタンで閉じれるようにする
				alertDialogBuilder.setCancelable(true);
				// AlertDialog 表示
				alertDialogBuilder.create().show();
			}		

		} else if (item.getItemId() == R.id.action_password) {
			// パスワード
			// ダイアログ表示
			onCreateDialog(CUSTOM_DIALOG);

		} else if (item.getItemId() == R.id.action_get_full) {
			// 広告除去版アプリ
			if (getPackageName().equals(Constants.PACKAGE_NAME_KUMAMON)) {
				// When this package name equals the constant checked just above, the in-app
				// billing screen opens and this screen finishes; otherwise the external offer page
				// opens and this screen stays.
				intent = new Intent(context, BillingActivity.class);
				intent.setAction(Intent.ACTION_VIEW);
				startActivity(intent);
				aMe.finish();					
				
			} else {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PRO_URI));
				startActivity(intent);								
			}

		} else {
			
			// Items not handled above go to the superclass, whose result is returned.
			bResult = super.onOptionsItemSelected(item);
		}
		
		return bResult;
	}

	/**  グラフビュー */
	protected GraphicalView mChartView;

	/**
	 * 表示するグラフパターンをセットする
	 * @param graphKind グラフ種別 (1:体重 2:体脂肪率)
	 */
	private void setGraph(int graphKind) {
		
		// Starts from the device's short date pattern and removes the year for the chart axis
		// labels.
		final SimpleDateFormat format = (SimpleDateFormat) DateFormat.getDateFormat(this);
		String pattern = format.toPattern();
		
		// 年を消す
		pattern = pattern.replaceAll("/yyyy", "");
		// replaceAll takes a regular expression, so "." matches any character. For example,
		// "dd.MM.yyyy" loses ".yyyy" and becomes "dd.MM", and "yyyy/MM/dd" loses "yyyy/" and
		// becomes "MM/dd".
		pattern = pattern.replaceAll(". yyyy", "");	
		pattern = pattern.replaceAll(".yyyy", "");	
		pattern = pattern.replaceAll("-yyyy", "");
		pattern = pattern.replaceAll("yyyy-", "");
		pattern = pattern.replaceAll("yyyy/", "");
		pattern = pattern.replaceAll("yyyy. ", "");
		pattern = pattern.replaceAll("yyyy.", "");
			
		// Builds a time chart from the dataset for this kind, covering sPrefMax days up to the
		// fixed end date. mChartView is overwritten by each call, so after onCreate it holds the
		// fat chart.
		mChartView = ChartFactory.getTimeChartView(me,mCommon.getLineChartDataset(me, mWeightDB, graphKind, sPrefMax, mYear, mMonth, mDay),mCommon.getRenderer(me, 4) , pattern );

		// Kind 1 goes to the weight container and kind 2 to the fat container; any other kind
		// builds a chart that is not added anywhere.
		switch (graphKind) {
		case 1:
			// 体重グラフ追加
			linearChartWeight.addView(mChartView);
			break;

		case 2:
			// 体脂肪率グラフ追加
			linearChartFat.addView(mChartView);
			break;

		default:
			break;

		}
	}

	/** 設定項目左 */
	static final Animation inFromLeft = AnimationHelper.inFromLeftAnimation();
	/** 設定項目右 */
	static final Animation outToRight = AnimationHelper.outToRightAnimation();
	/** 表示項目左 */
	static final Animation inFromRight = AnimationHelper.inFromRightAnimation();
	/** 表示項目右 */
	static final Animation outToLeft = AnimationHelper.outToLeftAnimation();

	/** アプリ起動時フラグ 保存キー */
	private static final String STARTING_FLG = "starting_flg";

	/** アプリ起動時フラグ */
	private static Boolean PREF_STARTING_FLG = true;
	
	/** パスワード保存キー */
	String sPassword = "pref_password";
	
	/** 当日パスワード入力済み保存キー */
	String sDailyPassword = "pref_deily_password";
	
	/** 最終バックアップ日保存キー */
	private String sBkupFlg = "pref_backup_flg";
	
	/*****************
	 * リストア処理
	 ******************/
	public void setRestore(String fileName){

		// Runs on the worker thread under the activity lock. It relies on mWeightRestore set by
		// the restore menu path; an IOException is printed and the zip is still read.
		Boolean bResult = false;
		
		try {
			if (!bResult) {
				mWeightRestore.createEmptyDataBase(me, fileName);
			}
									
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		//ファイル解凍
		WeightReadZip weigthReadZip = new WeightReadZip();
		weigthReadZip.readZip(me, fileName);
		
	}

	/*****************
	 * バックアップ処理
	 ******************/
	public void setBackup() {
		
		//ファイル削除
		final Object[] fileList = Common.getFileList(Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.package_name));

		// Only index 0 is ever deleted, and only when at least iBackupFileCnt+1 files exist, so
		// each backup removes at most one file.
		if (fileList != null) {
			try {
				int iCount = fileList.length;
				for (int iCnt = 0; iCnt < iCount; iCnt++) {
					if (iCount >= Constants.iBackupFileCnt + 1) {
						if (iCnt == 0) {
							final File file = new File((String) fileList[iCnt]);
							file.delete();
							// The companion zip shares the base name, with the backup suffix
							// replaced by ".zip".
							final String s = ((String) fileList[iCnt]).replace("." + Constants.sBackupName, ".zip");
							final File file2 = new File(s);
							file2.delete();
						}
					}
				}
			} catch (final Exception e) {

			}
		}
		
		WeightCreateZip weightCreateZip = new WeightCreateZip();
		/*
		 * Backup File名定義 現在日付キー
		 */
		final String sBkupFileName = String.valueOf(mCommon.getNowDateKey());
		try {
			
			// Copies the database and zips it under the current date key, so a second backup on
			// the same key reuses the same names.
			WeightBackup.copyDbToSd(me ,"Weight", sBkupFileName, Constants.sBackupName);
			weightCreateZip.createZip(me,"Weight", sBkupFileName);	
			
		} catch (final IOException e) {
			// ワーカースレッドから呼ばれるため、UIスレッドで表示する
			mHandler.post(new Runnable() {
				public void run() {
					Toast.makeText(me, String.valueOf(e), Toast.LENGTH_LONG).show();
				}
			});
		}
	}
	
}
