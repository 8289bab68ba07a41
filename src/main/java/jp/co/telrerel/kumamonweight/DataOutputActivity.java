/*
 * Exports weight records between two chosen dates as a CSV file and hands the file to another app
 * through a send intent. onCreate applies the saved theme, sets the start date to the first of the
 * current month and the end date to today, and wires the date fields, format toggles and output
 * button. The date pickers write the shared start and end fields, which execCsv later reads to run
 * one database query per month. When no purchase is recorded, a dialog first offers a rewarded ad
 * through VAMP, and declining it leaves for the settings screen. The back key and the action bar
 * home button both go through doBack, which opens the settings screen and finishes this one.
 */
package jp.co.telrerel.kumamonweight;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Date;

import jp.co.telrerel.kumamonweight.db.WeightDB;
import jp.co.telrerel.kumamonweight.util.Colors;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.Constants;
import jp.supership.vamp.AdvancedListener;
import jp.supership.vamp.VAMP;
import jp.supership.vamp.VAMPError;
import jp.supership.vamp.VAMPListener;

/**
 * データ出力アクティビティクラス
 */
public class DataOutputActivity extends AppCompatActivity {

    /**
     * Log tag used only by the VAMP ad callbacks below.
     */
    private static String TAG = ">>>>>VAMP";

    /* コンテキスト */
    private Context context = this;
    /* アクティビティ */
    private Activity activity = this;
    /* 共通関数 */
    private Common mCommon;
    /* 色情報 */
    private Colors mColors;
    /* 色情報 */
    private int COLOR = 0;
    /* DB */
    private WeightDB mWeightDB;
    /* 選択開始年 */
    private int mStartYear;
    /* 選択開始月 */
    private int mStartMonth;
    /* 選択開始日 */
    private int mStartDay;
    /* 選択終了年 */
    private int mEndYear;
    /* 選択終了月 */
    private int mEndMonth;
    /* 選択終了日 */
    private int mEndDay;
    /* 日付選択 */
    private EditText editStartDate;
    /**
     * Both date fields show text only; the year, month and day behind them live in the mStart and
     * mEnd fields, which execCsv reads.
     */
    private EditText editEndDate;
    /* ラジオボタン */
    private MaterialButton buttonCsv;
    private MaterialButton buttonPdf;
    private MaterialButton buttonOutput;
    /* タイプ */
    private String[] arrItem;

    /* レイアウト */
    private ConstraintLayout constraintBase;

