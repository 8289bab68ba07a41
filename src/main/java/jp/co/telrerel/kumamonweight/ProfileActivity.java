/*
 * Builds a form for one profile record and saves it as settings row 1 in the local database.
 * getData loads the record when the screen is created, and setSave writes it back once the save
 * menu item finds every required field filled; setSave also creates or updates history row 1.
 * Height and weight each have a pair of unit buttons whose listeners convert the typed numbers
 * between cm and in or between kg and lb. The chosen units are kept in shared preferences and are
 * not read back from the row. When no settings row exists and a backup is found, a chain of
 * dialogs lets the user pick a backup file, which is restored on a separate thread before
 * returning to MainActivity. Unless the purchase flag is set, one of three ad paths fills the
 * bottom area, and the ADG path follows onResume, onPause and onDestroy.
 */
package jp.co.telrerel.kumamonweight;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;
import com.socdm.d.adgeneration.nativead.ADGNativeAd;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.telrerel.kumamonweight.db.WeightDB;
import jp.co.telrerel.kumamonweight.db.WeightRestore;
import jp.co.telrerel.kumamonweight.util.AdUtil;
import jp.co.telrerel.kumamonweight.util.Colors;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.Constants;
import jp.co.telrerel.kumamonweight.util.WeightReadZip;
import jp.co.telrerel.kumamonweight.view.ADGNativeAdView;
import jp.co.telrerel.kumamonweight.view.FBNativeBannerAdView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every way out of this screen goes through doBack, which starts MainActivity and finishes this
 * activity: after a save, after a successful restore, from the up arrow and from the back key.
 */
public class ProfileActivity extends AppCompatActivity {
    private static final String TAG = "ProfileActivity";
    // Front-end
    private Activity activity = ProfileActivity.this;
    /**
     * activity and context both hold this same instance, so anonymous listeners can pass it
     * wherever an Activity or a Context is expected.
     */
    private Context context = ProfileActivity.this;
    // Firebase
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private FirebaseAnalytics mFirebaseAnalytics;
    // Admob (banner)
    private AdView adView;
    private FrameLayout adContainerView;
    // 広告収入
    private AdUtil mAdUtil;
    // Component
    private TextInputLayout textInputDate;
    private EditText editDate;
    private DatePickerDialog datePickerDialog;
    /**
     * Birth date parts fed to the DatePickerDialog and saved as date_y, date_m and date_d. The
     * month is zero-based, as DatePicker reports it, which is why the restore list subtracts one
     * from a file's month digits.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private MaterialButton buttonMale;
    private MaterialButton buttonFemale;
    /**
     * Gender code written to the settings row. The listeners of the two gender buttons keep it in
     * step with whichever button is checked.
     */
    private int iGender = 0;
    private TextInputLayout textInputHeight;
    private EditText editHeight;
    private MaterialButton buttonCm;
    private MaterialButton buttonIn;
    /**
     * Current height unit. It is used as an index into arrHeight for the suffix text, and it
     * records the unit the height and west numbers are currently written in. The cm and in
     * listeners compare against it before converting.
     */
    private int iHeight = 1;
    private TextInputLayout textInputWeight;
    private EditText editWeight;
    private MaterialButton buttonKg;
    private MaterialButton buttonLb;
    /**
     * Current weight unit, covering both weight and target weight. It indexes arrWeight and is
     * compared by the kg and lb listeners before they convert.
     */
    private int iWeight = 1;
    private TextInputLayout textInputTargetWeight;
    private EditText editTargetWeight;
    private TextInputLayout textInputFat;
    private EditText editFat;
    private TextInputLayout textInputWest;
    private EditText editWest;
    private ListView listView;
    private SimpleAdapter adapter;
    // cmとlb制御
    private String sHeightVal;
    /**
     * Unit labels chosen at start-up for the first suffix texts. After that, the toggle listeners
     * set the suffixes from arrHeight and arrWeight directly.
     */
    private String sWeightVal;
    // DB
    boolean bExist = false;
    /**
     * Row id of the single settings record. onCreate raises it from 0 to 1 before getData runs, so
     * both the query and the first insert use _id 1.
     */
    private int iId = 0;
    private WeightDB mWeightDB;
    /**
     * Created only in getData's no-row branch, and used later by setRestore. A restore can
     * therefore only start from that branch.
     */
    private WeightRestore mWeightRestore;
    // application
    private WeightApp weightApp;
    private LinearLayout constraintBase;
    private String [] arrItem;
    private String [] arrHeight;
    private String [] arrWeight;
    // Common
    private Common mCommon;
    // Color
    private Colors mColors;
    /**
     * Theme index read from the colour preference. It picks both the activity theme and, through
     * getColors, the palette used by setColor and the ads.
     */
    private int COLOR = 0;
    // Restoreダイアログ
    private ProgressDialog progressDialog;
    // Restoreファイル選択
    private String[] sItems = null;
    // ADG
    private ADG adg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // カラー設定-1
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference is stored as a string, so it is parsed here. The theme has to be applied
        // before super.onCreate and setContentView for the inflated views to pick it up. A value
        // outside 0 to 5 matches no case and leaves the manifest theme in place.
        COLOR = Integer.parseInt(prefs.getString(getString(R.string.pref_color), String.valueOf(0)));
        switch (COLOR) {
            case 0 : // default
                this.setTheme(R.style.AppTheme);
                break;
            case 1 : // green
                this.setTheme(R.style.AppThemeGreen);
                break;
            case 2 : // red
                this.setTheme(R.style.AppThemeRed);
                break;
            case 3 : // brown
                this.setTheme(R.style.AppThemeBrown);
                break;
            case 4 : // purple
                this.setTheme(R.style.AppThemePurple);
                break;
            case 5 : // amber
                this.setTheme(R.style.AppThemeAmber);
                break;
        }
        super.onCreate(savedInstanceState);
        // Common
        mCommon = new Common();
        // AdUtil
        mAdUtil = new AdUtil();
        // 色設定
        mColors = new Colors();
        // DB
        mWeightDB = new WeightDB(this);
        // application
        weightApp = (WeightApp)this.getApplication();

