/*
 * Lets the user enter or edit one body record (weight, fat, west, memo, tag and six stamp toggles)
 * for a chosen day and time slot, and saves it to a per-month table in WeightDB. When
 * mCommon.isUpdateHistory agrees, the save is also copied, with a BMI, into the single history
 * row. onCreate applies the colour theme, reads the units and the shared values kept in WeightApp,
 * looks up the views and calls getData, which loads the row matching lKey and iTime or clears the
 * form for a new one. The date picker and the time-slot dialog change mYear/mMonth/mDay or iTime
 * and call getData again, so the form follows the selected date and slot. WeightApp carries the
 * last weight, target, fat, west, key, edit flag and screen kind between this screen and
 * MainActivity, which doBack starts before finishing. For users without a purchase, remote config
 * picks an AdMob banner or an ADG ad for the bottom of the layout.
 */
package jp.co.telrerel.kumamonweight;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.facebook.ads.AdSettings;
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

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.co.telrerel.kumamonweight.db.WeightDB;
import jp.co.telrerel.kumamonweight.db.WeightRestore;
import jp.co.telrerel.kumamonweight.util.AdUtil;
import jp.co.telrerel.kumamonweight.util.Colors;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.Constants;
import jp.co.telrerel.kumamonweight.view.ADGNativeAdView;
import jp.co.telrerel.kumamonweight.view.FBNativeBannerAdView;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordActivity extends AppCompatActivity {

    private static final String TAG = "RecordActivity";
    /**
     * The two request codes tell onActivityResult whether a speech result goes into the memo field
     * or the tag field.
     */
    private static final int SPEECH_MEMO_REQUEST_CODE = 1000;
    private static final int SPEECH_TAG_REQUEST_CODE = 1001;
    private Activity activity = this;
    private Context context = this;
    private WeightApp weightApp;
    private WeightDB mWeightDB;
    private WeightRestore mWeightRestore;
    /**
     * Time-slot number of the record being edited. It is one-based: getData shows it as
     * arrItem[iTime - 1], and the time dialog sets it to the list position plus one. Together with
     * lKey it selects the row, through ampm_kind.
     */
    private int iTime = 0;
    /**
     * Date key built by mCommon.getDateKey and used as the row _id. A value of 0 coming from
     * WeightApp means no date was passed in, so onCreate falls back to today.
     */
    private long lKey = 0;
    /**
     * Screen kind copied from WeightApp. When it is 1, doBack keeps lKey and the edit flag in
     * WeightApp instead of clearing them. setSave sets it to 1 after an insert returns a nonzero
     * result.
     */
    private int iDispkind = 0;
    private int iCarId = 0;
    private int iFace = R.mipmap.ic_normal;
    /**
     * Each flag decides what the first press of that field's plus or minus button does. While
     * false, the press copies the stored value from WeightApp into the field. Once true, presses
     * step the field by 0.1. getData sets each flag to whether the loaded row had a value.
     */
    private boolean bWeightPlusMinus = false;
    private boolean bFatPlusMinus = false;
    private boolean bWestPlusMinus = false;
    private String sWeightVal;
    private String sHeightVal;
    private String[] arrItem;
    private String[] arrHeight;
    private String[] arrWeight;
    private Common mCommon;
    private Colors mColors;
    /**
     * True when getData found a row for the current key and slot. It chooses between insert and
     * update in setSave, and picks the options menu that includes delete.
     */
    boolean bExist = false;
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mTimeH;
    private int mTimeM;
    /**
     * Colour index read from preferences. It picks both the theme in onCreate and the Colors
     * palette used by setColor and the ads.
     */
    private int COLOR = 0;
    private int iHeight;
    private int iWeight;
    private DatePickerDialog datePickerDialog;
    private ImageView imageView;
    private TextInputLayout textInputDate;
    private EditText editDate;
    private TextInputLayout textInputTime;
    private EditText editTime;
    private TextInputLayout textInputWeight;
    private EditText editWeight;
    private MaterialButton btnWeightPlus;
    private MaterialButton btnWeightMinus;
    private TextInputLayout textInputFat;
    private EditText editFat;
    private MaterialButton btnFatPlus;
    private MaterialButton btnFatMinus;
    private TextInputLayout textInputWest;
    private EditText editWest;
    private MaterialButton btnWestPlus;
    private MaterialButton btnWestMinus;
    private EditText editMemo;
    private TextInputLayout textInputMemo;
    private EditText editTag;
    private TextInputLayout textInputTag;
    private MaterialButton button1;
    private MaterialButton button2;
    private MaterialButton button3;
    private MaterialButton button4;
    private MaterialButton button5;
    private MaterialButton button6;
    private TextView txtVal1;
    private TextView txtVal2;
    private TextView txt1;
    private LinearLayout constraintBase;
    private AdUtil mAdUtil;
    private AdView adView;
    private ADG adg;
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the layout is inflated
        // with it. The preference is stored as a string and parsed. Values outside 0 to 5 match no
        // case and keep the theme declared for the activity.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        COLOR = Integer.parseInt(sharedPref.getString(getString(R.string.pref_color), String.valueOf(0)));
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
            case 5:
                setTheme(R.style.AppThemeAmber);
                break;
            case 3:
                setTheme(R.style.AppThemeBrown);
                break;
            case 4:
                setTheme(R.style.AppThemePurple);
                break;
            default:
                break;
        }
        super.onCreate(savedInstanceState);
        mCommon = new Common();
        mColors = new Colors();
        mAdUtil = new AdUtil();
        mWeightDB = new WeightDB(this);
        weightApp = (WeightApp) getApplication();
        setContentView(R.layout.activity_record);
        // 戻るボタンの表示
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Firebase Analytics 初期化
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Firebase RemoteConfig 初期化
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // 項目の単位表示
        arrHeight = getResources().getStringArray(R.array.unit_height);
        arrWeight = getResources().getStringArray(R.array.unit_weight);
        // 単位
        iHeight = Integer.parseInt(sharedPref.getString(getString(R.string.pref_unit_height), "0"));
        iWeight = Integer.parseInt(sharedPref.getString(getString(R.string.pref_unit_weight), "0"));
        // The unit preferences are indexes into the unit string arrays. The same weight index is
        // passed to the weight conversions and stored as weight_unit with each record.
        sHeightVal = arrHeight[iHeight];
        sWeightVal = arrWeight[iWeight];

        lKey = weightApp.getlKey();
        iDispkind = weightApp.getiDispKind();
        if (weightApp.getfWeight() == 0) {
            // Started straight on this screen, the home screen has not put the latest weight and
            // the target in WeightApp yet, so the change and the face read them here.
            Cursor cs = mWeightDB.query("historys", new String[]{"weight", "weight_unit"}, "_id = 1", null, null);
            if (cs.moveToFirst()) {
                weightApp.setfWeight(mCommon.getWeightConvert(cs.getFloat(0), iWeight, cs.getInt(1)));
            }
            cs.close();
            weightApp.setfTargetWeight(mCommon.getTargetWeight(mWeightDB, iWeight));
        }
        // iCarId starts at 0, so this sets it to 1. It is shown in txtCarId, and setSave reads it
        // back from that view as setting_id.
        if (iCarId == 0) {
            iCarId++;
        }
        TextView txtCarId = (TextView) findViewById(R.id.txtCarId);
        txtCarId.setText(String.valueOf(iCarId));
        arrItem = getResources().getStringArray(R.array.spinner_time);
        Calendar cal = Calendar.getInstance();
        // A nonzero key is read as digits of the form YYYYMMDD. The month is stored zero-based
        // like Calendar.MONTH, which is why 1 is subtracted.
        if (lKey == 0) {
            mYear = cal.get(Calendar.YEAR);
            mMonth = cal.get(Calendar.MONTH);
            mDay = cal.get(Calendar.DATE);
        } else {
            String sKey = String.valueOf(lKey);
            mYear = Integer.parseInt(sKey.substring(0, 4));
            mMonth = Integer.parseInt(sKey.substring(4, 6)) - 1;
            mDay = Integer.parseInt(sKey.substring(6));
        }
        // The starting slot follows the current hour. Hours 4 to 12 give AM, hours 13 to 21 give
        // PM, and the rest give NIGHT; for example, 13:00 is PM and 22:30 or 03:59 is NIGHT.
        // getData may then replace it with a stored slot.
        mTimeH = cal.get(Calendar.HOUR_OF_DAY);
        mTimeM = cal.get(Calendar.MINUTE);
        if (mTimeH >= 4 && mTimeH <= 12) {
            iTime = Constants.AM;
        } else if (mTimeH > 12 && mTimeH < 22) {
            iTime = Constants.PM;
        } else {
            iTime = Constants.NIGHT;
        }
        imageView = (ImageView) findViewById(R.id.imageView);
        textInputDate = (TextInputLayout) findViewById(R.id.textInputDate);
        editDate = (EditText) findViewById(R.id.editDate);
        textInputTime = (TextInputLayout) findViewById(R.id.textInputTime);
        editTime = (EditText) findViewById(R.id.editTime);
        textInputWeight = (TextInputLayout) findViewById(R.id.textInputWeight);
        editWeight = (EditText) findViewById(R.id.editWeight);
        btnWeightPlus = (MaterialButton) findViewById(R.id.btnWeightPlus);
        btnWeightMinus = (MaterialButton) findViewById(R.id.btnWeightMinus);
        textInputFat = (TextInputLayout) findViewById(R.id.textInputFat);
        editFat = (EditText) findViewById(R.id.editFat);
        btnFatPlus = (MaterialButton) findViewById(R.id.btnFatPlus);
        btnFatMinus = (MaterialButton) findViewById(R.id.btnFatMinus);
        textInputWest = (TextInputLayout) findViewById(R.id.textInputWest);
        editWest = (EditText) findViewById(R.id.editWest);
        btnWestPlus = (MaterialButton) findViewById(R.id.btnWestPlus);
        btnWestMinus = (MaterialButton) findViewById(R.id.btnWestMinus);
        editMemo = (EditText) findViewById(R.id.editMemo);
        editTag = (EditText) findViewById(R.id.editTag);
        button1 = (MaterialButton) findViewById(R.id.button1);
        button2 = (MaterialButton) findViewById(R.id.button2);
        button3 = (MaterialButton) findViewById(R.id.button3);
        button4 = (MaterialButton) findViewById(R.id.button4);
        button5 = (MaterialButton) findViewById(R.id.button5);
        button6 = (MaterialButton) findViewById(R.id.button6);
        txtVal1 = (TextView) findViewById(R.id.txtVal1);
        txtVal2 = (TextView) findViewById(R.id.txtVal2);
        txt1 = (TextView) findViewById(R.id.txt1);
        constraintBase = (LinearLayout) findViewById(R.id.constraintBase);
        // The palette for COLOR replaces the default Colors before setColor reads it. setColor and
        // setFont need the views looked up above.
        mColors = mCommon.getColors(COLOR);
        setColor();
        setFont();
        // getData runs here, before the watchers below are attached. On the first load, filling
        // editWeight therefore does not call setFace or setFluctuation: the face stays as laid out
        // and the change shows 0.0. Later getData calls, from the date or time dialog, do trigger
        // the weight watcher.
        getData();

        // TYPE_NULL keeps the soft keyboard from opening for the date field. The picker opens on
        // finger-up, and returning true consumes that touch.
        editDate.setInputType(InputType.TYPE_NULL);
        editDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event_date) {
                if (event_date.getAction() == MotionEvent.ACTION_UP) {
                    datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // Choosing a date reloads the record for that date and the current
                            // time slot, as choosing a time does.
                            mYear = year;
                            mMonth = monthOfYear;
                            mDay = dayOfMonth;
                            getData();
                        }
                    }, mYear, mMonth, mDay);
                    // Dates after the current moment cannot be picked. The save check also rejects
                    // a date for which mCommon.isPastDay fails.
                    datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                    datePickerDialog.show();
                    return true;
                }
                return false;
            }
        });

        /**
         * 単一選択ダイアログ
         */
        editTime.setInputType(InputType.TYPE_NULL);
        editTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event_time) {
                if (event_time.getAction() == MotionEvent.ACTION_UP) {
                    // ヘッダタイトル、アイテムのセット
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.edit_time);
                    builder.setItems(R.array.spinner_time, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog position is zero-based and the slot number is one-based,
                            // so position 0 becomes slot 1. getData reverses this with
                            // arrItem[iTime - 1] when it reloads the slot.
                            iTime = which + 1;
                            String sTime = arrItem[which];
                            editTime.setText(sTime);
                            getData();
                        }
                    });
                    builder.create().show();
                    return true;
                }
                return false;
            }
        });
        editTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied time field shows the required-field error at once, and any text
                // clears it. The save check repeats the empty test.
                if (s.length() == 0) {
                    textInputTime.setError(getString(R.string.dig_required));
                } else {
                    textInputTime.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        textInputWeight.setSuffixText(sWeightVal);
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
            public void afterTextChanged(Editable s1) {
                // Any non-empty text recomputes the face and the change. Text that Float cannot
                // parse, such as a lone ".", is treated as 0 for both.
                String s = editWeight.getText().toString();
                if (s.length() > 0) {
                    float f = 0.0f;
                    try {
                        f = Float.valueOf(s);
                    } catch (NumberFormatException e) {
                    }
                    f = mCommon.getMatchOne(f);
                    setFace(f);
                    setFluctuation(f);
                }
            }
        });

        // Suppose the stored weight is 60.0. The first press fills "60.0" from WeightApp, and that
        // setText fires the weight watcher, which updates the face and change. The next press adds
        // 0.1, giving 60.1. The sum is done in double, cast to float and passed through
        // mCommon.getMatchOne before it is shown.
        btnWeightPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bWeightPlusMinus) {
                    String s = editWeight.getText().toString();
                    float f = 0.0f;
                    try {
                        f = Float.valueOf(s);
                    } catch (NumberFormatException e) {
                    }
                    f = mCommon.getMatchOne((float)(f + 0.1));
                    editWeight.setText(String.valueOf(f));
                    setFace(f);
                    setFluctuation(f);
                } else {
                    float f = mCommon.getMatchOne(weightApp.getfWeight());
                    editWeight.setText(String.valueOf(f));
                }
                bWeightPlusMinus = true;
            }
        });
        // Mirrors the plus button with a step of -0.1. If the field holds text Float cannot parse,
        // the step starts from 0, so the first minus after that shows the result for -0.1.
        btnWeightMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bWeightPlusMinus) {
                    String s = editWeight.getText().toString();
                    float f = 0.0f;
                    try {
                        f = Float.valueOf(s);
                    } catch (NumberFormatException e) {
                    }
                    f = mCommon.getMatchOne((float)(f - 0.1));
                    editWeight.setText(String.valueOf(f));
                    setFace(f);
                    setFluctuation(f);
                } else {
                    float f = mCommon.getMatchOne(weightApp.getfWeight());
                    editWeight.setText(String.valueOf(f));
                }
                bWeightPlusMinus = true;
            }
        });

        textInputFat.setSuffixText("%");
        // The fat buttons work like the weight buttons but start from WeightApp.getfFat(). No
        // watcher is attached to editFat, so the face and change are not touched.
        btnFatPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bFatPlusMinus) {
                    String s = editFat.getText().toString();
                    float f = 0.0f;
                    try {
                        f = Float.valueOf(s);
                    } catch (NumberFormatException e) {
                    }
                    f = mCommon.getMatchOne((float)(f + 0.1));
                    editFat.setText(String.valueOf(f));
                } else {
                    float f = mCommon.getMatchOne(weightApp.getfFat());
                    editFat.setText(String.valueOf(f));
                }
                bFatPlusMinus = true;
            }
        });
        btnFatMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bFatPlusMinus) {
                    String s = editFat.getText().toString();
                    float f = 0.0f;
                    try {
                        f = Float.valueOf(s);
                    } catch (NumberFormatException e) {
                    }
                    f = mCommon.getMatchOne((float)(f - 0.1));
                    editFat.setText(String.valueOf(f));
                } else {
                    float f = mCommon.getMatchOne(weightApp.getfFat());
                    editFat.setText(String.valueOf(f));
                }
                bFatPlusMinus = true;
            }
        });

        // The west field takes the height unit string as its suffix. Its buttons start from
        // WeightApp.getfWest() and step by 0.1 like the others.
        textInputWest.setSuffixText(sHeightVal);
        btnWestPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bWestPlusMinus) {
                    String s = editWest.getText().toString();
                    float f = 0.0f;
                    try {
                        f = Float.valueOf(s);
                    } catch (NumberFormatException e) {
                    }
                    f = mCommon.getMatchOne((float)(f + 0.1));
                    editWest.setText(String.valueOf(f));
                } else {
                    float f = mCommon.getMatchOne(weightApp.getfWest());
                    editWest.setText(String.valueOf(f));
                }
                bWestPlusMinus = true;
            }
        });
        btnWestMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bWestPlusMinus) {
                    String s = editWest.getText().toString();
                    float f = 0.0f;
                    try {
                        f = Float.valueOf(s);
                    } catch (NumberFormatException e) {
                    }
                    f = mCommon.getMatchOne((float)(f - 0.1));
                    editWest.setText(String.valueOf(f));
                } else {
                    float f = mCommon.getMatchOne(weightApp.getfWest());
                    editWest.setText(String.valueOf(f));
                }
                bWestPlusMinus = true;
            }
        });
        editMemo.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event_memo) {
                if (event_memo.getAction() == MotionEvent.ACTION_UP) {
                    // Only a finger-up inside the width of the end-side compound drawable,
                    // measured from the field's right edge, starts speech input. Other touches
                    // return false, so normal editing still works.
                    if (event_memo.getRawX() >= (editMemo.getRight() - editMemo.getCompoundDrawables()[2].getBounds().width())) {
                        displaySpeechRecognizer(SPEECH_MEMO_REQUEST_CODE);
                        return true;
                    }
                }
                return false;
            }
        });

        editTag.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event_tag) {
                if (event_tag.getAction() == MotionEvent.ACTION_UP) {
                    if (event_tag.getRawX() >= (editTag.getRight() - editTag.getCompoundDrawables()[2].getBounds().width())) {
                        displaySpeechRecognizer(SPEECH_TAG_REQUEST_CODE);
                        return true;
                    }
                }
                return false;
            }
        });

        // 広告 表示設定
        if (isShowAd()) {
            // Ads appear only when the remote-config banner flag is on. Network kind 1 shows the
            // AdMob banner and kind 4 shows ADG. Any other kind shows nothing but leaves the
            // containers in place.
            if (mFirebaseRemoteConfig.getBoolean(Constants.sBannerConfigKey)) {
                switch (mCommon.getAdNetworkKind(mFirebaseRemoteConfig)) {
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
        super.onResume();
        // adg is non-null only after showAdAdg ran, so these adg calls do nothing for the AdMob
        // banner or without ads.
        if (adg != null) { adg.start(); }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (adg != null) { adg.pause(); }
    }
    @Override
    protected void onDestroy() {
        // adView is set only by showAdBanner, so it is null whenever no AdMob banner was created.
        super.onDestroy();
        if (adg != null) {
            adg.stop();
        }
        if (adView != null) { adView.destroy(); }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (bExist) {
            // onCreate of the menu follows bExist. getData calls invalidateOptionsMenu so this
            // runs again after each load.
            getMenuInflater().inflate(R.menu.input_menu, menu);
        } else {
            getMenuInflater().inflate(R.menu.input_new_menu, menu);
        }
        return true;
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                //ハードウェアキーのBackキー
                case KeyEvent.KEYCODE_BACK:
                    // The key is cleared first, and doBack then puts it back when iDispkind is 1.
                    // For other kinds the back key leaves WeightApp with no key.
                    weightApp.setlKey((long)0);
                    doBack("");
                    break;
            }
        }
        // The event still reaches the default handling after doBack has started MainActivity and
        // called finish.
        return super.dispatchKeyEvent(event);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean bError = false;
        int id = item.getItemId();
        switch (id) {
            // 前画面に遷移
            case android.R.id.home:
                // アクティビティ終了
                doBack("");
                break;
            // 保存処理
            case R.id.action_save:
                // 入力チェック
                if (editDate.getText().length() == 0) { textInputDate.setError(getString(R.string.dig_required)); bError = true; }
                if (editTime.getText().length() == 0) { textInputTime.setError(getString(R.string.dig_required)); bError = true; }
                // A weight that is empty or no number (a lone decimal point) is refused, and so is a fat
                // or waist that is given but no number: setSave parses them.
                try { Float.valueOf(editWeight.getText().toString()); } catch (NumberFormatException e) { textInputWeight.setError(getString(R.string.dig_required)); bError = true; }
                try { if (editFat.getText().length() > 0) { Float.valueOf(editFat.getText().toString()); } } catch (NumberFormatException e) { textInputFat.setError(getString(R.string.dig_required)); bError = true; }
                try { if (editWest.getText().length() > 0) { Float.valueOf(editWest.getText().toString()); } } catch (NumberFormatException e) { textInputWest.setError(getString(R.string.dig_required)); bError = true; }
                // The date is checked with mCommon.isPastDay even though the picker already caps
                // the date at the current moment.
                if (!mCommon.isPastDay(mYear, mMonth, mDay)) { textInputDate.setError(getString(R.string.dig_date_ng)); bError = true; }
                // setSave returns true on every path in this class, so a save that passes the
                // checks always leaves the screen.
                if (!bError && setSave()) {
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
                    // The pref_move_to value "0" returns to the home tab. Any other value,
                    // including the default "1", returns to the history tab, unless the launching
                    // intent carried EXTRA_KIND.
                    int i = Integer.parseInt(sharedPref.getString(getString(R.string.pref_move_to), "1"));
                    if (i == 0) {
                        doBack(getString(R.string.save), R.id.navigation_home);
                    } else {
                        doBack(getString(R.string.save), R.id.navigation_history);
                    }
                }
                break;
            // 削除処理
            case R.id.action_delete:
                // [AlertDialog]を表示する
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                // タイトルを設定する
                dialog.setTitle(R.string.app_name);
                // メッセージを設定する
                dialog.setMessage(R.string.dig_delete);
                // [YES]ボタンを設定する
                dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    // ボタンをクリックした時の動作
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the row whose key is lKey in the table for mMonth, limited to
                        // the current slot through ampm_kind. Rows for other slots on the same day
                        // stay.
                        String where = "ampm_kind = " + iTime;
                        mWeightDB.delete(mCommon.getTableName(mMonth), lKey, where, null);
                        // WeightApp keeps the deleted key and the edit flag. doBack then keeps
                        // them when iDispkind is 1 and clears them otherwise.
                        weightApp.setlKey(lKey);
                        weightApp.setEdit(true);
                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        int i = Integer.parseInt(sharedPref.getString(getString(R.string.pref_move_to), "1"));
                        if (i == 0) {
                            doBack(getString(R.string.delete), R.id.navigation_home);
                        } else {
                            doBack(getString(R.string.delete), R.id.navigation_history);
                        }
                    }
                });
                // [NO]ボタンを設定する
                dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    // ボタンをクリックした時の動作
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // ダイアログを表示する
                dialog.create().show();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * 広告表示設定
     */
    private boolean isShowAd() {
        // Ads are shown exactly when mCommon.getPurchase reports no purchase.
        if (mCommon.getPurchase(context)) {
            return false;
        } else {
            return true;
        }
    }
    // 広告バナー表示（AdView）
    private void showAdBanner() {
        // 広告の表示
        if (Common.isTablet(context)) {
            // Tablets always get the banner. On phones the choice depends on orientation.
            adView = mAdUtil.showAdBanner(context, TAG, mCommon, mFirebaseRemoteConfig);
        } else {
            switch (getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_UNDEFINED:
                    adView = mAdUtil.showAdBanner(context, TAG, mCommon, mFirebaseRemoteConfig);
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    adView = mAdUtil.showAdBanner(context, TAG, mCommon, mFirebaseRemoteConfig);
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    // Phones in landscape get no AdMob banner, so adView stays null and onDestroy
                    // skips it.
                    break;
                default:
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
        // Get adaptive banner for orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void showAdAdg() {
        // isAndroidAdg chooses between a standard ADG location (with FiveAd initialised first) and
        // a native location, whose parts are built into views by ADGAdListener.
        boolean isAndroidAdg = false;
        FiveAdConfig config;

        // ADG 設定確認
        try {
            // The expected JSON shape is {"result": ..., "items": {"android": bool}}. A missing
            // key or malformed JSON leaves isAndroidAdg false and takes the native ad path.
            JSONObject json = new JSONObject(mFirebaseRemoteConfig.getString(Constants.sBannerAdgConfigKey));
            // getString and getJSONObject throw JSONException when a key is missing, which jumps
            // to the catch and leaves isAndroidAdg false.
            json.getString("result");
            JSONObject json_items = json.getJSONObject("items");
            isAndroidAdg = json_items.getBoolean("android");
            Log.d(TAG, "android: " + isAndroidAdg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isAndroidAdg) {
            // 動画広告SDK初期化
            config = new FiveAdConfig(getString(R.string.five_app_id));
            // FiveAd is initialised only on the isAndroidAdg path, and in test mode only when
            // adg_test_mode is set.
            if (getResources().getBoolean(R.bool.adg_test_mode)) {
                config.isTest = true;                            // adg_test_mode
            }
            FiveAd.initialize(this, config);                      // FiveAdの初期化と設定情報の受け渡し
        }

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point(0, 0);

        // getRealSize gives the full screen in pixels. Below API 17 it is not called and the size
        // stays 0 × 0, so the width, scale and height below all come out 0.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(size);
        }
        float displayDensity = context.getResources().getDisplayMetrics().density;
        float displayWidth = size.x / displayDensity;
        // The ad is scaled from a 320 × 50 dp base to the screen width. For example, 1080 px at
        // density 3.0 is 360 dp, so magn is 1.125, the height is 56.25 and the frame is 360 × 56.
        float magn = (displayWidth / 320);
        float adHeight = 50 * magn;
        float adWidth = size.x;
        int displayHeight = size.y;

        FrameLayout adg_container = findViewById(R.id.ad_container);
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_UNDEFINED:
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                break;
            // Landscape uses a fixed 256 × 40 frame at scale 0.8. The container is set to 40 dp in
            // pixels, and the content width to 256 dp in pixels.
            case Configuration.ORIENTATION_LANDSCAPE:
                // 横向きは固定サイズ
                displayWidth = 256;
                adHeight = 40;
                magn = 0.8f;
                adWidth = displayDensity * 256;
                ViewGroup.LayoutParams layoutParams_adBase = adg_container.getLayoutParams();
                layoutParams_adBase.height = (int) (displayDensity * 40);
                adg_container.setLayoutParams(layoutParams_adBase);
                break;
        }

        LinearLayout content = (LinearLayout) this.findViewById(R.id.ad);
        ViewGroup.LayoutParams layoutParams_content = content.getLayoutParams();
        // The ad host view is given the computed pixel width: the full screen width in portrait,
        // or 256 dp in landscape.
        layoutParams_content.width = (int) adWidth;
        content.setLayoutParams(layoutParams_content);

        ScrollView scrollView = this.findViewById(R.id.nav_host_fragment);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
        // 下のmarginのみ変化させる。
        mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, (int) (adHeight * displayDensity));
        // The scroll area's bottom margin equals the ad height converted to pixels, so the form
        // scrolls above the ad instead of under it.
        scrollView.setLayoutParams(mlp);

        adg = new ADG(this);
        adg.setAdFrameSize(ADG.AdFrameSize.FREE.setSize((int) displayWidth, (int) adHeight));
        adg.setAdScale(magn);

        // The standard location is hidden in ad_container and the ADG view itself shows the ad.
        // The native location asks for parts responses, which arrive in onReceiveAd(Object), is
        // shown in ad_container, and does not use the default information icon.
        if (isAndroidAdg) {
            adg.setLocationId(getString(R.string.adg_location_id));
            adg_container.setVisibility(View.GONE);
        } else {
            if (getResources().getBoolean(R.bool.adg_test_mode)) {
                // In test mode two device ids are registered with the Facebook audience network
                // settings before the native location is set.
                AdSettings.addTestDevice("374bc594-36e1-4b61-b02e-1a837055df43");
                AdSettings.addTestDevice("959ca5f2-6db7-4275-b068-5cdc2fbda047");
            }
            adg.setLocationId(getString(R.string.adg_native_id));
            adg.setUsePartsResponse(true);
            adg.setInformationIconViewDefault(false);
            adg_container.setVisibility(View.VISIBLE);
        }
        adg.setAdListener(new ADGAdListener());
        adg.setBackgroundColor(getResources().getColor(mColors.getColorBackground()));
        adg.setEnableTestMode(getResources().getBoolean(R.bool.adg_test_mode));
        // The ADG view is added to the ad host on every path. start and pause come from onResume
        // and onPause, and stop from onDestroy.
        content.addView(adg);
    }

    /**
     * Receives ADG callbacks. Parts responses are turned into native ad views placed in
     * ad_container, and some load failures trigger a retry.
     */
    class ADGAdListener extends ADGListener {
        private static final String TAG = "ADGListener";

        @Override
        public void onReceiveAd() {
            Log.d(TAG, "Received an ad.");
        }

        @Override
        public void onReceiveAd(Object nad) {
            Log.d(TAG, "Received an native ad.");

            RelativeLayout wrapper = null;
            FrameLayout ad_container;
            if (nad instanceof ADGNativeAd) {
                int layout;
                switch (getResources().getConfiguration().orientation) {
                    case Configuration.ORIENTATION_UNDEFINED:
                        layout = R.layout.native_adg_50;
                        break;
                    case Configuration.ORIENTATION_PORTRAIT:
                        layout = R.layout.native_adg_50;
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        layout = R.layout.native_adg_32;
                        break;
                    default:
                        layout = R.layout.native_adg_50;
                }
                ADGNativeAdView nativeAdView = new ADGNativeAdView(context, layout);
                wrapper = nativeAdView;
                nativeAdView.apply((ADGNativeAd) nad,
                        mColors.getColorBackground(),
                        mColors.getColorAccent(),
                        mColors.getColorPrimary());
            } else if (nad instanceof NativeBannerAd) {
                int layout;
                switch (getResources().getConfiguration().orientation) {
                    case Configuration.ORIENTATION_UNDEFINED:
                        layout = R.layout.native_fan_50;
                        break;
                    case Configuration.ORIENTATION_PORTRAIT:
                        layout = R.layout.native_fan_50;
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        layout = R.layout.native_fan_32;
                        break;
                    default:
                        layout = R.layout.native_fan_50;
                }
                // The Facebook view is built with the application context, while the ADG view
                // above uses this activity.
                FBNativeBannerAdView nativeAdView = new FBNativeBannerAdView(getApplicationContext(), layout);
                wrapper = nativeAdView;
                nativeAdView.apply((NativeBannerAd) nad,
                        mColors.getColorBackground(),
                        mColors.getColorAccent(),
                        mColors.getColorPrimary());
            }
            if (wrapper != null) {
                // The wrapper is handed to ADG so it is removed from its parent when the ad
                // reloads, and ad_container does not collect stale views.
                adg.setAutomaticallyRemoveOnReload(wrapper);
                ad_container = (FrameLayout) findViewById(R.id.ad_container);
                ad_container.addView(wrapper);
                ad_container.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode) {
            Log.d(TAG, "Failed to receive an ad.");
            // No ad, no connection and the request limit end the attempt. Every other error calls
            // start again while adg exists.
            switch (errorCode) {
                case NO_AD:
                case NEED_CONNECTION:
                case EXCEED_LIMIT:
                    break;
                default:
                    if (adg != null) { adg.start(); }
                    break;
            }
        }

        @Override
        public void onClickAd() {
            Log.d(TAG, "Did click ad.");
        }
    }

    /**
     * メイン画面に戻る
     *
     * @param msg：引継ぎメッセージ
     */
    private void doBack(String msg) {
        // The one-argument form returns to the home tab unless the launching intent names another.
        doBack(msg, R.id.navigation_home);
    }
    private void doBack(String msg, int defaultKind) {
        // With kind 1, the key and the edit flag stay set for MainActivity. Otherwise the kind,
        // the key and the flag are all reset to their empty values.
        if (iDispkind == 1) {
            weightApp.setlKey(lKey);
            weightApp.setEdit(true);
        } else {
            weightApp.setiDispKind(0);
            weightApp.setlKey((long) 0);
            weightApp.setEdit(false);
        }
        // An EXTRA_KIND given by whoever started this screen wins over the tab chosen by the
        // caller of doBack.
        int launchKind = getIntent().getIntExtra(Constants.EXTRA_KIND, defaultKind);
        // 選択された画面に戻る
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(Constants.EXTRA_KIND, launchKind);
        intent.putExtra(Constants.EXTRA_MESSAGE, msg);
        // MainActivity is started with the target tab and the message (the save or delete string,
        // or empty), and this activity finishes.
        startActivity(intent);
        finish();
    }

    private void getData() {
        // The key is rebuilt from the selected date on every call, so the picker and the time
        // dialog both reload through here.
        lKey = mCommon.getDateKey(mYear, mMonth, mDay);
        String weight = "";
        String fat = "";
        String west = "";
        String memo = "";
        String tag = "";
        int stamp5 = 0;
        int stamp4 = 0;
        int stamp3 = 0;
        int stamp2 = 0;
        int stamp1 = 0;
        int stamp6 = 0;
        String[] columns = {"_id", "date_y", "date_m", "date_d",
                "ampm_kind", "weight", "fat", "west",
                "memo", "tag", "stamp1",
                "stamp2", "stamp3", "stamp4", "stamp5",
                "stamp6", "weight_unit"};
        // Index
        int Y = 1;
        int M = 2;
        int D = 3;
        int I = 4;
        int nwe = 5;
        int nfa = 6;
        int nwt = 7;
        int TE = 8;
        int TG = 9;
        int s1 = 10;
        int s2 = 11;
        int s3 = 12;
        int s4 = 13;
        int s5 = 14;
        int s6 = 15;
        int WU = 16;
        // The row is found by the date key as _id together with the slot as ampm_kind. Both are
        // numbers, so they are joined directly into the text.
        String selection = "_id = " + lKey + " and " +
                "ampm_kind = " + iTime;
        String[] selectionArgs = null;
        String groupby = null;

        // Rows live in a table chosen by mCommon.getTableName from the zero-based month.
        Cursor cursor = mWeightDB.query(mCommon.getTableName(mMonth), columns, selection, selectionArgs, groupby);
        if (cursor.moveToFirst()) {
            bExist = true;
            // The stored date and slot overwrite the selected ones, so the fields below show what
            // the row holds.
            mYear = cursor.getInt(Y);
            mMonth = cursor.getInt(M);
            mDay = cursor.getInt(D);
            iTime = cursor.getInt(I);
            weight = mCommon.getNullToEmpty(cursor.getString(nwe));
            // A row saved in the other weight unit is shown, and saved again, in the current one.
            if (cursor.getInt(WU) != iWeight) {
                weight = String.valueOf(mCommon.getWeightConvert(cursor.getFloat(nwe), iWeight, cursor.getInt(WU)));
            }
            fat = mCommon.getNullToEmpty(cursor.getString(nfa));
            west = mCommon.getNullToEmpty(cursor.getString(nwt));
            memo = mCommon.getNullToEmpty(cursor.getString(TE));
            tag = mCommon.getNullToEmpty(cursor.getString(TG));
            stamp1 = cursor.getInt(s1);
            stamp2 = cursor.getInt(s2);
            stamp3 = cursor.getInt(s3);
            stamp4 = cursor.getInt(s4);
            stamp5 = cursor.getInt(s5);
            stamp6 = cursor.getInt(s6);
            // 初期値保持
            if (!mCommon.isNullOrEmpty(weight)) {
                bWeightPlusMinus = true;
            } else {
                bWeightPlusMinus = false;
            }
            if (!mCommon.isNullOrEmpty(fat)) {
                bFatPlusMinus = true;
            } else {
                bFatPlusMinus = false;
            }
            if (!mCommon.isNullOrEmpty(west)) {
                bWestPlusMinus = true;
            } else {
                bWestPlusMinus = false;
            }
        } else {
            // 新規登録の場合
            bExist = false;
            bWeightPlusMinus = false;
            bFatPlusMinus = false;
            bWestPlusMinus = false;
        }
        cursor.close();
        // The menu shows delete only for an existing record.
        invalidateOptionsMenu();
        // 変化量を表示
        txtVal1.setText(String.valueOf(weightApp.getfWeight()) + sWeightVal);
        txtVal2.setText("0" + "." + "0" + sWeightVal);
        editDate.setText(mCommon.getLocalDate(context, mYear, mMonth, mDay, Constants.DATE_FORMAT_MEDIUM));
        // The slot number indexes arrItem one-based; for example, slot 1 shows arrItem[0].
        editTime.setText(arrItem[iTime - 1]);
        editWeight.setText(weight);
        editFat.setText(fat);
        editWest.setText(west);
        editMemo.setText(memo);
        editTag.setText(tag);
        // Each stamp is stored as an int, and mCommon.isBoolean turns it into the button's checked
        // state. setSave does the reverse with getBooleanToInt.
        button1.setChecked(mCommon.isBoolean(stamp1));
        button2.setChecked(mCommon.isBoolean(stamp2));
        button3.setChecked(mCommon.isBoolean(stamp3));
        button4.setChecked(mCommon.isBoolean(stamp4));
        button5.setChecked(mCommon.isBoolean(stamp5));
        button6.setChecked(mCommon.isBoolean(stamp6));
    }

    /**
     * レコード更新・挿入
     */
    private boolean setSave() {
        String pFATName;
        String pFAT = "0.0";
        String pWESTName;
        String pWEST = "0.0";
        String pWeight;
        String pTime;
        String pFluctuation;

        // The setting id is read back from the text view that onCreate filled, not from the field.
        iCarId = Integer.parseInt(((TextView) findViewById(R.id.txtCarId)).getText().toString());
        pWeight = editWeight.getText().toString();
        // The change is stored without its unit. For example, "0.0" followed by the weight unit
        // becomes "0.0".
        pFluctuation = txtVal2.getText().toString().replace(sWeightVal, "");
        pFATName = editFat.getText().toString();
        pWESTName = editWest.getText().toString();
        pTime = String.valueOf(iTime);
        String memo = editMemo.getText().toString();
        String tag = editTag.getText().toString();
        int stamp1 = mCommon.getBooleanToInt(button1.isChecked());
        int stamp2 = mCommon.getBooleanToInt(button2.isChecked());
        int stamp3 = mCommon.getBooleanToInt(button3.isChecked());
        int stamp4 = mCommon.getBooleanToInt(button4.isChecked());
        int stamp5 = mCommon.getBooleanToInt(button5.isChecked());
        int stamp6 = mCommon.getBooleanToInt(button6.isChecked());
        // An empty fat or west field is saved as "0.0" in the record and the history row, and is
        // also copied into WeightApp.
        if (!mCommon.isNullOrEmpty(pFATName)) {
            pFAT = pFATName;
        }
        if (!mCommon.isNullOrEmpty(pWESTName)) {
            pWEST = pWESTName;
        }
        if (pTime.equals(getString(R.string.edit_am))) {
            iTime = Constants.AM;
        } else if(pTime.equals(getString(R.string.edit_pm))) {
            iTime = Constants.PM;
        } else if(pTime.equals(getString(R.string.edit_night))) {
            iTime = Constants.NIGHT;
        }
        // The key is rebuilt from the current date, so an insert uses the date on screen as _id.
        long dateKey = mCommon.getDateKey(mYear, mMonth, mDay);
        // 入力内容を格納
        ContentValues record = new ContentValues();
        record.put("setting_id", iCarId);
        record.put("date_y", mYear);
        record.put("date_m", mMonth);
        record.put("date_d", mDay);
        record.put("ampm_kind", iTime);
        record.put("weight", pWeight);
        record.put("fat", pFAT);
        record.put("west", pWEST);
        record.put("memo", memo);
        record.put("tag", tag);
        record.put("stamp1", stamp1);
        record.put("stamp2", stamp2);
        record.put("stamp3", stamp3);
        record.put("stamp4", stamp4);
        record.put("stamp5", stamp5);
        record.put("stamp6", stamp6);
        record.put("height_unit", iHeight);
        record.put("weight_unit", iWeight);
        // 追加 / 更新
        if (!bExist) {
            // plus _id
            record.put("_id", dateKey);
            // A new row takes the date key as _id. Only a nonzero insert result makes that key
            // current and sets iDispkind to 1, so leaving the screen keeps this record selected.
            int intResult = (int) mWeightDB.insert(mCommon.getTableName(mMonth), record);
            lKey = intResult;
            if (intResult != 0) {
                lKey = dateKey;
                weightApp.setlKey(dateKey);
                iDispkind = 1;
            }
        } else {
            // An existing row is updated by the key loaded in getData together with the current
            // slot.
            String where = "ampm_kind = " + iTime;
            mWeightDB.update(mCommon.getTableName(mMonth), lKey, record, where, null);
        }
        // Whether the history row is rewritten is decided by mCommon.isUpdateHistory from the
        // saved date and slot. When it is not, WeightApp's weight, fat, west and face stay as they
        // were.
        if (mCommon.isUpdateHistory(mWeightDB, mYear, mMonth, mDay, iTime)) {
            // 入力内容を格納(履歴用)
            ContentValues recordHistory = new ContentValues();
            recordHistory.put("date_y", mYear);
            recordHistory.put("date_m", mMonth);
            recordHistory.put("date_d", mDay);
            recordHistory.put("ampm_kind", iTime);
            recordHistory.put("weight", pWeight);
            recordHistory.put("weight_fluctuation", pFluctuation);
            recordHistory.put("fat", pFAT);
            recordHistory.put("west", pWEST);
            recordHistory.put("height_unit", iHeight);
            recordHistory.put("weight_unit", iWeight);
            // BMI計算
            float fHeight = weightApp.getfHeight();
            if (fHeight == 0) {
                // Started straight on this screen, the home screen has not put the height in
                // WeightApp yet, so it is read from the settings row.
                Cursor cs = mWeightDB.query("settings", new String[]{"height"}, null, null, null);
                if (cs.moveToFirst()) {
                    fHeight = cs.getFloat(0);
                }
                cs.close();
            }
            // getBmi is told whether each value is in centimetres and kilograms, so it can convert
            // the other units.
            boolean bHeight = (iHeight == Constants.UNIT_CM);
            boolean bWeight = (iWeight == Constants.UNIT_KG);
            // Float.valueOf throws NumberFormatException on non-numeric text; the save check in
            // onOptionsItemSelected refuses such a weight, fat or waist before this point.
            float fBmi = mCommon.getBmi(fHeight, Float.valueOf(pWeight), bHeight, bWeight);
            // 丸め
            fBmi = mCommon.getMatch(fBmi);
            recordHistory.put("bmi", fBmi);
            // 更新
            mWeightDB.update("historys", (long) 1, recordHistory, "_id = " + 1, null);
            // 体重・脂肪率・ウエストの再保存
            weightApp.setfWeight(Float.valueOf(pWeight));
            weightApp.setfFat(Float.valueOf(pFAT));
            weightApp.setfWest(Float.valueOf(pWEST));
            weightApp.setlKey(dateKey);
            weightApp.setEdit(true);
            weightApp.setiFace(iFace);
        }
        // Every path ends here. The method throws only when a conversion or database call fails.
        return true;
    }

    private void setFace(float f) {
        // 目標体重
        float fTargetW = weightApp.getfTargetWeight();
        // The new weight is compared with the stored weight after passing both through
        // getMatchOne. With stored 60.0 and target 58.0: 59.5 is lower and still at or above the
        // target, so it gets the smile; 57.0 falls below the target, and 60.5 moves away from it,
        // so both get the bad face; 60.0 gets the normal face.
        if (f == mCommon.getMatchOne(weightApp.getfWeight())) {
            iFace = R.mipmap.ic_normal;
        } else if ((f > mCommon.getMatchOne(weightApp.getfWeight()) && f <= fTargetW)){
            iFace = R.mipmap.ic_smile;
        } else if ((f < mCommon.getMatchOne(weightApp.getfWeight()) && f >= fTargetW)) {
            iFace = R.mipmap.ic_smile;
        } else {
            iFace = R.mipmap.ic_bad;
        }
        imageView.setImageResource(iFace);
    }

    private void setFluctuation(float f) {
        String s;
        // The change is the new weight minus WeightApp's weight, formatted by
        // mCommon.getMatchOneCode with the unit added. For example, 59.5 against 60.0 gives -0.5.
        float fluctuation = (f - weightApp.getfWeight());
        s = mCommon.getMatchOneCode(fluctuation);
        txtVal2.setText(s + sWeightVal);
    }

    /*
     * カスタムフォント設定
     */
    private void setFont() {
        // The font is loaded from assets on each call and applied to the value and label text
        // views.
        Typeface typeface = Typeface.createFromAsset(getAssets(), Constants.FONT_NAME);
        txtVal1.setTypeface(typeface, Typeface.NORMAL);
        txtVal2.setTypeface(typeface, Typeface.NORMAL);
        txt1.setTypeface(typeface, Typeface.NORMAL);
    }

    // 音声認識
    private void displaySpeechRecognizer(int requestCode) {
        // A free-form recognizer is started for a result. The request code says which field
        // receives the text.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        startActivityForResult(intent, requestCode);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful result is used, and only its first candidate. If the target field
        // already has text, the spoken text is added after a space instead of replacing it.
        if (resultCode == RESULT_OK) {
            List<String> results = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String spokenText = results.get(0);
            if (requestCode == SPEECH_MEMO_REQUEST_CODE) {
                if (mCommon.isNullOrEmpty(editMemo.getText().toString())) {
                    editMemo.setText(spokenText);
                } else {
                    spokenText = editMemo.getText().toString() + " " + spokenText;
                    editMemo.setText(spokenText);
                }
            }
            if (requestCode == SPEECH_TAG_REQUEST_CODE) {
                if (mCommon.isNullOrEmpty(editTag.getText().toString())) {
                    editTag.setText(spokenText);
                } else {
                    spokenText = editTag.getText().toString() + " " + spokenText;
                    editTag.setText(spokenText);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void setColor() {
        int rColor;
        // Colour values are read as strings from the palette's resource ids and parsed into colour
        // ints. The background colour goes on the base layout and the face image, the dark primary
        // colour tints the six step buttons, and the primary colour goes on the text.
        rColor = Color.parseColor(getString(mColors.getColorBackground()));
        constraintBase.setBackgroundColor(rColor);
        imageView.setBackgroundColor(rColor);
        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(activity, mColors.getColorPrimaryDark()));
        btnWeightPlus.setBackgroundTintList(colorStateList);
        btnWeightMinus.setBackgroundTintList(colorStateList);
        btnFatPlus.setBackgroundTintList(colorStateList);
        btnFatMinus.setBackgroundTintList(colorStateList);
        btnWestPlus.setBackgroundTintList(colorStateList);
        btnWestMinus.setBackgroundTintList(colorStateList);
        rColor = Color.parseColor(getString(mColors.getColorPrimary()));
        editDate.setTextColor(rColor);
        editTime.setTextColor(rColor);
        editWeight.setTextColor(rColor);
        editFat.setTextColor(rColor);
        editWest.setTextColor(rColor);
        editMemo.setTextColor(rColor);
        editTag.setTextColor(rColor);
        txtVal1.setTextColor(rColor);
        txtVal2.setTextColor(rColor);
    }

}