    /* 広告リワード */
    private VAMP vamp;
    /**
     * Shown while the rewarded ad loads, and dismissed when it arrives or fails to load.
     */
    private ProgressDialog progressDialog;
    /**
     * Shared by both date fields; each tap on either field replaces it with a new dialog.
     */
    private DatePickerDialog datePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /* 設定からテーマ色を取得 */
        COLOR = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.pref_color), String.valueOf(0)));
        /* アクティビティのテーマを指定 */
        switch (COLOR) {
            // The preference holds the index as a string, parsed above; 0 through 5 pick a theme,
            // and any other number leaves the activity's default theme in place.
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
        // setTheme comes before super.onCreate and setContentView so that the chosen theme is in
        // effect when the layout is inflated.
        super.onCreate(savedInstanceState);
        /* レイアウトをセット */
        setContentView(R.layout.activity_data_output);

        //共通関数
        mCommon = new Common();
        // 色情報
        mColors = new Colors();
        //DB
        mWeightDB = new WeightDB(this, Constants.iReadable);
        //ActionBarの戻るボタン
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //タイプ配列
        arrItem = getResources().getStringArray(R.array.spinner_time);

        //日時文字列を取得
        Calendar calendar = Calendar.getInstance();
        // Months follow Calendar and are 0-based (January is 0); execCsv compares them directly
        // with the date_m column and adds 1 only when it builds a yyyy/MM/dd string.
        mStartYear = calendar.get(Calendar.YEAR);
        mStartMonth = calendar.get(Calendar.MONTH);
        // Default range: the first day of the current month through today, e.g. on the 17th of a
        // month, days 1 to 17.
        mStartDay = 1;
        mEndYear = calendar.get(Calendar.YEAR);
        mEndMonth = calendar.get(Calendar.MONTH);
        mEndDay = calendar.get(Calendar.DATE);

        String strStartDate = mCommon.getLocalDate(context, mStartYear, mStartMonth, mStartDay, Constants.DATE_FORMAT_MEDIUM);
        String strEndDate = mCommon.getLocalDate(context, mEndYear, mEndMonth, mEndDay, Constants.DATE_FORMAT_MEDIUM);

        // 日付
        editStartDate = findViewById(R.id.editDateStart);
        // TYPE_NULL keeps the soft keyboard from opening, so the date is chosen through the picker
        // instead of typed.
        editStartDate.setInputType(InputType.TYPE_NULL);
        editStartDate.setText(strStartDate);
        editStartDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Only the finger-up event opens a picker, and returning true consumes that touch;
                // other actions return false and fall through to the default handling.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    // The picker opens on the currently stored start date, and on set it updates
                    // both the stored fields and the shown text.
                    datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker view, int year, int month,
                                              int day) {
                            // The picker's month is 0-based like Calendar's, so it is stored as
                            // is.
                            mStartYear = year;
                            mStartMonth = month;
                            mStartDay = day;

                            String strDate = mCommon.getLocalDate(context, year, month, day, Constants.DATE_FORMAT_MEDIUM);
                            editStartDate.setText(strDate);
                        }
                    }, mStartYear, mStartMonth, mStartDay);
                    // 最大日付をセット
                    datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                    datePickerDialog.show();
                    return true;
                }
                return false;
            }
        });

        // 日付
        editEndDate = findViewById(R.id.editDateEnd);
        editEndDate.setInputType(InputType.TYPE_NULL);
        editEndDate.setText(strEndDate);
        // Mirrors the start field's handler, but writes the end year, month and day instead.
        editEndDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            mEndYear = year;
                            mEndMonth = month;
                            mEndDay = day;

                            String strDate = mCommon.getLocalDate(context, year, month, day, Constants.DATE_FORMAT_MEDIUM);
                            editEndDate.setText(strDate);
                        }
                    }, mEndYear, mEndMonth, mEndDay);
                    // 最大日付をセット
                    datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                    datePickerDialog.show();
                    return true;
                }
                return false;
            }
        });

        // ラジオ選択
        buttonCsv = findViewById(R.id.buttonCsv);
        // CSV starts selected.
        buttonCsv.setChecked(true);
        // Unchecking either format button checks the other, so clearing one choice switches to the
        // other format instead of leaving both off.
        buttonCsv.addOnCheckedChangeListener(new MaterialButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MaterialButton button, boolean isChecked) {
                if (!isChecked) {
                    buttonPdf.setChecked(true);
                }
            }
        });
        // The CSV listener above refers to buttonPdf before this assignment; it only runs on a
        // later check change, by which time the field is set.
        buttonPdf = findViewById(R.id.buttonPdf);
        buttonPdf.addOnCheckedChangeListener(new MaterialButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MaterialButton button, boolean isChecked) {
                if (!isChecked) {
                    buttonCsv.setChecked(true);
                }
            }
        });
        // ボタン
        buttonOutput = findViewById(R.id.buttonOutput);
        buttonOutput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonCsv.isChecked()) {
                    execCsv();
                }
            }
        });

        // 色情報をセット
        mColors = mCommon.getColors(COLOR);
        // 色をセット
        setColor();

        // The reward dialog appears only when no purchase is recorded.
        if (isShowAd()) {
            // リワード設定
            setDialog();
        }
    }

    /* 広告表示するか？ */
    private boolean isShowAd() {
        /* プリファレンス */
        boolean isPurchase = mCommon.getPurchase(context);
        // True when getPurchase reports no purchase, which means ads are shown.
        return !isPurchase;
    }

    /**
     * 出力ボタン押下時の処理
     */
    private void execCsv() {
        // file is assigned on both branches before the try, so the finally block can build its URI
        // from it.
        File file;
        FileWriter data;
        PrintWriter writer = null;

        //ファイル名
        String fileName = "KumamonWeight" + Constants.CSV_EXTENSION;

        /** バージョンによるパスを取得*/
        if (Build.VERSION.SDK_INT > 19) {
            // Above API 19 the file goes into the app's own Documents folder in external files;
            // older versions write to the shared public Downloads folder. The fixed name means
            // each export replaces the last one, since FileWriter truncates an existing file.
            file = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), fileName);
        } else {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        }

        // Any exception inside, including one thrown partway through the rows, is shown in a
        // snackbar, and the finally block still shares the file whenever the writer was opened.
        try {
            //ファイル作成
            file.createNewFile();
            //書き込み準備
            data = new FileWriter(file);
            writer = new PrintWriter(data);

            //項目行
            String strToFile = "";
            // Header of twelve columns: date, time, weight, fat, west, six stamps and memo. The
            // row lines built below write the same fields in the same order.
            strToFile += getString(R.string.edit_date) + "," + getString(R.string.edit_time) + "," + getString(R.string.setting_weight) + "," + getString(R.string.setting_fat) + "," + getString(R.string.setting_west);
            strToFile += "," + getString(R.string.stamp_exercise) + "," + getString(R.string.stamp_workouts) + "," + getString(R.string.stamp_yoga);
            strToFile += "," + getString(R.string.stamp_overeating) + "," + getString(R.string.stamp_drinking) + "," + getString(R.string.stamp_toilet);
            strToFile += "," + getString(R.string.edit_memo);
            writer.println(strToFile);

            //カラム
            String[] columns = {
                    "_id",
                    "date_y",
                    "date_m",
                    "date_d",
                    "ampm_kind",
                    "weight",
                    "fat",
                    "west",
                    "memo",
                    "tag",
                    "stamp1",
                    "stamp2",
                    "stamp3",
                    "stamp4",
                    "stamp5",
                    "stamp6"
            };

            // 期間内のテーブルでループ
            int iYear = mStartYear;
            // iYear and iMonth walk month by month from the start month, and each pass queries the
            // table for that month.
            int iMonth = mStartMonth;
            int iLoop = 1;
            // The loop bound is re-read on each pass, and the first pass replaces iLoop with the
            // number of months to visit; iLoop stays 1 only when start and end share a month.
            for (int i = 0; i < iLoop; i++) {
                String strFilter = "";
                // Same year and month: a single pass, filtered by both day limits, e.g. days 1 to
                // 17.
                if (mStartYear == mEndYear && mStartMonth == mEndMonth) {
                    // 開始年月と終了年月が同じ場合、日付指定
                    strFilter = "date_y = " + mStartYear;
                    strFilter += " and date_m = " + mStartMonth;
                    strFilter += " and date_d >= " + mStartDay;
                    strFilter += " and date_d <= " + mEndDay;
                } else if (mStartYear == mEndYear) {
                    // 年が一緒の場合、差分を月の繰り返し回数とする
                    iLoop = (mEndMonth - mStartMonth) + 1;
                    // Same year: iLoop is the inclusive month span. Example, March 5 to May 20
                    // (months 2 to 4): iLoop = 3; pass 0 takes month 2 with day >= 5, pass 1 all
                    // of month 3, and pass 2 month 4 with day <= 20.
                    strFilter = "date_y = " + iYear;
                    strFilter += " and date_m = " + iMonth;
                    // The first month gets the start-day bound and the last month the end-day
                    // bound, while middle months have no day bound. With a two-month span, pass 0
                    // takes only the start bound and pass 1 only the end bound.
                    if ( i == 0 ){
                        strFilter += " and date_d >= " + mStartDay;
                    } else if ( i == iLoop - 1 ){
                        strFilter += " and date_d <= " + mEndDay;
                    }
                } else {
                    // 終了年月 - 開始年月　を月の繰り返し回数とする
                    String strStartDate = String.valueOf(mStartYear) + "/" + String.format("%02d", (mStartMonth + 1)) + "/01";
                    // Across years, the span comes from getDifferenceMonth on two first-of-month
                    // strings. For November 2024 to February 2025 these are "2024/11/01" and
                    // "2025/02/01", where the +1 turns 0-based months into calendar numbers. The
                    // day bounds then follow the same first-month and last-month rule.
                    String strEndDate = String.valueOf(mEndYear) + "/" + String.format("%02d", (mEndMonth + 1)) + "/01";
                    iLoop = mCommon.getDifferenceMonth(strEndDate, strStartDate);
                    strFilter = "date_y = " + iYear;
                    strFilter += " and date_m = " + iMonth;
                    if ( i == 0 ){
                        strFilter += " and date_d >= " + mStartDay;
                    } else if ( i == iLoop - 1 ){
                        strFilter += " and date_d <= " + mEndDay;
                    }
                }

                // 指定期間のレコード
                Cursor cursor = mWeightDB.query(mCommon.getTableName(iMonth), columns, strFilter, null, null);
                //レコード
                if (cursor.moveToFirst()) {
                    // Every row that matches the filter becomes one line; the filter holds the
                    // year as well as the month, so the month's table can hold more than one year.
                    do {
                        /** 年月日 */
                        int iCursorYear = cursor.getInt(cursor.getColumnIndex("date_y"));
                        int iCursorMonth = cursor.getInt(cursor.getColumnIndex("date_m"));
                        int iCursorDay = cursor.getInt(cursor.getColumnIndex("date_d"));
                        // The stored 0-based month goes straight to getLocalDate, the same way the
                        // picker values do.
                        String strDate = mCommon.getLocalDate(DataOutputActivity.this, iCursorYear, iCursorMonth, iCursorDay, Constants.DATE_FORMAT_MEDIUM);
                        int ampmKind = cursor.getInt(cursor.getColumnIndex("ampm_kind"));
                        String weight = cursor.getString(cursor.getColumnIndex("weight"));
                        String fat = cursor.getString(cursor.getColumnIndex("fat"));
                        String west = cursor.getString(cursor.getColumnIndex("west"));
                        String stamp1 = cursor.getString(cursor.getColumnIndex("stamp1"));
                        String stamp2 = cursor.getString(cursor.getColumnIndex("stamp2"));
                        String stamp3 = cursor.getString(cursor.getColumnIndex("stamp3"));
                        String stamp4 = cursor.getString(cursor.getColumnIndex("stamp4"));
                        String stamp5 = cursor.getString(cursor.getColumnIndex("stamp5"));
                        String stamp6 = cursor.getString(cursor.getColumnIndex("stamp6"));
                        String memo = cursor.getString(cursor.getColumnIndex("memo"));
                        // ampm_kind is 1-based: kind 1 maps to arrItem[0]. A kind of 0 or beyond
                        // the array throws, which the catch turns into a snackbar.
                        // The date and memo are quoted: medium dates such as "Dec 5, 2025" hold a
                        // comma, and a memo may hold commas, quotes or line breaks.
                        strToFile = "\"" + strDate + "\"," + arrItem[ampmKind - 1] + "," + weight + "," + fat + "," + west;
                        strToFile += "," + stamp1 + "," + stamp2 + "," + stamp3;
                        strToFile += "," + stamp4 + "," + stamp5 + "," + stamp6;
                        // Each quote inside the memo is doubled so the quoted field stays whole,
                        // e.g. say "hi" becomes "say ""hi""".
                        strToFile += ",\"" + String.valueOf(memo).replace("\"", "\"\"") + "\"";
                        writer.println(strToFile);
                    } while (cursor.moveToNext());
                }
                // Each month's cursor is closed before the next pass opens another.
                cursor.close();

                // Moves on to the next month, wrapping from 11 to 0 and raising the year, e.g.
                // December 2024 (11) is followed by January 2025 (0).
                iMonth++;
                if (iMonth == 12) {
                    iYear++;
                    iMonth = 0;
                }
            }
        } catch (FileNotFoundException e) {
            // Both catch blocks show the exception's localized message in a long snackbar tinted
            // with the theme's dark primary color.
            e.printStackTrace();
            //スナックバーをだす
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_LONG);
            View snackBarView = snackbar.getView();
            snackBarView.setBackgroundColor(getResources().getColor(mColors.getColorPrimaryDark()));
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
            //スナックバーをだす
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_LONG);
            View snackBarView = snackbar.getView();
            snackBarView.setBackgroundColor(getResources().getColor(mColors.getColorPrimaryDark()));
            snackbar.show();
        } finally {
            // writer is non-null only once the FileWriter has opened, so a failure to create or
            // open the file shares nothing; after that point the file is shared even if writing
            // stopped early.
            if (writer != null) {
                // Closing flushes the buffered lines before another app reads the file.
                writer.close();
                //Uri作成
                String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
                // The MIME type is looked up from the file's extension, lower-cased first.
                String mMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
                // FileProvider hands out a content URI instead of a raw path; the authority is the
                // package name plus ".provider" and has to match the provider the app declares.
                Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);

                //インテントで渡す
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType(mMimeType);
                i.putExtra(Intent.EXTRA_STREAM, uri);
                // The read grant lets the receiving app open the content URI.
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(i);
            }
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On back key-down, doBack opens settings and finishes this screen; the event still goes
        // on to the default dispatch afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                //戻る
                doBack();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar up arrow takes the same route as the back key.
            case android.R.id.home:
                doBack();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /* 戻る処理 */
    private void doBack(){
        // Opens the settings screen explicitly instead of relying on the back stack, then finishes
        // so that this screen is not left behind it.
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
        this.finish();
    }

    /**
     * 色設定処理
     */
    private void setColor() {
        //レイアウト
        constraintBase = findViewById(R.id.constraintBase);
        // Colors returns resource ids of color strings, which are read with getString and parsed
        // into color ints.
        constraintBase.setBackgroundColor(Color.parseColor(getString(mColors.getColorBackground())));

        // Both date fields take the theme's primary color as their text color.
        int textColor = Color.parseColor(getString(mColors.getColorPrimary()));

        //年月日
        editStartDate.setTextColor(textColor);
        editEndDate.setTextColor(textColor);
    }

    /* リワード広告設定 */
    private void setDialog() {
        // The progress dialog is built here but only shown once the user accepts the ad in
        // setVamp.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.dig_wait));
        // OK loads the rewarded ad, and Cancel leaves for the settings screen through doBack.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(getString(R.string.app_name));
        dialog.setMessage(getString(R.string.dialog_reward_message));
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // VAMP を設定
                setVamp();
            }
        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doBack();
            }
        });
        dialog.create().show();
    }

    /**
     * Shows the wait dialog, then loads a rewarded ad for the zone id held in resources; the ad is
     * shown from onReceive once it has loaded.
     */
    private void setVamp(){
        // VAMP を初期化
        progressDialog.show();
        vamp = VAMP.getVampInstance(this, getString(R.string.adg_reward_id));
        vamp.setVAMPListener(new VAMPListener() {
            @Override
            public void onReceive(String zoneId, String name) {
                // The wait dialog is closed before vamp.show so that it does not sit over the ad.
                if ( progressDialog != null ){
                    progressDialog.dismiss();
                }
                vamp.show();
            }

            @Override
            public void onOpen(String zoneId, String name) {
            }

            @Override
            public void onClose(String zoneId, String name, boolean complete) {
            }

            // A load failure only logs and closes the wait dialog; the user stays on this screen
            // with no ad.
            @Override
            public void onFailedToLoad(VAMPError errorCode, String name) {
                Log.e(TAG, "onFailedToLoad() " + errorCode);
                if ( progressDialog != null ){
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailedToShow(VAMPError errorCode, String name) {
                Log.e(TAG, "onFailedToShow() " + errorCode);
            }

            @Override
            public void onExpired(String zoneId) {
            }

            @Override
            public void onComplete(String zoneId, String name) {
                Log.d(TAG, "onComplete(" + zoneId + name + ")");
            }
        });
        // The advanced callbacks only log the load start and the load result.
        vamp.setAdvancedListener(new AdvancedListener() {
            @Override
            public void onLoadStart(String zoneId, String name) {
                Log.d(TAG, "onLoadStart(" + zoneId + name + ")");
            }

            @Override
            public void onLoadResult(String zoneId, boolean isSuccess, String name, String errorDescription) {
                Log.d(TAG, "onLoadResult(" + zoneId + ") " + errorDescription);
            }
        });
        // テストモードのセット
        VAMP.setTestMode(getResources().getBoolean(R.bool.adg_test_mode));
        // Test and debug modes follow the same resource flag, and both are set before load.
        VAMP.setDebugMode(getResources().getBoolean(R.bool.adg_test_mode));
        vamp.load();
        return;
    }

}