        // コンテントビュー
        setContentView(R.layout.activity_profile);

        // ActionBarの左側にアイコン（裏矢印）を付ける
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // FireBase Analytics initialize
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // FireBase RemoteConfig instance
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // リストを取得
        arrItem = getResources().getStringArray(R.array.spinner_gender);
        // Height
        arrHeight = getResources().getStringArray(R.array.unit_height);
        // Weight
        arrWeight = getResources().getStringArray(R.array.unit_weight);
        // プリファレンス取得（高さ、体重）
        iHeight = Integer.parseInt(prefs.getString(getString(R.string.pref_unit_height), "0"));
        // Both units default to 0 when their preference is absent.
        iWeight = Integer.parseInt(prefs.getString(getString(R.string.pref_unit_weight), "0"));
        // When both units read as 0, whether they are missing or stored that way, both become 1.
        // They are written back together with the unit-set flag, and commit writes synchronously
        // so any later reader sees the same values.
        if (iHeight == 0 && iWeight == 0) {
            iHeight = 1;
            iWeight = 1;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(getString(R.string.pref_unit_height), String.valueOf(iHeight));
            editor.putString(getString(R.string.pref_unit_weight), String.valueOf(iWeight));
            editor.putBoolean(getString(R.string.pref_unit_set), true);
            editor.commit();
        }
        // The unit index is also an array index, so the stored preference values must stay within
        // the bounds of the unit_height and unit_weight arrays.
        sHeightVal = arrHeight[iHeight];
        sWeightVal = arrWeight[iWeight];

        // Forces the profile row id to 1. Nothing else changes iId before getData runs, and
        // setSave only reassigns it after an insert.
        if (iId == 0) {
            iId++;
        }

        // Date
        textInputDate = (TextInputLayout) findViewById(R.id.textInputDate);
        editDate = (EditText) findViewById(R.id.editDate);
        // TYPE_NULL keeps the soft keyboard from opening, so the date can only be changed through
        // the picker that opens on touch.
        editDate.setInputType(InputType.TYPE_NULL);
        editDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event opens the picker and consumes the touch. Other actions
                // return false so normal touch handling still runs. The dialog starts at the
                // current mYear, mMonth and mDay, which getData has already filled.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    datePickerDialog = new DatePickerDialog(activity,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                    mYear = year;
                                    mMonth = month;
                                    mDay = day;
                                    // The picked parts are stored first because setSave saves
                                    // them. The field only shows the long localized form, and that
                                    // text is never parsed back.
                                    String buf = mCommon.getLocalDate(activity, year, month, day, DateFormat.LONG);
                                    editDate.setText(buf);
                                }
                            }, mYear, mMonth, mDay);
                    // The picker cannot move past the current moment, so a future birth date
                    // cannot be chosen.
                    datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                    datePickerDialog.show();
                    return true;
                }
                return false;
            }
        });

        // Gender
        // Male
        buttonMale = (MaterialButton) findViewById(R.id.buttonMale);
        // Unchecking Male forces Female on, so the pair never ends up with neither selected.
        // Checking Female then runs its own listener, which also sets FEMALE.
        buttonMale.addOnCheckedChangeListener(new MaterialButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(@NonNull MaterialButton button, boolean isChecked) {
                if (isChecked) {
                    iGender = Constants.MALE;
                } else {
                    buttonFemale.setChecked(true);
                    iGender = Constants.FEMALE;
                }
            }
        });
        // Female
        buttonFemale = (MaterialButton) findViewById(R.id.buttonFemale);
        buttonFemale.addOnCheckedChangeListener(new MaterialButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(@NonNull MaterialButton button, boolean isChecked) {
                // Mirror of the Male listener: unchecking Female forces Male on and records MALE.
                if (isChecked) {
                    iGender = Constants.FEMALE;
                } else {
                    buttonMale.setChecked(true);
                    iGender = Constants.MALE;
                }
            }
        });

        // Height
        textInputHeight = (TextInputLayout) findViewById(R.id.textInputHeight);
        textInputHeight.setSuffixText(sHeightVal);
        editHeight = (EditText) findViewById(R.id.editHeight);
        // Each change to the text updates the required-field error: an empty field shows the
        // dig_required message and any text clears it. The save handler repeats the check for
        // fields that were never edited.
        editHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    textInputHeight.setError(getString(R.string.dig_required));
                } else {
                    textInputHeight.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Height Unit(cm / in)
        // cm
        buttonCm = (MaterialButton) findViewById(R.id.buttonCm);
        buttonCm.addOnCheckedChangeListener(new MaterialButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(@NonNull MaterialButton button, boolean isChecked) {
                if (isChecked) {
                    // Conversion runs only when this button becomes checked while iHeight still
                    // holds the other unit. Checking the unit that is already active, as getData
                    // does when it applies the saved state, leaves the typed numbers alone.
                    if (iHeight == Constants.UNIT_INCH) {
                        String sHeightText = editHeight.getText().toString();
                        if (!sHeightText.isEmpty()) {
                            float ffval = Float.valueOf(sHeightText);
                            // Inches to centimetres. For example, 70 in becomes 70 x 2.54 = 177.8
                            // before getMatchOne.
                            float newval = ffval * 2.54F;
                            // 少数点第一位で丸める
                            float newval2 = mCommon.getMatchOne(newval);
                            editHeight.setText(String.valueOf(newval2));
                        }
                        String sWestVal = editWest.getText().toString();
                        // The west field uses the height unit and is converted together with
                        // height. It is skipped when it is empty or exactly "0"; a text such as
                        // "0.0" is still converted.
                        if (!sWestVal.equals("0") && !sWestVal.isEmpty()) {
                            float f2val = Float.valueOf(sWestVal);
                            float new2val = f2val * 2.54F;
                            // 少数点第一位で丸める
                            float new2val2 = mCommon.getMatchOne(new2val);
                            editWest.setText(String.valueOf(new2val2));
                        }
                    }
                    // The unit is switched only after the conversion, because the check above
                    // needs the old unit.
                    iHeight = Constants.UNIT_CM;
                } else {
                    // An uncheck turns the partner button on. That runs the partner's listener,
                    // which does any conversion and updates iHeight there.
                    buttonIn.setChecked(true);
                }
                // The suffixes are refreshed on every event, unchecks included, from whatever
                // iHeight holds at this point.
                textInputHeight.setSuffixText(arrHeight[iHeight]);
                textInputWest.setSuffixText(arrHeight[iHeight]);
            }
        });
        // in
        buttonIn = (MaterialButton) findViewById(R.id.buttonIn);
        buttonIn.addOnCheckedChangeListener(new MaterialButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(@NonNull MaterialButton button, boolean isChecked) {
                if (isChecked) {
                    if (iHeight == Constants.UNIT_CM) {
                        String sHeightText = editHeight.getText().toString();
                        if (!sHeightText.isEmpty()) {
                            float ffval = Float.valueOf(sHeightText);
                            // Centimetres to inches. For example, 170 cm / 2.54 = 66.929..., which
                            // getMatchOne then trims for display.
                            float newval = ffval / 2.54F;
                            // 少数点第一位で丸める
                            float newval2 = mCommon.getMatchOne(newval);
                            editHeight.setText(String.valueOf(newval2));
                        }
                        String sWestVal = editWest.getText().toString();
                        if (!sWestVal.equals("0") && !sWestVal.isEmpty()) {
                            float f2val = Float.valueOf(sWestVal);
                            float new2val = f2val / 2.54F;
                            // 少数点第一位で丸める
                            float new2val2 = mCommon.getMatchOne(new2val);
                            editWest.setText(String.valueOf(new2val2));
                        }
                    }
                    iHeight = Constants.UNIT_INCH;
                } else {
                    buttonCm.setChecked(true);
                }
                textInputHeight.setSuffixText(arrHeight[iHeight]);
                textInputWest.setSuffixText(arrHeight[iHeight]);
            }
        });

        // Weight
        textInputWeight = (TextInputLayout) findViewById(R.id.textInputWeight);
        textInputWeight.setSuffixText(sWeightVal);
        editWeight = (EditText) findViewById(R.id.editWeight);
        editWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    textInputWeight.setError(getString(R.string.dig_required));
                } else {
                    textInputWeight.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Weight Unit(kg / lb)
        // kg
        buttonKg = (MaterialButton) findViewById(R.id.buttonKg);
        buttonKg.addOnCheckedChangeListener(new MaterialButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(@NonNull MaterialButton button, boolean isChecked) {
                if (isChecked) {
                    // Pounds to kilograms uses the factor 0.45359236, so 150 lb gives 68.038854
                    // before rounding. Target weight is converted along with weight so both stay
                    // in the same unit. Fat is a percentage and is left unchanged.
                    if (iWeight == Constants.UNIT_LB) {
                        String sWeightText = editWeight.getText().toString();
                        if (!sWeightText.isEmpty()) {
                            float ffval = Float.valueOf(sWeightText);
                            float newval = ffval * 0.45359236F;
                            // 少数点第一位で丸める
                            float newval2 = mCommon.getMatchOne(newval);
                            editWeight.setText(String.valueOf(newval2));
                        }
                        String sTargetText = editTargetWeight.getText().toString();
                        if (!sTargetText.isEmpty()) {
                            float ffval = Float.valueOf(sTargetText);
                            float newval = ffval * 0.45359236F;
                            // 少数点第一位で丸める
                            float newval2 = mCommon.getMatchOne(newval);
                            editTargetWeight.setText(String.valueOf(newval2));
                        }
                    }
                    iWeight = Constants.UNIT_KG;
                } else {
                    buttonLb.setChecked(true);
                }
                // Weight and target weight share one unit label, so both suffixes are updated
                // together.
                textInputWeight.setSuffixText(arrWeight[iWeight]);
                textInputTargetWeight.setSuffixText(arrWeight[iWeight]);
            }
        });
        // lb
        buttonLb = (MaterialButton) findViewById(R.id.buttonLb);
        buttonLb.addOnCheckedChangeListener(new MaterialButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(@NonNull MaterialButton button, boolean isChecked) {
                if (isChecked) {
                    if (iWeight == Constants.UNIT_KG) {
                        String sWeightText = editWeight.getText().toString();
                        if (!sWeightText.isEmpty()) {
                            float ffval = Float.valueOf(sWeightText);
                            // Kilograms to pounds divides by the same factor, so 60 kg gives about
                            // 132.277 before rounding.
                            float newval = ffval / 0.45359236F;
                            // 少数点第一位で丸める
                            float newval2 = mCommon.getMatchOne(newval);
                            editWeight.setText(String.valueOf(newval2));
                        }
                        String sTargetText = editTargetWeight.getText().toString();
                        if (!sTargetText.isEmpty()) {
                            float ffval = Float.valueOf(sTargetText);
                            float newval = ffval / 0.45359236F;
                            // 少数点第一位で丸める
                            float newval2 = mCommon.getMatchOne(newval);
                            editTargetWeight.setText(String.valueOf(newval2));
                        }
                    }
                    iWeight = Constants.UNIT_LB;
                } else {
                    buttonKg.setChecked(true);
                }
                textInputWeight.setSuffixText(arrWeight[iWeight]);
                textInputTargetWeight.setSuffixText(arrWeight[iWeight]);
            }
        });

        // Target Weight
        textInputTargetWeight = (TextInputLayout) findViewById(R.id.textInputTargetWeight);
        // Target weight uses the weight unit, so it starts with the same suffix as the weight
        // field.
        textInputTargetWeight.setSuffixText(sWeightVal);
        editTargetWeight = (EditText) findViewById(R.id.editTargetWeight);
        editTargetWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    textInputTargetWeight.setError(getString(R.string.dig_required));
                } else {
                    textInputTargetWeight.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Fat
        textInputFat = (TextInputLayout) findViewById(R.id.textInputFat);
        // Fat always carries a percent suffix and has no unit buttons.
        textInputFat.setSuffixText("%");
        editFat = (EditText) findViewById(R.id.editFat);

        // West
        textInputWest = (TextInputLayout) findViewById(R.id.textInputWest);
        // The west field is measured in the height unit; its suffix and its value follow the cm
        // and in buttons.
        textInputWest.setSuffixText(sHeightVal);
        // This is the last view that the listeners above refer to. getData, which runs next,
        // checks the gender and unit buttons and so fires their listeners, so it has to stay after
        // every field those listeners touch has been assigned.
        editWest = (EditText) findViewById(R.id.editWest);

        // Get Profile data
        getData();

        constraintBase = (LinearLayout) findViewById(R.id.constraintBase);
        // The palette for COLOR replaces the instance made earlier. setColor, the ADG background
        // and the native ad templates all read from it, so this line must run before them.
        mColors = mCommon.getColors(COLOR);
        // 色設定
        setColor();
        // 広告表示
        if (isShowAd()) {
            // FireBaseのバナー設定がtrueの場合は広告表示する
            if (mFirebaseRemoteConfig.getBoolean(Constants.sBannerConfigKey)) {
                // The remote config chooses the network: 1 shows the AdUtil banner, 2 the FAN
                // native banner and 4 the ADG frame. Any other value shows no ad, and the
                // containers stay in the layout.
                switch (mCommon.getAdNetworkKind(mFirebaseRemoteConfig)) {
                    case 1:
                        showAdBanner();
                        break;
                    case 2:
                        showAdFan();
                        break;
                    case 4:
                        showAdAdg();
                        break;
                }
            }
        } else {
            // When the purchase flag is set, both ad containers are set to GONE so they take up no
            // space.
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.ad_container);
            frameLayout.setVisibility(View.GONE);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ad);
            linearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // ADG
        if (adg != null) {
            adg.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // ADG
        if (adg != null) {
            adg.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // ADG
        if (adg != null) {
            adg.stop();
        }
    }

    // 広告を表示すべきかの判定
    private boolean isShowAd(){
        // true:広告表示 false:非表示
        return !(mCommon.getPurchase(context));
    }

    // アダプティブバナー
    // BANNER
    private void showAdBanner() {
        // Tablets always get the banner. On phones, landscape leaves adView null and shows
        // nothing, while portrait and any other orientation get the banner.
        if (Common.isTablet(context)) {
            // タブレット
            adView = mAdUtil.showAdBanner(context, TAG, mCommon, mFirebaseRemoteConfig);
        } else {
            // スマホ
            Configuration configuration = getResources().getConfiguration();
            switch (configuration.orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    // 縦
                    adView = mAdUtil.showAdBanner(context, TAG, mCommon, mFirebaseRemoteConfig);
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    // 横
                    // 横は広告を非表示にする
                    break;
                default :
                    adView = mAdUtil.showAdBanner(context, TAG, mCommon, mFirebaseRemoteConfig);
                    break;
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

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    // FAN
    // Native運用
    private NativeBannerAd nativeBannerAd;

    private void showAdFan() {
        // The new ad is kept in the field so that the load callback can check whether the ad it
        // receives is still the current one.
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.fan_placement_id));
        // create native ad listener
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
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
                // Ignore ads other than the current one
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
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
        // load the ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Unregistering first detaches any views from an earlier registration. The layout is inflated
     * with attachToRoot set to false and then added explicitly to the NativeAdLayout, so the
     * returned view is the ad row itself.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_fan_50, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Now that the NativeBannerAd is inflated, get references to the views you want to manipulate.
        TextView adTitle = adView.findViewById(R.id.native_ad_title);
        TextView adSocialContext = adView.findViewById(R.id.native_ad_social_context);
        // Since icon view is a MediaView, it can be used to load the profile / icon image resource.
        MediaView adIconView = adView.findViewById(R.id.native_icon_view);
        Button adCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        adCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when an ad has no call to action.
        adCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adTitle.setText(nativeBannerAd.getAdvertiserName());
        adSocialContext.setText(nativeBannerAd.getAdSocialContext());

        // Only the title and the call-to-action button are registered as clickable; the
        // social-context text is not.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adTitle);
        clickableViews.add(adCallToAction);

        // Register the ad view with the title and call-to-action as clickable views
        nativeBannerAd.registerViewForInteraction(
                adView,
                adIconView,
                clickableViews);
    }

    // ADG用広告表示
    private void showAdAdg() {
        // Stays false when the remote JSON cannot be parsed or lacks result, items or
        // items.android. In that case the code takes the native branch below.
        boolean _bool_android = false;
        try {
            // JSONからItemを取り出す
            JSONObject obj = new JSONObject(mFirebaseRemoteConfig.getString(Constants.sBannerAdgConfigKey));
            // The value is discarded, but getString throws when result is missing, so the key must
            // exist for the android flag to be read.
            obj.getString("result");
            JSONObject _items = obj.getJSONObject("items");
            _bool_android = _items.getBoolean("android");
            Log.d(TAG, "android: " + _bool_android);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // When the flag is set, Five is initialised with this app's id before the ADG frame is
        // created. It runs in test mode when the adg_test_mode resource is true.
        if (_bool_android) {
            // five
            FiveAdConfig fiveAdConfig = new FiveAdConfig(getString(R.string.five_app_id));
            if (getResources().getBoolean(R.bool.adg_test_mode)) {
                fiveAdConfig.isTest = true;
            }
            FiveAd.initialize(this, fiveAdConfig);
        }

        // バナーサイズ 320*50
        // 画面サイズ
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point(0, 0);
        // getRealSize exists only from API 17. Below that, size stays 0 by 0, so every width
        // derived from it is 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        }

        float dpHeight;
        float dpWidth;
        float mAdScale;
        float dp50;

        // デバイスの密度を取得する dp計算用
        Resources res = context.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        float density = metrics.density;

        // 画面の幅をpxからdpに変換する
        float dpWidthPx = size.x;
        // Portrait sizing scales a 320 by 50 dp slot to the full screen width. For example, 1080
        // px at density 3.0 gives 360 dp, a scale of 1.125, a height of 56.25 dp and a width of
        // 1080 px.
        dpWidth = dpWidthPx / density;
        // 幅の拡大率を求める
        float mScaleWidth = dpWidth / 320;
        // 縦の表示サイズを求める
        dp50 = 50 * mScaleWidth;
        dpHeight = dp50;
        // 拡大率
        mAdScale = 1.0f * mScaleWidth;

        int ipx = (int) dpWidthPx;

        // Advertisement 表示エリアを設定
        final FrameLayout layoutAd = (FrameLayout) findViewById(R.id.ad_container);
        // 縦横サイズ
        int orientation = getResources().getConfiguration().orientation;
        // Landscape uses a fixed 256 by 40 dp slot at scale 0.8 and shrinks ad_container to 40 dp
        // high. At density 3.0 that is 768 px wide and 120 px tall.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dpWidth= 256;
            dp50= 40;
            dpHeight = dp50;
            mAdScale = 0.8f;
            ipx = (int) (dpWidth * density);

            ViewGroup.LayoutParams adlp = layoutAd.getLayoutParams();
            adlp.height = (int) (40 * density);
            layoutAd.setLayoutParams(adlp);
        }

        LinearLayout layout_ad = (LinearLayout) findViewById(R.id.ad);
        ViewGroup.LayoutParams adlp = layout_ad.getLayoutParams();
        adlp.width = ipx;
        // The ad row gets the computed pixel width. The lines that follow set the scroll view's
        // bottom margin to the ad height in pixels, for example 56.25 x 3.0 = 168.75, truncated to
        // 168 px, so the last form fields are not hidden behind the ad.
        layout_ad.setLayoutParams(adlp);

        // 広告エリア表示の分だけコンテンツエリアのマージンを変える
        ScrollView scrollView = (ScrollView) findViewById(R.id.nav_host_fragment);
        // マージンを取得
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)scrollView.getLayoutParams();
        // 広告サイズ分のマージン
        mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, (int)(dpHeight * density));
        // ScrollViewにもセット
        scrollView.setLayoutParams(mlp);

        // インスタンス生成
        adg = new ADG(activity);
        // 最大サイズで指定。表示領域に合わせてサイズ変更する場合
        adg.setAdFrameSize(ADG.AdFrameSize.FREE.setSize((int)dpWidth, (int)dp50));
        // The frame is declared at the computed dp size and scaled by the same factor, so a 320 by
        // 50 creative fills the width. In landscape the size becomes 256 by 40 at scale 0.8.
        adg.setAdScale(mAdScale);
        // With the flag set, the display location is used and ad_container is hidden, because that
        // ad goes into the ad row itself. With the flag clear, the native location with parts
        // responses is used and ad_container is shown, because ADGAdListener draws native
        // templates into it.
        if (_bool_android) {
            // アプリID
            adg.setLocationId(getString(R.string.adg_location_id));
            layoutAd.setVisibility(View.GONE);
        } else {
            // ループするとき順番に表示(Native)
            if (getResources().getBoolean(R.bool.adg_test_mode)) {
                // テスト端末
                AdSettings.addTestDevice("374bc594-36e1-4b61-b02e-1a837055df43");
                // In test mode, two fixed test device ids are registered with AdSettings before
                // native ads load.
                AdSettings.addTestDevice("959ca5f2-6db7-4275-b068-5cdc2fbda047");
            }
            adg.setLocationId(getString(R.string.adg_native_id));
            adg.setUsePartsResponse(true);
            // カスタムテンプレートを利用する場合、このフラグをfalseにして下さい
            adg.setInformationIconViewDefault(false);
            // 表示
            layoutAd.setVisibility(View.VISIBLE);
        }
        // The listener is an inner class, so it can reach adg, mColors and the views of this
        // activity.
        adg.setAdListener(new ProfileActivity.ADGAdListener());
        // getColorBackground returns a colour resource id, which is turned into a colour value
        // here.
        adg.setBackgroundColor(getResources().getColor(mColors.getColorBackground()));

        // テストモード
        adg.setEnableTestMode(getResources().getBoolean(R.bool.adg_test_mode));

        // レイアウトに広告枠を追加
        layout_ad.addView(adg);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.input_menu, menu);
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 戻るキーで前の画面に戻る
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the key-down half of a back press calls doBack, with an empty message. The
            // event is still passed on to super afterwards.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    doBack("");
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // noinspection SimplifiableIfStatement
        int iErr = 0;
        // On save, each of the four required fields is checked separately so that every empty one
        // gets its error at once. Fat and west may be left blank.
        switch (item.getItemId()) {
            case R.id.action_save:
                // check
                if (editDate.getText().length() == 0) {
                    textInputDate.setError(getString(R.string.dig_required));
                    iErr = 1;
                }
                if (editHeight.getText().length() == 0) {
                    textInputHeight.setError(getString(R.string.dig_required));
                    iErr = 1;
                }
                if (editWeight.getText().length() == 0) {
                    textInputWeight.setError(getString(R.string.dig_required));
                    iErr = 1;
                }
                if (editTargetWeight.getText().length() == 0) {
                    textInputTargetWeight.setError(getString(R.string.dig_required));
                    iErr = 1;
                }

                // The row is saved only when no required field is empty. If the reminder
                // preference is on, or absent and so read as on, it is written back as true and a
                // notification is scheduled. The screen then returns with the save message.
                if (iErr == 0) {
                    if (setSave()) {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        if (prefs.getBoolean(getString(R.string.pref_reminder), true)) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean(getString(R.string.pref_reminder), true);
                            editor.commit();
                            // The saved reminder time is used if present; otherwise the
                            // default_reminder_time string resource is parsed as the fallback.
                            int iPrefRemindTime = prefs.getInt(getString(R.string.pref_remind_time), Integer.valueOf(getString(R.string.default_reminder_time)));
                            mCommon.createNotification(context, getString(R.string.app_name), getString(R.string.reminder_context), iPrefRemindTime);
                        }
                        doBack(getString(R.string.save));
                    }
                }
                break;
            case R.id.action_delete:
                break;
            // The up arrow, enabled in onCreate, leaves the screen the same way as the back key.
            case android.R.id.home:
                doBack("");
                break;
            default :
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void doBack(String message) {
        // The tab id the caller passed in EXTRA_KIND is handed back to MainActivity, defaulting to
        // navigation_home, together with the message, which is empty for plain back navigation.
        // finish removes this screen from the stack.
        int i = getIntent().getIntExtra(Constants.EXTRA_KIND, R.id.navigation_home);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(Constants.EXTRA_KIND, i);
        intent.putExtra(Constants.EXTRA_MESSAGE, message);
        startActivity(intent);
        finish();
    }

    // Height item
    private void showDialogHeightUnit(String title, String [] items, int id){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setSingleChoiceItems(items, id, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
                textInputHeight.setSuffixText(arrHeight[which]);
                textInputWest.setSuffixText(arrHeight[which]);
                // 0:cm 1:inch
                iHeight = which;
                // 保存
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(getString(R.string.pref_unit_height), String.valueOf(which));
                editor.commit();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    // Weight item
    private void showDialogWeightUnit(String title, String [] items, int id){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setSingleChoiceItems(items, id, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
                textInputWeight.setSuffixText(arrWeight[which]);
                textInputTargetWeight.setSuffixText(arrWeight[which]);
                // 0:kg 1:lb
                iWeight = which;
                // 保存
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(getString(R.string.pref_unit_weight), String.valueOf(which));
                editor.commit();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        AlertDialog alert = builder.create();
        alert.show();

    }

    private void getData() {
        // Databaseの読み込み
        String[] clmSetting = { "_id",
                "date_y",
                "date_m",
                "date_d",
                "gender",
                "height",
                "weight",
                "west",
                "target_weight",
                "height_unit",
                "weight_unit",
                "bmi",
                "fat" };

        // iId is an int, so the where clause is built by concatenation. After onCreate it is 1.
        String where = "_id = " + iId;
        Cursor cursor = mWeightDB.query("settings",
                clmSetting,
                where,
                null,
                null);
        String sHeight = "";
        String sWeight = "";
        String sTargetWeight = "";
        String sFat = "";
        String sWest = "";
        // For an existing row, the date, gender and measurement strings are filled in, and null
        // columns become empty strings. The height_unit and weight_unit columns are not read; the
        // units come from preferences.
        if (cursor.moveToFirst()) {
            bExist = true;
            mYear = cursor.getInt(cursor.getColumnIndex("date_y"));
            mMonth = cursor.getInt(cursor.getColumnIndex("date_m"));
            mDay = cursor.getInt(cursor.getColumnIndex("date_d"));
            iGender = cursor.getInt(cursor.getColumnIndex("gender"));
            sHeight = mCommon.getNullToEmpty(cursor.getString(cursor.getColumnIndex("height")));
            sWeight = mCommon.getNullToEmpty(cursor.getString(cursor.getColumnIndex("weight")));
            sTargetWeight = mCommon.getNullToEmpty(cursor.getString(cursor.getColumnIndex("target_weight")));
            sFat = mCommon.getNullToEmpty(cursor.getString(cursor.getColumnIndex("fat")));
            sWest = mCommon.getNullToEmpty(cursor.getString(cursor.getColumnIndex("west")));
        } else {
            // With no row, the picker starts at fixed defaults (month 11 in the zero-based form),
            // all measurement fields stay empty, and a restore is offered if a backup exists.
            bExist = false;
            // デフォルト値
            mYear = 1980;
            mMonth = 11;
            mDay = 1;
            // restoreファイルの有無を確認
            String pathSd = context.getExternalFilesDir(null).getPath();
            // Only the first entry of the backup list is checked for a usable database; if it
            // passes, the chooser later lists every entry. A null list means no prompt is shown.
            Object [] objBackFile = Common.getFileList(pathSd);
            mWeightRestore = new WeightRestore(this);
            boolean thereBackup = false;
            if (objBackFile != null) {
                thereBackup = mWeightRestore.checkBackupDbExists(this, (String) objBackFile[0]);
            }
            if (thereBackup) {
                // リストア確認（ダイアログ）を開く
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.menu_restore);
                builder.setMessage(R.string.dig_restore);
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ファイル選択ダイアログ
                        int iCnt;
                        // Confirming builds one label per backup path. The directory, slashes,
                        // dots, the word Weight and the backup name are stripped, leaving digits
                        // whose first four are the year, next two the month and the rest the day.
                        // The month is reduced by one to fit the zero-based form getLocalDate
                        // takes. An empty remainder is shown as it is.
                        if (objBackFile != null) {
                            iCnt = objBackFile.length;
                            sItems = new String[iCnt];
                            for (int i=0; i<iCnt; i++) {
                                if(which <= iCnt){
                                    String iVal = ((String)(objBackFile[i])).replace(pathSd, "");
                                    iVal = iVal.replace("/", "");
                                    iVal = iVal.replace("Weight", "");
                                    iVal = iVal.replace(".", "");
                                    iVal = iVal.replace(Constants.sBackupName, "");
                                    if (!mCommon.isNullOrEmpty(iVal)) {
                                        // 日付
                                        iVal = mCommon.getLocalDate(activity,
                                                Integer.parseInt(iVal.substring(0, 4)),
                                                Integer.parseInt(iVal.substring(4, 6)) - 1,
                                                Integer.parseInt(iVal.substring(6)),
                                                DateFormat.LONG);
                                    }
                                    sItems[i] = iVal;
                                }
                            }
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
                            builder2.setTitle(R.string.upload_file);
                            // Label i was built from objBackFile[i], so the tapped index picks the
                            // same file for processRestore.
                            builder2.setItems(sItems, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // ダイアログが選択された時
                                    processRestore((String) objBackFile[which]);
                                }
                            });
                            AlertDialog alertDialog2 = builder2.create();
                            alertDialog2.show();
                        }
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }

        // The date field shows the long localized form of either the row's date or the defaults.
        editDate.setText(mCommon.getLocalDate(this, mYear, mMonth, mDay, DateFormat.LONG));

        // Checking a button runs its listener, which also sets iGender, so the field and the
        // buttons agree after loading.
        if (iGender == Constants.MALE) {
            buttonMale.setChecked(true);
        } else {
            buttonFemale.setChecked(true);
        }
        // The texts are set before the unit buttons are checked. The button being checked matches
        // iHeight or iWeight already, so its listener sees no unit change and leaves the loaded
        // numbers unconverted.
        editHeight.setText(sHeight);
        editTargetWeight.setText(sTargetWeight);
        editFat.setText(sFat);
        editWest.setText(sWest);

        // Any iHeight other than UNIT_CM checks the inch button; the weight block below does the
        // same with UNIT_KG.
        if (iHeight == Constants.UNIT_CM) {
            buttonCm.setChecked(true);
        } else {
            buttonIn.setChecked(true);
        }

        editWeight.setText(sWeight);
        if (iWeight == Constants.UNIT_KG) {
            buttonKg.setChecked(true);
        } else {
            buttonLb.setChecked(true);
        }

        // Cursorの開放
        cursor.close();
    }


    /**
     * Reads all five fields as typed, in the units currently selected, and stores them as strings;
     * BMI is the only computed value. Height and weight are parsed here, so the caller must
     * already have checked that they are not empty.
     */
    private boolean setSave() {
        // 画面から値を取得
        String sHeight = editHeight.getText().toString();
        String sWeight = editWeight.getText().toString();
        String sTargetWeight = editTargetWeight.getText().toString();
        String sFat = editFat.getText().toString();
        String sWest = editWest.getText().toString();

        // BMI
        boolean bHeight = (iHeight == Constants.UNIT_CM);
        boolean boolWeight = (iWeight == Constants.UNIT_KG);
        // BMI is computed from the raw numbers plus two flags that tell getBmi whether each is in
        // cm or kg. getMatch rounds the result before it is stored in both tables.
        float fBmi = mCommon.getBmi(Float.valueOf(sHeight), Float.valueOf(sWeight), bHeight, boolWeight);
        fBmi = mCommon.getMatch(fBmi);

        // SQLite3
        // ContentValuesのインスタンス生成
        ContentValues values = new ContentValues();
        // 保存する値を設定
        values.put("date_y", mYear);
        values.put("date_m", mMonth);
        values.put("date_d", mDay);
        values.put("gender", iGender);
        values.put("height", sHeight);
        values.put("weight", sWeight);
        values.put("target_weight", sTargetWeight);
        values.put("height_unit", iHeight);
        values.put("weight_unit", iWeight);
        values.put("bmi", fBmi);
        values.put("fat", sFat);
        values.put("west", sWest);

        // On the first save, the row is inserted with _id iId, and iId is then replaced by the id
        // that insert returns.
        if (!bExist) {
            values.put("_id", iId);
            iId = (int) mWeightDB.insert("settings", values);
            // 初回保存はHistoryのデフォルト値も保存
            String[] clmDb = {"_id"};
            // History row 1 holds the starting entry. If it exists, only its target weight is set;
            // otherwise it is created from the profile values, the profile date and ampm_kind 1.
            String where2 = "_id = 1";
            Cursor cursor2 = mWeightDB.query("historys",
                    clmDb,
                    where2,
                    null,
                    null);
            if (cursor2.moveToFirst()) {
                // データがあるのでtarget_weightのみ更新
                ContentValues values2 = new ContentValues();
                values2.put("target_weight", sTargetWeight);
                mWeightDB.update("historys", 1L, values2, where2, null);
            } else {
                // データが無いのでデフォルト値を挿入
                ContentValues values2 = new ContentValues();
                values2.put("date_y", mYear);
                values2.put("date_m", mMonth);
                values2.put("date_d", mDay);
                values2.put("ampm_kind", 1);
                values2.put("target_weight", sTargetWeight);
                values2.put("weight", sWeight);
                values2.put("fat", sFat);
                values2.put("west", sWest);
                values2.put("bmi", fBmi);
                values2.put("height_unit", iHeight);
                values2.put("weight_unit", iWeight);
                mWeightDB.insert("historys", values2);
            }
            cursor2.close();
        } else {
            // id=iIdのデータを更新する
            mWeightDB.update("settings", iId, values, null, null);
            // target_weightとbmiのみ更新
            ContentValues values2 = new ContentValues();
            values2.put("target_weight", sTargetWeight);
            values2.put("bmi", fBmi);
            String where2 = "_id = 1";
            // On later saves, history row 1 keeps its first weight, fat, west and date; only
            // target weight and BMI follow the profile.
            mWeightDB.update("historys", 1L, values2, where2, null);
        }

        // centi(cm) or inch(in)の選択を遷移先で初期表示させるため保存
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The units are saved to preferences because onCreate reads them from there, not from the
        // row, so the next screen and the next visit show the same units.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(getString(R.string.pref_unit_height), String.valueOf(iHeight));
        editor.putString(getString(R.string.pref_unit_weight), String.valueOf(iWeight));
        editor.commit();
        return true;
    }

    /**
     * The spinner is modal and cannot be cancelled. The restore work runs on a new thread so the
     * UI thread is free to draw it.
     */
    private void processRestore(final String file) {
        // ProgressDialog 表示
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.dig_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // スレッド処理
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread calls processRestoreExec, which takes the activity's lock before the
                // restore work.
                processRestoreExec(file);
            }
        }).start();

    }

    private final void processRestoreExec(final String file) {
        // Holding the activity's monitor makes concurrent restore threads run one after another
        // instead of overlapping.
        synchronized (ProfileActivity.this) {
            setRestore(file);
        }
    }

    /**
     * createEmptyDataBase runs first; an IOException there is only logged and the zip is still
     * read. readZip's result decides whether the screen returns to MainActivity with the success
     * message. On false, the dialog closes and the user stays on this screen.
     */
    private void setRestore(String file) {
        try {
            mWeightRestore.createEmptyDataBase(this, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        WeightReadZip mWeightReadZip = new WeightReadZip();
        boolean bRC = mWeightReadZip.readZip(this, file);
        // 単位設定済みのプリファレンスをfalseに戻す
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // The unit-set flag, which onCreate sets to true when it writes default units, is set back
        // to false after the restore.
        editor.putBoolean(getString(R.string.pref_unit_set), false);
        editor.commit();
        // restoreの処理中ダイアログを終了
        progressDialog.dismiss();
        if (bRC) {
            // 総合表示ページに遷移する
            doBack(getString(R.string.dig_result_ok));
        }
    }

    // 画面の色設定
    private void setColor() {
        // 背景色
        constraintBase.setBackgroundColor(Color.parseColor(getString(mColors.getColorBackground())));
        // 文字色
        int iTextColor = Color.parseColor(getString(mColors.getColorPrimary()));
        // The colours are string resources parsed with Color.parseColor. The primary colour is
        // applied to the text of all six input fields.
        editDate.setTextColor(iTextColor);
        editHeight.setTextColor(iTextColor);
        editWeight.setTextColor(iTextColor);
        editTargetWeight.setTextColor(iTextColor);
        editFat.setTextColor(iTextColor);
        editWest.setTextColor(iTextColor);
    }

    ////////////////////////////////////////////////////////////////
    // ADG
    ////////////////////////////////////////////////////////////////
    class ADGAdListener extends ADGListener {
        private static final String TAG = "ADGListener";

        @Override
        public void onReceiveAd() {
            Log.d(TAG, "Received an ad.");
        }

        /**
         * Native responses arrive here. An ADG native ad or a FAN native banner is drawn with a
         * template chosen by orientation, the 32 layout in landscape and the 50 layout otherwise,
         * and is coloured from the palette. Any other object type adds nothing.
         */
        @Override
        public void onReceiveAd(Object o) {
            Log.d(TAG, "Received an native ad.");
            View _nativeView = null;
            if (o instanceof ADGNativeAd) {
                // ADGをテンプレートで表示
                int _layoutId = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                        R.layout.native_adg_32 : R.layout.native_adg_50;
                ADGNativeAdView _adgView = new ADGNativeAdView(context, _layoutId);
                _adgView.apply((ADGNativeAd) o, mColors.getColorBackground(), mColors.getColorAccent(), mColors.getColorPrimary());
                _nativeView = _adgView;
            } else if (o instanceof NativeBannerAd) {
                // FANをテンプレートで表示
                int _layoutId = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                        R.layout.native_fan_32 : R.layout.native_fan_50;
                FBNativeBannerAdView _fanView = new FBNativeBannerAdView(getApplicationContext(), _layoutId);
                _fanView.apply((NativeBannerAd) o, mColors.getColorBackground(), mColors.getColorAccent(), mColors.getColorPrimary());
                _nativeView = _fanView;
            }

            // Registering the new view for automatic removal lets ADG remove it on a later reload,
            // once the next ad is shown, so views do not pile up in ad_container.
            if (_nativeView != null) {
                // 旧Viewを自動削除リストに登録（Activityのレンダリングを阻害しないように新広告表示後に削除）
                adg.setAutomaticallyRemoveOnReload(_nativeView);
                FrameLayout _layout = (FrameLayout) findViewById(R.id.ad_container);
                _layout.addView(_nativeView);
                _layout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
            Log.d(TAG, "Failed to receive an ad.");
            // A reached request limit, no connection and no ad leave the slot as it is; any other
            // error restarts loading.
            switch (code) {
                case EXCEED_LIMIT:
                    // 同一広告枠でのリクエスト数が制限に達した場合
                    break;
                case NEED_CONNECTION:
                    // ネットワーク接続なし
                    break;
                case NO_AD:
                    // 広告サーバーから広告が配信できなかった場合
                    break;
                default:
                    // それ以外のエラーはリロードする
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
