/*
 * Shared helpers for the app's screens: unit rounding and conversion, numeric date keys and locale
 * date text, age and BMI wording, weight-chart data read from per-month daily tables, backups, a
 * daily reminder alarm, screen-capture sharing, the in-app review prompt and colour palettes. Many
 * date helpers build a "y/m/d" string and parse it with the legacy Date(String) constructor, so
 * month arguments are zero-based on input and shifted by one before text or keys are made. Each
 * call to either chart builder overwrites the instance fields dMinDay, dMaxDay, fMinWeight and
 * fMaxWeight, so one instance carries the range of the chart it built last. Database helpers take
 * an open WeightDB and close every cursor they open.
 */
package jp.co.telrerel.kumamonweight.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.DashPathEffect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import jp.co.telrerel.kumamonweight.R;
import jp.co.telrerel.kumamonweight.db.WeightBackup;
import jp.co.telrerel.kumamonweight.db.WeightDB;
import jp.co.telrerel.kumamonweight.receiver.AlarmReceiver;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *
 * 共通処理
 *
 */

public class Common {

    /**
     * The "00" pattern pads to at least two digits and never truncates: year 2024 stays "2024",
     * month 3 becomes "03", day 5 becomes "05". Joined together they give date keys such as
     * 20240305.
     */
    final DecimalFormat frmt00 = new DecimalFormat("00");
    /**
     * Date bounds of the span the last chart builder covered: the day after the start date at
     * 00:00, and the selected date at 12:00.
     */
    private Date dMaxDay = null;
    private Date dMinDay = null;
    /**
     * Vertical range of the last chart build, taken from the smallest and largest readings with a
     * 0.1% margin and, for weight, widened to include the target weight.
     */
    private float fMaxWeight = 0;
    private float fMinWeight = 0;

    /*
     * 正規の購入者かを判別
     */
    private static boolean isPaymentApp(Context context) {
        // The package lookup does not affect the result; only the stored purchase preference does.
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int flags = ai.flags;

        // 購入有無
        boolean purchase = false;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Only a stored value of exactly 1 counts as purchased. A missing key reads as the default
        // 0, and any other number gives false.
        if (pref.getInt(context.getString(R.string.pref_purchase_val), 0) == 1) {
            purchase = true;
        }

        return purchase;
    }

    /*
     * デバイスの判別
     */
    public static boolean isTablet(Context context) {
        // The flag comes from a boolean resource, so the system picks it through resource
        // qualifiers for the current device configuration, not through a runtime size check.
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    /*
     * アプリのバージョンを取得
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Starts as "" so the caller gets an empty string instead of an exception when the package
        // lookup fails.
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /*
     * 日付を分解する
     */
    public String[] explode(String str, String delimiter) {
        // StringTokenizer treats every character of delimiter as a separator and drops empty
        // tokens, so "2024//05" split on "/" gives {"2024", "05"}, not three entries. Callers must
        // not assume a fixed array length.
        StringTokenizer stk = new StringTokenizer(str, delimiter);
        String[] arr = new String[stk.countTokens()];
        for (int i = 0; stk.hasMoreTokens(); i++) {
            arr[i] = stk.nextToken();
        }
        return arr;
    }

    /*
     * NullまたはEmptyを判別する
     */
    public Boolean isNullOrEmpty(String str) {
        // True for null or a zero-length string; a string of spaces is not empty.
        return TextUtils.isEmpty(str);
    }


    /*
     * 2桁の数字のみにして返却する
     * */
    public float getMatch(float f) {
        float res = 0;

        // Math.round on a float returns an int, so the value is scaled, rounded and scaled back:
        // 65.456 becomes 6545.6, then 6546, then 65.46. Ties round toward positive infinity.
        res = Math.round(f * 100) / 100f;

        return res;
    }

    /*
     * 1桁の数字のみにして返却する
     * */
    public float getMatchOne(float f) {
        float res = 0;

        // Same scaling with one decimal: 72.36 becomes 723.6, then 724, then 72.4. Because
        // Math.round rounds ties upward, -0.25 becomes -2.5, then -2, then -0.2.
        res = Math.round(f * 10) / 10f;

        return res;
    }

    /*
     * 数値の入力時に使用する
     * 0の場合は符号をつけず、それ以外は符号つきで返却する
     * */
    public String getMatchOneCode(float f) {
        String res = "";

        // Rounding happens before the sign test, so tiny values collapse to zero and lose their
        // sign: -0.04 becomes 0.0.
        f = Math.round(f * 10) / 10f;// 四捨五入を行う
        res = String.valueOf(f);
        // Positive numbers get an explicit "+" (1.25 becomes "+1.3"). Negative ones keep the minus
        // from String.valueOf ("-0.3"), and zero stays "0.0".
        if (f > 0) res = "+" + res;

        return res;
    }

    /*
     * 身長の単位変換を行う
     * cm -> inchは指定のfに2.54を乗じる
     * inch -> cmは指定のfを2.54で除する
     * */
    public float getHeightConvert(float f, int iFrom, int iTo) {
        // Only iFrom sets the direction; iTo is only compared for equality. If both are equal, or
        // iFrom is neither unit, f comes back unchanged and unrounded.
        float res = f;
        if (iFrom != iTo) {
            if (iFrom == Constants.UNIT_CM) {
                // Multiplying by 2.54 turns an inch figure into centimetres: 67 becomes 170.18,
                // rounded to 170.2. Callers pass the wanted unit as iFrom.
                res = getMatchOne(f * 2.54F);
            } else if (iFrom == Constants.UNIT_INCH) {
                // Dividing by 2.54 turns a centimetre figure into inches: 170 becomes 66.93,
                // rounded to 66.9.
                res = getMatchOne(f / 2.54F);
            }
        }

        return res;
    }

    /*
     * 体重の単位変換を行う
     * kg -> lbは指定のfに0.45359236を乗じる
     * lb -> kgは指定のfを0.45359236で除する
     * */
    public float getWeightConvert(float f, int iFrom, int iTo) {
        // As with height, iFrom alone chooses the direction. The chart builders and
        // getTargetWeight pass the display unit as iFrom and the stored unit of the reading as
        // iTo.
        float res = f;
        if (iFrom != iTo) {
            if (iFrom == Constants.UNIT_KG) {
                // Multiplying by 0.45359236 turns pounds into kilograms: 150 becomes 68.0388,
                // rounded to 68.0.
                res = getMatchOne(f * 0.45359236F);
            } else if (iFrom == Constants.UNIT_LB) {
                // Dividing by 0.45359236 turns kilograms into pounds: 68 becomes 149.91, rounded
                // to 149.9.
                res = getMatchOne(f / 0.45359236F);
            }
        }

        return res;
    }

    /*
     * 月(0始まり)から月別テーブル名(dailys01～dailys12)を取得
     * */
    public String getTableName(int iVal) {
        String strPeriod = "";
        // A DecimalFormat fixed to Locale.JAPAN keeps the table name in ASCII digits whatever the
        // default locale is. Month 0 gives "dailys01" and 11 gives "dailys12"; there is no range
        // check on iVal.
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.JAPAN);
        df.applyPattern("00");
        strPeriod = "dailys" + df.format(iVal + 1);

        return strPeriod;
    }

    /*
     * 現在の年月日を取得する
     * */
    public long getNowDateKey() {
        Calendar cal = Calendar.getInstance();
        int iYear = cal.get(Calendar.YEAR); // 年
        int iMonth = cal.get(Calendar.MONTH); // 月
        int iDay = cal.get(Calendar.DAY_OF_MONTH);// 日

        String yyyymmdd = "" + frmt00.format(iYear);
        yyyymmdd += frmt00.format(iMonth + 1);
        yyyymmdd += frmt00.format(iDay);

        // Today as a yyyyMMdd number, e.g. 5 March 2024 becomes 20240305. Numeric order of these
        // keys matches date order.
        return Long.parseLong(yyyymmdd);
    }

    /*
     * 指定の年月日を取得する
     * */
    public long getDateKey(int year, int month, int day) {
        // The month argument is zero-based, as from Calendar.MONTH, so (2024, 2, 5) gives
        // 20240305. The chart builders use this key as the _id of daily rows.
        String yyyymmdd = "" + frmt00.format(year);
        yyyymmdd += frmt00.format(month + 1);
        yyyymmdd += frmt00.format(day);

        return Long.parseLong(yyyymmdd);
    }

    /*
     * 現在の年月日時分秒を取得する
     * */
    public long getNowDateTimeKey() {
        Calendar cal = Calendar.getInstance();
        int iYear = cal.get(Calendar.YEAR); // 年
        int iMonth = cal.get(Calendar.MONTH); // 月
        int iDay = cal.get(Calendar.DAY_OF_MONTH);// 日
        int iHour = cal.get(Calendar.HOUR_OF_DAY);// 時
        int iMinute = cal.get(Calendar.MINUTE);// 分
        int iSecond = cal.get(Calendar.SECOND);// 秒

        // Six zero-padded fields give a 14-digit key such as 20240305143007 for 14:30:07, which
        // fits easily in a long.
        String yyyymmddhhiiss = "" + frmt00.format(iYear);
        yyyymmddhhiiss += frmt00.format(iMonth + 1);
        yyyymmddhhiiss += frmt00.format(iDay);
        yyyymmddhhiiss += frmt00.format(iHour);
        yyyymmddhhiiss += frmt00.format(iMinute);
        yyyymmddhhiiss += frmt00.format(iSecond);

        return Long.parseLong(yyyymmddhhiiss);
    }

    /*
     * 指定日の現在時間を取得する
     * */
    public long getNowDateTimeKey(String strSelDate) {
        // strSelDate must be a "yyyy/MM/dd" string that Date(String) accepts. The result keeps
        // that date and takes hours, minutes and seconds from the current clock.
        Date dt1 = new Date(strSelDate + " " + getNowTime());
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(dt1);

        int iYear = cal1.get(Calendar.YEAR); // 年
        int iMonth = cal1.get(Calendar.MONTH); // 月
        int iDay = cal1.get(Calendar.DAY_OF_MONTH);// 日
        int iHour = cal1.get(Calendar.HOUR_OF_DAY);// 時
        int iMinute = cal1.get(Calendar.MINUTE);// 分
        int iSecond = cal1.get(Calendar.SECOND);// 秒

        String yyyymmddhhiiss = "" + frmt00.format(iYear);
        yyyymmddhhiiss += frmt00.format(iMonth + 1);
        yyyymmddhhiiss += frmt00.format(iDay);
        yyyymmddhhiiss += frmt00.format(iHour);
        yyyymmddhhiiss += frmt00.format(iMinute);
        yyyymmddhhiiss += frmt00.format(iSecond);

        return Long.parseLong(yyyymmddhhiiss);
    }

    /*
     * 現在時刻を取得する(HH:mm:ss)
     * */
    public String getNowTime() {
        StringBuilder time = new StringBuilder();
        Calendar cal = Calendar.getInstance();
        int iHour = cal.get(Calendar.HOUR_OF_DAY);// 時
        int iMinute = cal.get(Calendar.MINUTE);// 分
        int iSecond = cal.get(Calendar.SECOND);// 秒

        time.append("" + frmt00.format(iHour));
        time.append(":");
        time.append(frmt00.format(iMinute));
        time.append(":");
        time.append(frmt00.format(iSecond));

        // Always 24-hour and zero-padded, e.g. "09:05:03", whatever the user's clock setting.
        return time.toString();
    }

    /*
     * ロケールの言語による年月日の表示にする
     * style
     * 1:ロング
     * 2:ミディアム
     * それ以外:ショート
     * */
    public String getLocalDate(Context context, int iYear, int iMonth, int iDay, int style) {
        String strDate = "";

        // A year or day of 0 marks an unset date, and the result is then an empty string.
        if ((iYear != 0) && (iDay != 0)) {
            java.text.DateFormat df;
            if (style == Constants.DATE_FORMAT_LONG) {
                // The Android DateFormat factories follow the user's locale and, for the short
                // form, the system date-order setting.
                df = android.text.format.DateFormat.getLongDateFormat(context);
            } else if (style == Constants.DATE_FORMAT_MEDIUM) {
                df = android.text.format.DateFormat.getMediumDateFormat(context);
            } else {
                df = android.text.format.DateFormat.getDateFormat(context);
            }

            // iMonth is zero-based, so (2024, 2, 5) becomes "2024/3/5" before the legacy parser
            // reads it in the default time zone.
            strDate = String.valueOf(iYear) + '/' + String.valueOf(iMonth + 1) + '/' + String.valueOf(iDay);
            Date parseDate = new Date(strDate);
            strDate = df.format(parseDate);
        }

        return strDate;
    }

    /*
     * ロケールの言語による年月日の表示にする
     * style
     * 1:ロング
     * 2:ミディアム
     * それ以外:ショート
     * */
    public String getLocalDate(Context context, Date date, int style) {
        String strDate = "";
        java.text.DateFormat df;
        // Unlike the integer overload, this one uses java.text formats for the default locale, so
        // the system date-order setting is not consulted.
        if (style == Constants.DATE_FORMAT_LONG) {
            df = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        } else if (style == Constants.DATE_FORMAT_MEDIUM) {
            df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        } else {
            df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        }
        strDate = df.format(date);

        return strDate;
    }

    /*
     * ロケールの言語による年月日の表示にする
     * kind
     * DATE_FORMAT_YM:年月
     * それ以外:年月日
     * */
    public String getLocalDate(Context context, int iYear, int iMonth, int iDay, int style, int kind) {
        String strDate = "";

        if ((iYear != 0) && (iDay != 0)) {
            // Time.set takes day, month, year in that order, with a zero-based month;
            // toMillis(false) lets daylight-saving state be worked out for that date.
            Time time = new Time();
            time.set(iDay, iMonth, iYear);
            long millis = time.toMillis(false);
            int flag = 0;
            if (kind == Constants.DATE_FORMAT_YM) {
                // Only the year-month kind sets flags: year shown, day hidden, month abbreviated.
                // Flag 0 leaves the layout to the DateUtils defaults.
                flag = DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH;
            }
            strDate = DateUtils.formatDateTime(context, millis, flag);
        }

        return strDate;
    }

    /*
     * 選択された日付を取得する
     * intDay：加算する日数、例）1日後の場合は1と指定する
     * */
    public int[] getDate(int iYear, int iMonth, int iDay, int intDay) {
        int[] date = new int[3];//return value

        // Returns {0, 0, 0} when the year or day is 0.
        if ((iYear != 0) && (iDay != 0)) {
            String strDate = String.valueOf(iYear) + '/' + String.valueOf(iMonth + 1) + '/' + String.valueOf(iDay);
            Date parseDate = new Date(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(parseDate);
            // Calendar.add rolls across month and year ends: (2024, 0, 31) plus 1 gives {2024, 1,
            // 1}, and a negative intDay moves back the same way. The month in the result stays
            // zero-based.
            cal.add(Calendar.DATE, intDay);
            date[0] = cal.get(Calendar.YEAR);
            date[1] = cal.get(Calendar.MONTH);
            date[2] = cal.get(Calendar.DATE);
        }

        return date;
    }

    /*
     * 指定日に月数を加算した日付のキーを取得する
     * intMonth：加算する月数、例）1か月後の場合は1と指定する
     * */
    public long getDateAddMonth(int iYear, int iMonth, int iDay, int intMonth) {
        long ret = 0;
        // Returns 0 when the year or day is 0.
        if ((iYear != 0) && (iDay != 0)) {
            String strDate = String.valueOf(iYear) + '/' + String.valueOf(iMonth + 1) + '/' + String.valueOf(iDay);
            Date parseDate = new Date(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(parseDate);
            // Adding months clamps the day to the end of a shorter month: 31 January 2024 plus one
            // month gives 29 February.
            cal.add(Calendar.MONTH, intMonth);

            String key = frmt00.format(cal.get(Calendar.YEAR));
            key += frmt00.format(cal.get(Calendar.MONTH));
            key += frmt00.format(cal.get(Calendar.DAY_OF_MONTH));
            ret = Long.parseLong(key);
        }
        return ret;
    }

    /*
     * 選択月の最終日を取得する
     * */
    public Integer getLastDay(int iYear, int iMonth) {
        Integer intRet = 0;
        // The month is zero-based on input and made one-based for the parser, so (2024, 1) reads
        // "2024/2/1" and getActualMaximum returns 29.
        String strDate = String.valueOf(iYear) + '/' + String.valueOf(iMonth + 1) + '/' + String.valueOf(1);
        Date parseDate = new Date(strDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate);

        intRet = calendar.getActualMaximum(Calendar.DATE);
        return intRet;
    }

    /*
     * 「strDate1」→「strDate2」に変更した時、いくつ年月がずれたのかを返す。
     * 例「2016/01/01」→「2016/11/01」とした場合は「-10」が返され10ヶ月ずれた事になる。
     */
    public int getDifferenceMonth(String strDate1, String strDate2) {
        int ret;
        // The callers build "yyyy/MM/dd" strings, so they are parsed in that form whatever the
        // default locale is.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        Date cDate1 = null;
        Date cDate2 = null;

        try {
            // A string that fails to parse is only logged; its Date stays null and is passed on
            // unchanged to the Date overload.
            cDate1 = df.parse(strDate1);
            cDate2 = df.parse(strDate2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        ret = getDifferenceMonth(cDate1, cDate2);

        return ret;
    }

    /*
     * 「cDate1」→「cDate2」に変更した時、いくつ年月がずれたのかを返す。
     * 例「2016/01/01」→「2016/11/01」とした場合は「-10」が返され10ヶ月ずれた事になる。
     */
    public int getDifferenceMonth(Date cDate1, Date cDate2) {
        int count = 0;

        Calendar c1 = Calendar.getInstance();
        c1.setTime(cDate1);
        // Both calendars move to day 1, so only year and month count; 2016/01/31 and 2016/01/01
        // are the same month here.
        c1.set(Calendar.DAY_OF_MONTH, 1);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(cDate2);
        c2.set(Calendar.DAY_OF_MONTH, 1);

        // cDate1がcDate2より過去の場合
        if (c1.before(c2)) {
            // From 2016/01 to 2016/11 this loop runs ten times, ending with c1 equal to c2 and
            // count -10.
            while (c1.before(c2)) {
                //cDate1がcDate2と一致するまで+1ヶ月していく
                c1.add(Calendar.MONTH, 1);
                count -= 1;//ずれた月をマイナスする
            }
        } else {
            // Otherwise c1 steps back one month at a time until it falls before c2, adding one per
            // step.
            while (c1.before(c2) == false) {
                //cDate1がcDate2より前になるまで-1ヶ月していく
                c1.add(Calendar.MONTH, -1);
                count += 1;//ずれた月をプラスする
            }
        }

        return count;
    }

    /*
     * 指定された日時をロケールの時刻表示にして返す
     * */
    public String getLocalTime(Context context, int iYear, int iMonth, int iDay, int iHour, int iMinute, int style) {
        String time = "";
        // The time format follows the user's 12- or 24-hour setting, so 14:07 may come out as
        // "2:07 PM".
        java.text.DateFormat df = android.text.format.DateFormat.getTimeFormat(context);
        String strDate = String.valueOf(iYear) + '/' + String.valueOf(iMonth + 1) + '/' + String.valueOf(iDay);
        strDate += ' ';
        // Minutes are not padded, e.g. "2024/3/5 14:7", which the legacy Date(String) parser still
        // reads.
        strDate += String.valueOf(iHour) + ':' + String.valueOf(iMinute);

        Date parseDate1 = new Date(strDate);

        time = df.format(parseDate1);

        return time;
    }

    /*
     * 分単位を1:00のようにして返す
     * */
    public String getTimeFromInt(int iMinutes) {
        StringBuilder str = new StringBuilder();
        // Hours are not wrapped at 24: 90 gives "01:30" and 1500 gives "25:00".
        int hour = iMinutes / 60;
        int minute = iMinutes % 60;
        str.append(String.format("%02d", hour));
        str.append(Constants.COLON);
        str.append(String.format("%02d", minute));

        return str.toString();
    }

    /*
     * integerを金額表示のストリングにする
     * */
    public String getLocalMoney(int iAmount) {
        // Uses the default locale's currency symbol and its usual number of decimal places, so the
        // same amount prints differently on devices with different region settings.
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        String money = nf.format(iAmount);

        return money;
    }

    /*
     * floatを金額表示のストリングにする
     * */
    public String getLocalMoney(float fAmount) {
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        String money = nf.format(fAmount);

        return money;
    }

    /*
     * int/floatを表示数値のフォーマットをかけるのとロケールの数値表示にして返却する
     * */
    public String getLocalNumber(float fAmount, String strUnit) {
        Locale locale = Locale.getDefault();
        // Uses the default locale's grouping and decimal mark, at most three fraction digits, with
        // the unit appended directly: 65.5 with "kg" gives "65.5kg" in English and "65,5kg" in
        // German.
        NumberFormat nf = NumberFormat.getNumberInstance(locale);
        String number = nf.format(fAmount) + strUnit;

        return number;
    }

    /*
     * ネット接続が可能かを判別する
     * */
    public boolean isConnected(Context context) {
        boolean isConnected = false;
        // ConnectivityManager の取得
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        // With no active network, getActiveNetworkInfo returns null and the method reports false.
        if (manager.getActiveNetworkInfo() != null) {
            // NetworkInfo の取得
            info = manager.getActiveNetworkInfo();
            isConnected = info.isConnected();
        }

        return isConnected;
    }

    /*
     * 年/月/日の状態で返却する
     * */
    public String getYmd(int[] date) {
        String strYmd = "";
        // Expects the month at the Constants.MONTH slot to be zero-based: year 2024, month 2, day
        // 5 gives "2024/03/05".
        strYmd = "" + frmt00.format(date[Constants.YEAR]);
        strYmd += "/";
        strYmd += frmt00.format(date[Constants.MONTH] + 1);
        strYmd += "/";
        strYmd += frmt00.format(date[Constants.DAY]);

        return strYmd;
    }

    /*
     * 年/月/日の状態で返却する
     * */
    public String getNowDate() {
        String strYmd = "";
        Calendar cal = Calendar.getInstance();
        int iYear = cal.get(Calendar.YEAR); // 年
        int iMonth = cal.get(Calendar.MONTH); // 月
        int iDay = cal.get(Calendar.DAY_OF_MONTH);// 日
        // Zero-padded "yyyy/MM/dd", so strings made here sort by date when compared as text, which
        // getOld depends on.
        strYmd = "" + frmt00.format(iYear);
        strYmd += "/";
        strYmd += frmt00.format(iMonth + 1);
        strYmd += "/";
        strYmd += frmt00.format(iDay);

        return strYmd;
    }

    /*
     * 曜日を返却する
     * */
    public String getWeek(Context context, int iYear, int iMonth, int iDay) {
        String strWeek = "";
        if ((iYear != 0) && (iDay != 0)) {
            // Medium-length weekday names in the current locale, ordered so that each index is
            // Calendar's DAY_OF_WEEK value minus one.
            String strWeekArr[] = {
                    DateUtils.getDayOfWeekString(Calendar.SUNDAY, DateUtils.LENGTH_MEDIUM),
                    DateUtils.getDayOfWeekString(Calendar.MONDAY, DateUtils.LENGTH_MEDIUM),
                    DateUtils.getDayOfWeekString(Calendar.TUESDAY, DateUtils.LENGTH_MEDIUM),
                    DateUtils.getDayOfWeekString(Calendar.WEDNESDAY, DateUtils.LENGTH_MEDIUM),
                    DateUtils.getDayOfWeekString(Calendar.THURSDAY, DateUtils.LENGTH_MEDIUM),
                    DateUtils.getDayOfWeekString(Calendar.FRIDAY, DateUtils.LENGTH_MEDIUM),
                    DateUtils.getDayOfWeekString(Calendar.SATURDAY, DateUtils.LENGTH_MEDIUM)
            };

            String strDate = String.valueOf(iYear) + '/' + String.valueOf(iMonth + 1) + '/' + String.valueOf(iDay);
            Date parseDate = new Date(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(parseDate);

            // Sunday is 1 and Saturday 7 in Calendar, so the switch covers every possible value;
            // the string stays empty only for an unset date.
            int iDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            switch (iDayOfWeek) {
                case Calendar.SUNDAY://日曜日	1
                    strWeek = strWeekArr[0];
                    break;
                case Calendar.MONDAY://月曜日	2
                    strWeek = strWeekArr[1];
                    break;
                case Calendar.TUESDAY://火曜日	3
                    strWeek = strWeekArr[2];
                    break;
                case Calendar.WEDNESDAY://水曜日	4
                    strWeek = strWeekArr[3];
                    break;
                case Calendar.THURSDAY://木曜日	5
                    strWeek = strWeekArr[4];
                    break;
                case Calendar.FRIDAY://金曜日	6
                    strWeek = strWeekArr[5];
                    break;
                case Calendar.SATURDAY://土曜日	7
                    strWeek = strWeekArr[6];
                    break;
            }
        }

        return strWeek;
    }

    /*
     * 年齢を返却する
     * */
    public int[] getOld(String strBirthday, String strSelectDate) {
        // Returns {years, months, days}. Both strings must be zero-padded "yyyy/MM/dd", since
        // fields are cut by fixed positions.
        int[] date = new int[3];
        java.util.Date date_cu = null;
        int t_year = 0;
        String t_month = "";
        String t_day = "";

        // An empty or null selected date falls back to today.
        if (isNullOrEmpty(strSelectDate)) {
            //指定更新日が無ければ本日の日付をセット
            strSelectDate = getNowDate();
        }
        // Text comparison works because both dates are zero-padded. A selected date on or before
        // the birthday leaves the result {0, 0, 0}.
        if (strSelectDate.compareTo(strBirthday) > 0) {
            t_year = Integer.parseInt(strBirthday.substring(0, 4));
            t_month = strBirthday.substring(5, 7);
            t_day = strBirthday.substring(8);
            date_cu = new java.util.Date(t_year, Integer.parseInt(t_month) - 1, Integer.parseInt(t_day));

            Calendar calendar = Calendar.getInstance();
            int iYear_today = calendar.get(Calendar.YEAR);
            int iMonth_today = calendar.get(Calendar.MONTH) + 1;
            int iDate_today = calendar.get(Calendar.DATE);

            if (!isNullOrEmpty(strSelectDate)) {
                iYear_today = Integer.parseInt(strSelectDate.substring(0, 4));
                iMonth_today = Integer.parseInt(strSelectDate.substring(5, 7));
                iDate_today = Integer.parseInt(strSelectDate.substring(8));
            }

            //何歳:今年ーバースデー
            int iYear_total = iYear_today - t_year;

            //何ヶ月:今月ーバースデー
            int iMonth_total = (iMonth_today - Integer.parseInt(t_month));

            if (iMonth_total < 0) {
                iYear_total--;
            }

            // Adding 12 before taking the remainder keeps the month count in 0 to 11 even when the
            // difference was negative, e.g. -3 becomes 9.
            iMonth_total += 12;

            //12で余りを作る
            iMonth_total %= 12;

            // For the example above this is 10 minus 20, or -10, which triggers the borrow below.
            int iDate_total = (iDate_today - Integer.parseInt(t_day));

            // A day-of-month underflow borrows one month: the days left in the birth month are
            // added to the selected day. For a January birthday on the 20th that is 31 minus 20,
            // or 11, plus 10, giving 21 days.
            if (iDate_total < 0) {
                Calendar calCurrent = Calendar.getInstance();
                calCurrent.set(date_cu.getYear(), date_cu.getMonth(), date_cu.getDate()); //誕生月
                int iEndDay = calCurrent.getActualMaximum(Calendar.DAY_OF_MONTH); //誕生月の末日

                java.util.Date date_end_this_year = new java.util.Date(date_cu.getYear(), date_cu.getMonth(), iEndDay);

                long c = date_end_this_year.getTime() - date_cu.getTime(); //ミリセカンドでの日数を取得
                c = c / 1000 / 60 / 60 / 24; // ミリセカンドから日に変更
                iDate_total = (int) c + iDate_today; //ラストまでの日数と本日の経過をプラスする。
                // When the month count is already 0, borrowing a month also takes one year off:
                // 2000/03/20 to 2024/03/10 ends as {23, 11, 21}.
                if (iMonth_total <= 0) {
                    iYear_total--;
                }
                // Adding 11 and taking the remainder subtracts one month without going negative: 2
                // becomes 1, and 0 becomes 11.
                iMonth_total += 11;
                iMonth_total %= 12;
            }

            date[0] = iYear_total;
            date[1] = iMonth_total;
            date[2] = iDate_total;
        }

        return date;
    }

    /*
     * 年齢を返却する
     * */
    public String setOld(Context context, String strBirthday, String strSelectDate) {
        String age = "";
        if (!isNullOrEmpty(strBirthday)) {
            // "00/01/00" is treated like a missing birthday and yields an empty string.
            if (!strBirthday.equals("00/01/00")) {
                int Age[] = new int[3];

                if (isNullOrEmpty(strSelectDate)) {
                    strSelectDate = getNowDate();//Bmiは指定日も考慮する
                }

                // Each non-zero part becomes a plural string, joined by the delimiter resource
                // only between parts that are shown, so {24, 0, 21} gives the year text, a
                // delimiter, then the day text. {0, 0, 0} gives "".
                Age = getOld(strBirthday, strSelectDate);
                boolean isFirst = false;

                if (Age[0] != 0) {
                    age += context.getResources().getQuantityString(R.plurals.plural_year, Age[0], Age[0]);
                    isFirst = true;
                }
                if (Age[1] != 0) {
                    if (isFirst) age += context.getString(R.string.delimiter);
                    age += context.getResources().getQuantityString(R.plurals.plural_month, Age[1], Age[1]);
                    isFirst = true;
                }
                if (Age[2] != 0) {
                    if (isFirst) {
                        age += context.getString(R.string.delimiter);
                    }
                    age += context.getResources().getQuantityString(R.plurals.plural_day, Age[2], Age[2]);
                }
            }
        }

        return age;
    }

    //画面遷移間フラグ
    //購入判別に使用する
    public boolean getPurchase(Context context) {
        boolean purchase = false;
        // Gives exactly the stored purchase flag from isPaymentApp.
        boolean isFlag = isPaymentApp(context);
        if (isFlag) {
            purchase = true;
        }

        return purchase;
    }

    /*
     * 入力された日に月数を加算した日付を取得する
     * */
    public int[] getDateAddMonth(int[] arrayDate, int intMonth) {
        int[] date = new int[3];//return value

        // The input array goes through getYmd, so its month must be zero-based.
        Date parseDate = new Date(getYmd(arrayDate));
        Calendar cal = Calendar.getInstance();
        cal.setTime(parseDate);
        // Day clamping applies as in the other month adder: {2024, 0, 31} plus 1 gives 29
        // February.
        cal.add(Calendar.MONTH, intMonth);
        int iYear = cal.get(Calendar.YEAR);
        int iMonth = cal.get(Calendar.MONTH);
        int iDay = cal.get(Calendar.DAY_OF_MONTH);

        date[Constants.YEAR] = iYear;
        // The month written back is one-based, unlike the input, so {2024, 0, 31} plus 1 comes
        // back as {2024, 2, 29}. Callers must not feed the result straight back in.
        date[Constants.MONTH] = iMonth + 1;
        date[Constants.DAY] = iDay;

        return date;
    }

    /*
     * 現在のbmi値を取得する
     * */
    public float getBmi(float fHeight, float fWeight) {
        // Assumes centimetres and kilograms: 170 cm and 65 kg give 65 / 1.7² ≈ 22.49.
        float ret = getBmi(fHeight, fWeight, true, true);

        return ret;
    }

    /*
     * 指定日の肥満度を表示する
     * f:BMI
     * */
    public String getBmiComment(Context context, float f) {
        String str = "";

        // Each band includes its lower bound and excludes its upper one, so 18.5 falls in the
        // bmi_185 band and 25.0 in the bmi_25 band. NaN matches no band and returns "", while
        // Infinity lands in the top band.
        if (f < 16.0) {
            str = context.getString(R.string.bmi_15);
        } else if (f >= 16.0 && f < 17.0) {
            str = context.getString(R.string.bmi_16);
        } else if (f >= 17.0 && f < 18.5) {
            str = context.getString(R.string.bmi_17);
        } else if (f >= 18.5 && f < 25.0) {
            str = context.getString(R.string.bmi_185);
        } else if (f >= 25.0 && f < 30.0) {
            str = context.getString(R.string.bmi_25);
        } else if (f >= 30.0 && f < 35.0) {
            str = context.getString(R.string.bmi_30);
        } else if (f >= 35.0 && f < 40.0) {
            str = context.getString(R.string.bmi_35);
        } else if (f >= 40.0) {
            str = context.getString(R.string.bmi_40);
        }

        return str;
    }

    /*
     * 指定日の体脂肪率の評価コメントを取得する
     * sex:1:male
     *     2:female
     * f:体脂肪率
     * */
    public String getBfComment(Context context, int sex, float f) {
        String strComment = "";

        // The female bands sit five points above the male ones (20/25/30 against 15/20/25) but use
        // the same four resource strings. Any sex value other than 1 or 2 returns "".
        switch (sex) {
            case 1:
                if (f < 15.0) {
                    strComment = context.getString(R.string.bf_15);
                } else if (f >= 15.0 && f < 20.0) {
                    strComment = context.getString(R.string.bf_20);
                } else if (f >= 20.0 && f < 25.0) {
                    strComment = context.getString(R.string.bf_25);
                } else if (f >= 25.0) {
                    strComment = context.getString(R.string.bf_30);
                }
                break;
            case 2:
                if (f < 20.0) {
                    strComment = context.getString(R.string.bf_15);
                } else if (f >= 20 && f < 25) {
                    strComment = context.getString(R.string.bf_20);
                } else if (f >= 25 && f < 30) {
                    strComment = context.getString(R.string.bf_25);
                } else if (f >= 30) {
                    strComment = context.getString(R.string.bf_30);
                }
                break;
        }

        return strComment;
    }

    /*
     * 指定ディレクトリ内のバックアップファイルのフルパスを並べ替えた配列にして返却する
     * */
    public static Object[] getFileList(String path) {
        //フルパス格納
        List<String> list = new ArrayList<>();
        //ディレクトリ格納
        List<String> dir = new ArrayList<>();
        // The list holds only the one given directory; it is not searched recursively.
        dir.add(path);

        File relation = new File(dir.get(0));
        // list() returns null when the path is not a readable directory; that case, an empty
        // directory and a directory with no matches all return null, never an empty array.
        if (relation.list() == null) {
            return null;
        } else if (!(relation.list().length == 0)) {
            String[] sub = null;
            sub = relation.list();

            for (int k = 0; sub.length > k; k++) {
                File data = new File(relation.getPath() + "/" + sub[k]);
                if (!(data.isDirectory())) {
                    // Only plain files whose names end with Constants.sBackupName are collected,
                    // so the .zip siblings made by setBackup are left out.
                    if (data.getName().endsWith(Constants.sBackupName)) {
                        String fullpath = relation.getPath() + "/" + sub[k];
                        list.add(fullpath);
                    }
                }
            }
            if (!list.isEmpty()) {
                Object[] sort = list.toArray();
                // Full paths are sorted as strings; setBackup treats index 0 as the oldest, which
                // holds while the names differ only in a fixed-width date key.
                Arrays.sort(sort);
                return sort;
            }
        }
        return null;
    }

    /*
     * 表示するlineChartの表示内容を設定する
     * */
    public void getLineChartData(Context context, WeightDB db, LineChart chart, int iKind, String strFilter, int iYear, int iMonth, int iDay, int colorFill, int colorLine, int colorBG) {
        // Delegates with centimetres and kilograms as the display units.
        getLineChartData(context, db, chart, iKind, strFilter, iYear, iMonth, iDay, colorFill, colorLine, colorBG, Constants.UNIT_CM, Constants.UNIT_KG);
    }

    /*
     * 表示するlineChartの表示内容を設定する
     * */
    public void getLineChartData(Context context, WeightDB db, LineChart chart, int iKind, String strFilter, int iYear, int iMonth, int iDay) {
        // Delegates with the default palette's primary, dark and background colours.
        getLineChartData(context, db, chart, iKind, strFilter, iYear, iMonth, iDay, R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorBackground);
    }

    /*
     * 表示するlineChartの表示内容を設定する
     * iKind：1:体重 2:体脂肪率 3:ウエスト
     * */
    public void getLineChartData(Context context, WeightDB db, LineChart chart, int iKind, String strFilter, int iYear, int iMonth, int iDay, int colorFill, int colorLine, int colorBG, int iHeightUnit, int iWeightUnit) {
        // iIndex counts stored readings, not days, so readings sit side by side in the arrays and
        // days without data leave no gap on the chart's x positions.
        int iCnt = 0;
        int iIndex = 0;// 格納先の配列位置
        // strFilter must be a decimal day count; the switch further down also gives "30", "180",
        // "365" and "730" their own line sizes.
        int iPeriod = Integer.valueOf(strFilter);// 表示期間（日数）を取得
        // Three slots per day cover the AM, PM and night readings a day can hold.
        int intRowCnt = iPeriod * 3;
        // グラフに設定する横軸（日付）、縦軸（体重）の項目データ用配列インスタンス
        Date[] dates = new Date[intRowCnt];// 日付
        float[] weight = new float[intRowCnt];// 体重
        float[] weight_sort = new float[intRowCnt];// 体重並び替え用
        String strKey = "";

        //手順としては戻す期間の日付をまずは出し、１日前に戻し、while文を使って現在の日付まで進めるようにする。これにより月跨ぎ対応が行える。
        int[] intAddDay = getDate(iYear, iMonth, iDay, (iPeriod - 1) * -1);//戻す日付を計算
        // The deprecated Date constructor takes years from 1900 and a zero-based month; day + 1
        // may overflow the month and is normalised by Date.
        dMinDay = new java.util.Date(intAddDay[0] - 1900, intAddDay[1], intAddDay[2] + 1, 0, 0);//最小日付
        dMaxDay = new java.util.Date(iYear - 1900, iMonth, iDay, 12, 0);//最大日付(同日12:00)

        // Stepping back one day lets each loop pass advance first, so the first query lands on the
        // start date and month and year changes come from getDate.
        intAddDay = getDate(intAddDay[0], intAddDay[1], intAddDay[2], -1);//基準日
        while (iCnt < iPeriod) {
            iCnt += 1;
            intAddDay = getDate(intAddDay[0], intAddDay[1], intAddDay[2], 1);
            // Some columns are fetched but not read; each query targets the table of that day's
            // month, e.g. "dailys03" for March.
            String[] COLUMNS = new String[]{"_id", "date_d", "ampm_kind", "weight", "fat", "west", "height_unit", "weight_unit"};
            strKey = String.valueOf(getDateKey(intAddDay[0], intAddDay[1], intAddDay[2]));
            // The key is a number built here, not user text, and is matched against _id, which
            // holds the yyyyMMdd date key.
            String strWhere = "_id" + " = " + strKey;
            // Ordering by _id then ampm_kind places each day's readings in ampm_kind order before
            // they are stored.
            Cursor cursor = db.query(getTableName(intAddDay[1]), COLUMNS, strWhere, null, "_id ASC" + ',' + "ampm_kind ASC");

            int intRowCnt_Sub = 0;// 1日分のレコード数を格納する
            intRowCnt_Sub = cursor.getCount();// レコード数格納

            if (cursor.moveToFirst()) {
                for (int i = 0; i < intRowCnt_Sub; i++) {
                    int intRet = cursor.getInt(cursor.getColumnIndex("ampm_kind"));
                    int iHeightUnitTmp = cursor.getInt(cursor.getColumnIndex("height_unit"));
                    int iWeightUnitTmp = cursor.getInt(cursor.getColumnIndex("weight_unit"));
                    // Each reading gets a time within its day (AM 00:00, PM 12:00, night 23:59),
                    // used only to make its date label.
                    if (intRet == Constants.AM) {
                        dates[iIndex] = new Date(intAddDay[0] - 1900, intAddDay[1], intAddDay[2], 0, 0);
                        if (iKind == 1) {
                            // Weight is converted from the row's stored unit to the display unit;
                            // weight_sort keeps the raw stored figure.
                            weight[iIndex] = getWeightConvert(cursor.getFloat(cursor.getColumnIndex("weight")), iWeightUnit, iWeightUnitTmp);// 体重, 表示単位と異なる場合その都度変換
                            weight_sort[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("weight")));// 体重並び替え用（変換前のスレッショルド用体重）
                        } else if (iKind == 2) {
                            // Fat and waist are only rounded, with no unit conversion.
                            weight[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("fat")));// 体脂肪率、小数点2桁が元になっているので再度小数点1桁形式に丸め込み
                            weight_sort[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("fat")));// 体脂肪率のまま並び替え用配列格納
                        } else if (iKind == 3) {
                            weight[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("west")));// ウエスト、小数点2桁が元になっているので再度小数点1桁形式に丸め込み
                            weight_sort[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("west")));// ウエストのまま並び替え用配列格納
                        }
                    } else if (intRet == Constants.PM) {
                        dates[iIndex] = new Date(intAddDay[0] - 1900, intAddDay[1], intAddDay[2], 12, 0);
                        if (iKind == 1) {
                            weight[iIndex] = getWeightConvert(cursor.getFloat(cursor.getColumnIndex("weight")), iWeightUnit, iWeightUnitTmp);// 体重, 表示単位と異なる場合その都度変換
                            weight_sort[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("weight")));// 体重並び替え用（変換前のスレッショルド用体重）
                        } else if (iKind == 2) {
                            weight[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("fat")));// 体脂肪率、小数点2桁が元になっているので再度小数点1桁形式に丸め込み
                            weight_sort[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("fat")));// 体脂肪率のまま並び替え用配列格納
                        } else if (iKind == 3) {
                            weight[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("west")));// ウエスト、小数点2桁が元になっているので再度小数点1桁形式に丸め込み
                            weight_sort[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("west")));// ウエストのまま並び替え用配列格納
                        }
                    } else if (intRet == Constants.NIGHT) {
                        dates[iIndex] = new Date(intAddDay[0] - 1900, intAddDay[1], intAddDay[2], 23, 59);//NightはAM/PMの後の同日23:59にしておく（24時だと翌日の日付ラベルになる）
                        if (iKind == 1) {
                            weight[iIndex] = getWeightConvert(cursor.getFloat(cursor.getColumnIndex("weight")), iWeightUnit, iWeightUnitTmp);// 体重, 表示単位と異なる場合その都度変換
                            weight_sort[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("weight")));// 体重並び替え用（変換前のスレッショルド用体重）
                        } else if (iKind == 2) {
                            weight[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("fat")));// 体脂肪率、小数点2桁が元になっているので再度小数点1桁形式に丸め込み
                            weight_sort[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("fat")));// 体脂肪率のまま並び替え用配列格納
                        } else if (iKind == 3) {
                            weight[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("west")));// ウエスト、小数点2桁が元になっているので再度小数点1桁形式に丸め込み
                            weight_sort[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("west")));// ウエストのまま並び替え用配列格納
                        }
                    } else {
                        // 区分外のレコードは格納しない
                        cursor.moveToNext();
                        continue;
                    }
                    // Only stored readings advance the slot index.
                    iIndex += 1;
                    cursor.moveToNext();
                }
            }

            // Closed each day, so at most one cursor is open while the loop runs.
            cursor.close();

        }

        // Empty slots hold 0 and sort first, so the first non-zero entry is the smallest reading
        // and the last entry the largest.
        Arrays.sort(weight_sort);
        for (int i = 0; i < weight_sort.length; i++) {
            if (weight_sort[i] != 0) {
                fMinWeight = getMatchOne(weight_sort[i]);
                break;
            }
        }
        // Readings from 64.2 to 66.0 give a minimum of 64.2 − 0.0642 = 64.1358 and a maximum of
        // 66.0 + 0.066 = 66.066.
        fMinWeight = fMinWeight - fMinWeight * 0.001F;// 0.1%下げる
        fMaxWeight = getMatchOne(weight_sort[weight_sort.length - 1]);
        fMaxWeight = fMaxWeight * 0.001F + fMaxWeight;// 0.1%上げる

        float fTweight = getTargetWeight(db, iWeightUnit);// 目標体重を取得
        // 最小体重と目標体重の比較で小さい方を最小値に持ってくる（最大値も同様）
        if (iKind == 1) {// 体重の場合のみ処理を行う（ウェスト/体脂肪率は後ろに残すようにする）
            // A target below the range becomes the new minimum; a target of 0, as returned when no
            // history row exists, counts as below and pulls the minimum to 0.
            if (fTweight < fMinWeight && fTweight < fMaxWeight) {
                fMinWeight = fTweight;// 下方スレッショルドを目標体重にする
            } else if (fTweight > fMinWeight && fTweight > fMaxWeight) {
                // A target above the range raises the maximum to the target plus 0.4%, e.g. 70
                // becomes 70.28. A target inside the range changes nothing.
                fMaxWeight = fTweight * 0.004F + fTweight;// 0.4%スレッショルドを変更する
            }
        }

        // グラフ用データのインスタンス生成
        ArrayList<String> xVals = new ArrayList<String>();// 横軸（日）
        ArrayList<Entry> yVals = new ArrayList<Entry>();// 縦軸（体重）
        // The loop covers all slots; since readings are packed from slot 0, every entry uses its
        // slot index as x and trailing slots stay empty.
        for (int i = 0; i < intRowCnt; i++) {
            if (weight[i] != 0) {
                String strLocalDate = getLocalDate(context, dates[i], Constants.DATE_FORMAT_SHORT);
                yVals.add(new Entry(i, weight[i], strLocalDate));
                xVals.add(strLocalDate);
            } else {
                // xVals gets one label per slot, so IndexAxisValueFormatter can look up the label
                // of x = i at list position i.
                xVals.add("");// 空きスロットにも空ラベルを置き、ラベルをxの位置に揃える
            }
        }
        // The formatter maps each x index to its label, so the axis shows reading dates instead of
        // slot numbers.
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xVals));// X軸に日付ラベルを設定

        ArrayList<Entry> targetVals = new ArrayList<>();//目標体重の目盛線用

        // The target line gets a point at each slot that has a reading, making a flat line at
        // fTweight across the same x span as the data.
        if (iKind == 1) {
            // 背景を重ねる
            for (int i = 0; i < intRowCnt; i++) {
                if (weight[i] != 0) {
                    targetVals.add(new Entry(i, fTweight, context.getString(R.string.menu_target)));
                }
            }
        }

        float fLineWidth = 1f;
        float fCircleSize = 3f;
        // Longer periods get thinner lines and smaller dots so dense charts stay readable; any
        // other filter keeps the 30-day sizes set above.
        switch (strFilter) {
            case "30":
                fLineWidth = 1f;
                fCircleSize = 3f;
                break;
            case "180":
                fLineWidth = .8f;
                fCircleSize = 2.4f;
                break;
            case "365":
                fLineWidth = .6f;
                fCircleSize = 1.8f;
                break;
            case "730":
                fLineWidth = .4f;
                fCircleSize = 1.2f;
                break;
        }

        String strLabel = context.getString(R.string.setting_weight);
        if (iKind == 2) {
            strLabel = context.getString(R.string.setting_fat);
        }
        if (iKind == 3) {
            strLabel = context.getString(R.string.setting_west);
        }

        // ラインのDataSet生成
        LineDataSet dataSet = new LineDataSet(yVals, strLabel);
        dataSet.setDrawIcons(false);
        // colorLine and colorFill are colour resource ids, resolved here through getColor.
        dataSet.setColor(context.getResources().getColor(colorLine));
        dataSet.setCircleColor(context.getResources().getColor(colorLine));
        dataSet.setLineWidth(fLineWidth);
        dataSet.setCircleRadius(fCircleSize);
        dataSet.setDrawCircleHole(true);
        dataSet.setCircleHoleRadius(.6f);
        // Text size 0 hides the value labels on each point.
        dataSet.setValueTextSize(0f);
        dataSet.setDrawFilled(true);
        dataSet.setFormLineWidth(1f);
        dataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        dataSet.setFormSize(8f);
        dataSet.setFillColor(context.getResources().getColor(colorFill));

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(dataSet);

        if (iKind == 1) {
            // The target set is added after the main set and filled with colorBG; only weight
            // charts get it.
            LineDataSet targetSets = new LineDataSet(targetVals, context.getString(R.string.menu_target));
            targetSets.setDrawIcons(false);
            targetSets.setColor(context.getResources().getColor(colorFill));
            targetSets.setCircleColor(context.getResources().getColor(R.color.colorAlpha));
            targetSets.setLineWidth(1f);
            targetSets.setDrawCircleHole(false);
            targetSets.setValueTextSize(0f);
            targetSets.setFillColor(context.getResources().getColor(colorBG));
            targetSets.setDrawFilled(true);
            targetSets.setFormLineWidth(1f);
            targetSets.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            targetSets.setFormSize(8f);
            dataSets.add(targetSets);
        }

        // LineChart生成
        LineData lineData = new LineData(dataSets);

        // Hands the data to the chart without invalidating it, so the caller must trigger a
        // redraw.
        chart.setData(lineData);
    }

    /*
     * 表示するlineChartの表示内容を設定する
     * */
    public LineData getLineData(Context context, WeightDB db, int iKind, String strFilter, int iYear, int iMonth, int iDay) {
        // Delegates with the default palette's primary, dark and background colours.
        return getLineData(context, db, iKind, strFilter, iYear, iMonth, iDay, R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorBackground);
    }

    /*
     * 表示するlineChartの表示内容を設定する
     * */
    public LineData getLineData(Context context, WeightDB db, int iKind, String strFilter, int iYear, int iMonth, int iDay, int colorFill, int colorLine, int colorBG) {
        // Delegates with centimetres and kilograms as the display units.
        return getLineData(context, db, iKind, strFilter, iYear, iMonth, iDay, colorFill, colorLine, colorBG, Constants.UNIT_CM, Constants.UNIT_KG);
    }

    /*
     * 表示するlineChartの表示内容を設定する
     * iKind：1:体重 2:体脂肪率 3:ウエスト
     * */
    public LineData getLineData(Context context, WeightDB db, int iKind, String strFilter, int iYear, int iMonth, int iDay, int colorFill, int colorLine, int colorBG, int iHeightUnit, int iWeightUnit) {
        // Loads and scales readings exactly as getLineChartData does and also updates the shared
        // range fields, but returns the LineData instead of setting it on a chart, and sets no
        // axis label formatter.
        int iCnt = 0;
        int iIndex = 0;// 格納先の配列位置
        int iPeriod = Integer.valueOf(strFilter);// 表示期間（日数）を取得
        int intRowCnt = iPeriod * 3;
        // グラフに設定する横軸（日付）、縦軸（体重）の項目データ用配列インスタンス
        Date[] dates = new Date[intRowCnt];// 日付
        float[] weight = new float[intRowCnt];// 体重
        float[] weight_sort = new float[intRowCnt];// 体重並び替え用
        String strKey = "";

        //手順としては戻す期間の日付をまずは出し、１日前に戻し、while文を使って現在の日付まで進めるようにする。これにより月跨ぎ対応が行える。
        int[] intAddDay = getDate(iYear, iMonth, iDay, (iPeriod - 1) * -1);//戻す日付を計算
        dMinDay = new java.util.Date(intAddDay[0] - 1900, intAddDay[1], intAddDay[2] + 1, 0, 0);//最小日付
        dMaxDay = new java.util.Date(iYear - 1900, iMonth, iDay, 12, 0);//最大日付(同日12:00)

        intAddDay = getDate(intAddDay[0], intAddDay[1], intAddDay[2], -1);//基準日
        while (iCnt < iPeriod) {
            iCnt += 1;
            intAddDay = getDate(intAddDay[0], intAddDay[1], intAddDay[2], 1);
            String[] COLUMNS = new String[]{"_id", "date_d", "ampm_kind", "weight", "fat", "west", "height_unit", "weight_unit"};
            strKey = String.valueOf(getDateKey(intAddDay[0], intAddDay[1], intAddDay[2]));
            String strWhere = "_id" + " = " + strKey;
            // One query per day against that day's monthly table, keyed by the yyyyMMdd _id.
            Cursor cursor = db.query(getTableName(intAddDay[1]), COLUMNS, strWhere, null, "_id ASC" + ',' + "ampm_kind ASC");

            int intRowCnt_Sub = 0;// 1日分のレコード数を格納する
            intRowCnt_Sub = cursor.getCount();// レコード数格納

            if (cursor.moveToFirst()) {
                for (int i = 0; i < intRowCnt_Sub; i++) {
                    int iHeightUnitTmp = cursor.getInt(cursor.getColumnIndex("height_unit"));
                    int iWeightUnitTmp = cursor.getInt(cursor.getColumnIndex("weight_unit"));
                    int intRet = cursor.getInt(cursor.getColumnIndex("ampm_kind"));
                    if (intRet == Constants.AM) {
                        dates[iIndex] = new Date(intAddDay[0] - 1900, intAddDay[1], intAddDay[2], 0, 0);
                        if (iKind == 1) {
                            weight[iIndex] = getWeightConvert(cursor.getFloat(cursor.getColumnIndex("weight")), iWeightUnit, iWeightUnitTmp);// 体重, 表示単位と異なる場合その都度変換
                            weight_sort[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("weight")));// 体重並び替え用（変換前のスレッショルド用体重）
                        } else if (iKind == 2) {
                            weight[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("fat")));// 体脂肪率、小数点2桁が元になっているので再度小数点1桁形式に丸め込み
                            weight_sort[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("fat")));// 体脂肪率のまま並び替え用配列格納
                        } else if (iKind == 3) {
                            weight[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("west")));// ウエスト、小数点2桁が元になっているので再度小数点1桁形式に丸め込み
                            weight_sort[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("west")));// ウエストのまま並び替え用配列格納
                        }
                    } else if (intRet == Constants.PM) {
                        dates[iIndex] = new Date(intAddDay[0] - 1900, intAddDay[1], intAddDay[2], 12, 0);
                        if (iKind == 1) {
                            weight[iIndex] = getWeightConvert(cursor.getFloat(cursor.getColumnIndex("weight")), iWeightUnit, iWeightUnitTmp);// 体重, 表示単位と異なる場合その都度変換
                            weight_sort[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("weight")));// 体重並び替え用（変換前のスレッショルド用体重）
                        } else if (iKind == 2) {
                            weight[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("fat")));// 体脂肪率、小数点2桁が元になっているので再度小数点1桁形式に丸め込み
                            weight_sort[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("fat")));// 体脂肪率のまま並び替え用配列格納
                        } else if (iKind == 3) {
                            weight[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("west")));// ウエスト、小数点2桁が元になっているので再度小数点1桁形式に丸め込み
                            weight_sort[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("west")));// ウエストのまま並び替え用配列格納
                        }
                    } else if (intRet == Constants.NIGHT) {
                        dates[iIndex] = new Date(intAddDay[0] - 1900, intAddDay[1], intAddDay[2], 23, 59);//NightはAM/PMの後の同日23:59にしておく（24時だと翌日の日付ラベルになる）
                        if (iKind == 1) {
                            weight[iIndex] = getWeightConvert(cursor.getFloat(cursor.getColumnIndex("weight")), iWeightUnit, iWeightUnitTmp);// 体重, 表示単位と異なる場合その都度変換
                            weight_sort[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("weight")));// 体重並び替え用（変換前のスレッショルド用体重）
                        } else if (iKind == 2) {
                            weight[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("fat")));// 体脂肪率、小数点2桁が元になっているので再度小数点1桁形式に丸め込み
                            weight_sort[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("fat")));// 体脂肪率のまま並び替え用配列格納
                        } else if (iKind == 3) {
                            weight[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("west")));// ウエスト、小数点2桁が元になっているので再度小数点1桁形式に丸め込み
                            weight_sort[iIndex] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("west")));// ウエストのまま並び替え用配列格納
                        }
                    } else {
                        // 区分外のレコードは格納しない
                        cursor.moveToNext();
                        // Rows with an unknown ampm_kind are skipped without taking a slot.
                        continue;
                    }
                    iIndex += 1;
                    cursor.moveToNext();
                }
            }

            cursor.close();

        }

        // Zeros from empty slots sort to the front, so the first non-zero entry is the minimum.
        Arrays.sort(weight_sort);
        for (int i = 0; i < weight_sort.length; i++) {
            if (weight_sort[i] != 0) {
                fMinWeight = getMatchOne(weight_sort[i]);
                break;
            }
        }
        fMinWeight = fMinWeight - fMinWeight * 0.001F;// 0.1%下げる
        fMaxWeight = getMatchOne(weight_sort[weight_sort.length - 1]);
        fMaxWeight = fMaxWeight * 0.001F + fMaxWeight;// 0.1%上げる

        float fTweight = getTargetWeight(db, iWeightUnit);// 目標体重を取得
        // 最小体重と目標体重の比較で小さい方を最小値に持ってくる（最大値も同様）
        if (iKind == 1) {// 体重の場合のみ処理を行う（ウェスト/体脂肪率は後ろに残すようにする）
            // Same target rule as the chart version: a target below the range becomes the minimum,
            // one above raises the maximum by 0.4%.
            if (fTweight < fMinWeight && fTweight < fMaxWeight) {
                fMinWeight = fTweight;// 下方スレッショルドを目標体重にする
            } else if (fTweight > fMinWeight && fTweight > fMaxWeight) {
                fMaxWeight = fTweight * 0.004F + fTweight;// 0.4%スレッショルドを変更する
            }
        }

        // グラフ用データのインスタンス生成
        ArrayList<String> xVals = new ArrayList<String>();// 横軸（日）
        ArrayList<Entry> yVals = new ArrayList<Entry>();// 縦軸（体重）
        // Here labels are added only for slots with readings, and no axis formatter receives them.
        for (int i = 0; i < intRowCnt; i++) {
            if (weight[i] != 0) {
                String strLocalDate = getLocalDate(context, dates[i], Constants.DATE_FORMAT_SHORT);
                yVals.add(new Entry(i, weight[i], strLocalDate));
                xVals.add(strLocalDate);
            }
        }

        ArrayList<Entry> targetVals = new ArrayList<>();//目標体重の目盛線用

        if (iKind == 1) {
            // 背景を重ねる
            for (int i = 0; i < intRowCnt; i++) {
                if (weight[i] != 0) {
                    targetVals.add(new Entry(i, fTweight, context.getString(R.string.menu_target)));
                }
            }
        }

        // Lines and dots are three times the sizes used by getLineChartData, shrinking in the same
        // steps for longer periods.
        float fLineWidth = 3f;
        float fCircleSize = 4.5f;
        switch (strFilter) {
            case "30":
                fLineWidth = 3f;
                fCircleSize = 4.5f;
                break;
            case "180":
                fLineWidth = 2.4f;
                fCircleSize = 3.6f;
                break;
            case "365":
                fLineWidth = 1.8f;
                fCircleSize = 2.7f;
                break;
            case "730":
                fLineWidth = 1.2f;
                fCircleSize = 1.8f;
                break;
        }


        String strLabel = context.getString(R.string.setting_weight);
        if (iKind == 2) {
            strLabel = context.getString(R.string.setting_fat);
        }
        if (iKind == 3) {
            strLabel = context.getString(R.string.setting_west);
        }

        // ラインのDataSet生成
        LineDataSet dataSet = new LineDataSet(yVals, strLabel);
        dataSet.setDrawIcons(false);
        dataSet.setColor(context.getResources().getColor(colorLine));
        dataSet.setCircleColor(context.getResources().getColor(colorLine));
        dataSet.setLineWidth(fLineWidth);
        dataSet.setCircleRadius(fCircleSize);
        dataSet.setDrawCircleHole(true);
        // The hole radius follows the line width, so thin long-period lines also get small holes.
        dataSet.setCircleHoleRadius(fLineWidth);
        dataSet.setValueTextSize(0f);
        dataSet.setDrawFilled(true);
        dataSet.setFormLineWidth(fLineWidth);
        dataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        dataSet.setFormSize(8f);
        dataSet.setFillColor(context.getResources().getColor(colorFill));

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(dataSet);

        if (iKind == 1) {
            LineDataSet targetSets = new LineDataSet(targetVals, context.getString(R.string.menu_target));
            targetSets.setDrawIcons(false);
            targetSets.setColor(context.getResources().getColor(colorFill));
            targetSets.setCircleColor(context.getResources().getColor(R.color.colorAlpha));
            targetSets.setLineWidth(1f);
            targetSets.setDrawCircleHole(false);
            targetSets.setValueTextSize(0f);
            targetSets.setFillColor(context.getResources().getColor(colorBG));
            targetSets.setDrawFilled(true);
            targetSets.setFormLineWidth(1f);
            targetSets.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            targetSets.setFormSize(8f);
            dataSets.add(targetSets);
        }

        // LineChart生成
        LineData lineData = new LineData(dataSets);

        // Returned unattached; the caller sets it on a chart and handles axis labels itself.
        return lineData;
    }

    // 目標入力値を取得
    public float getTargetWeight(WeightDB db, int iWeightUnit) {
        // Stays 0 when the history table has no row with _id 1.
        float ret = 0;
        String[] COLUMNS_H = new String[]{"target_weight"};
        String strWhere = "_id = 1";
        // The target is kept on the single history row with _id 1.
        Cursor cur = db.query("historys", COLUMNS_H, strWhere, null, null);
        if (cur.moveToFirst()) {
            //戻り値用の目標体重に値を代入
            ret = getMatchOne(cur.getFloat(cur.getColumnIndex("target_weight")));
        }
        cur.close();
        // 目標体重はプロフィールの体重単位で保存されているので表示単位に変換する
        cur = db.query("settings", new String[]{"weight_unit"}, null, null, null);
        if (cur.moveToFirst()) {
            // A 150 lb target shown in kilograms becomes 68.0, using the same argument order as
            // the chart readings.
            ret = getWeightConvert(ret, iWeightUnit, cur.getInt(0));
        }
        cur.close();
        return ret;
    }

    /*
     * 体重テーブルの更新日が指定日より小さいかを取得する
     * false : 入力済み
     * true  : 未入力
     * */
    public boolean isUpdateHistory(WeightDB db, int iYear, int iMonth, int iDay, int ampm_kind) {
        // Stays true when no history row exists, so a first entry always counts as not yet
        // entered.
        boolean ret = true;
        String[] COLUMNSH = {"date_y", "date_m", "date_d", "ampm_kind"};
        String strWhere2 = "_id" + " = 1";
        Cursor cur = db.query("historys", COLUMNSH, strWhere2, null, null);
        if (cur.moveToFirst()) {
            int iYear_tmp = cur.getInt(cur.getColumnIndex("date_y"));
            int iMonth_tmp = cur.getInt(cur.getColumnIndex("date_m"));
            int iDay_tmp = cur.getInt(cur.getColumnIndex("date_d"));
            int ampm_kind_tmp = cur.getInt(cur.getColumnIndex("ampm_kind"));

            // Year, month, day and ampm_kind are compared in order; false only when the given
            // moment is strictly earlier than the stored one. The month must use the same form as
            // the stored date_m.
            if (iYear - iYear_tmp < 0) {
                cur.close();
                return false;
            } else if (iYear == iYear_tmp && iMonth - iMonth_tmp < 0) {
                cur.close();
                return false;
            } else if (iYear == iYear_tmp && iMonth == iMonth_tmp && iDay - iDay_tmp < 0) {
                cur.close();
                return false;
            } else if (iYear == iYear_tmp && iMonth == iMonth_tmp && iDay == iDay_tmp && ampm_kind - ampm_kind_tmp < 0) {
                cur.close();
                return false;
            } else {
                cur.close();
                return true;
            }
        } else {
            cur.close();
            return true;
        }
    }

    /*
     * 指定された日が現在日より小さいかを実施する
     * true:本日以前の日付である
     * false:未来の日付である
     * */
    public boolean isPastDay(int iYear, int iMonth, int iDay) {
        // The month argument must be zero-based to match Calendar.MONTH; today itself counts as
        // past and returns true.
        Calendar cal = Calendar.getInstance();
        int iYear_tmp = cal.get(Calendar.YEAR); // 年
        int iMonth_tmp = cal.get(Calendar.MONTH); // 月
        int iDay_tmp = cal.get(Calendar.DAY_OF_MONTH);// 日
        if (iYear_tmp - iYear < 0) {
            return false;
        } else if (iYear_tmp == iYear && iMonth_tmp - iMonth < 0) {
            return false;
        } else if (iYear_tmp == iYear && iMonth_tmp == iMonth && iDay_tmp - iDay < 0) {
            return false;
        } else {
            return true;
        }
    }

    /*
     * 許可の判別
     * */
    public boolean checkPermission(Context context, Activity a) {
        // 既に許可している
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // True only when the write permission is already granted.
            return true;
        }
        // 未許可の場合
        requestLocationPermission(a);
        // The dialog runs asynchronously and false is returned at once; the answer reaches the
        // Activity's permission-result callback with Constants.REQUEST_PERMISSION, and the caller
        // must retry from there.
        return false;
    }

    /*
     * 許可の要請
     * */
    private void requestLocationPermission(Activity a) {
        // 許可を求めるダイアログを表示する
        ActivityCompat.requestPermissions(a,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                Constants.REQUEST_PERMISSION);
    }

    /*
     * RemoteConfigから使用する広告ネットワークの種別を取得する
     * 取得できない場合は1を返す
     * */
    public int getAdNetworkKind(FirebaseRemoteConfig remoteConfig) {
        int adNetWorkKind = 0;
        JSONObject jObject;
        if (remoteConfig != null) {
            // JSONパース
            try {
                // The config value must be a JSON object with a "result" key and an "items" object
                // holding an integer "android"; a missing or malformed value throws JSONException
                // and the method returns 1.
                jObject = new JSONObject(remoteConfig.getString(Constants.sAdNetworkConfigKey));
                // 成功判定
                String result = jObject.getString("result");
                // 値取得
                jObject = jObject.getJSONObject("items");
                // A well-formed value is returned as is, including 0 or numbers the caller does
                // not know.
                adNetWorkKind = jObject.getInt("android");
            } catch (JSONException e) {
                e.printStackTrace();
                adNetWorkKind = 1;
            }
        } else {
            // Without a RemoteConfig instance the method also returns 1.
            adNetWorkKind = 1;
        }

        return adNetWorkKind;
    }

    /*
     * 同意情報によりGDPR対応が必要かを判別する
     * */
    public boolean isGdpr(Context context) {
        boolean isGdpr = false;
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        // Every status except NOT_REQUIRED counts, including UNKNOWN before consent information
        // has been requested and OBTAINED after the user answered.
        if (consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            isGdpr = true;
        }

        return isGdpr;
    }

    // バックアップ作成（古いバックアップの削除、DBコピーとzip作成）
    public String setBackup(Context context) {
        String strMsg = context.getString(R.string.dig_result_ok);
        long key;
        Object[] ret;

        // Backups live in the app-specific external files directory, which needs no storage
        // permission.
        String strBufPath = context.getExternalFilesDir(null).getPath();

        // バックアップ領域のgetExternalFilesDirにある指定名称のバックアップ実施
        ret = getFileList(strBufPath);//バックアップファイルの個数を確認する
        if (ret != null) {
            try {
                int iFileCntBuf = ret.length;
                for (int i = 0; i < iFileCntBuf; i++) {
                    // Deletion happens only when there are more backups than
                    // Constants.iBackupFileCnt, and then only the first sorted entry goes, so at
                    // most one old backup is removed per call.
                    if (iFileCntBuf >= Constants.iBackupFileCnt + 1) {
                        if (i == 0) {//最も古いファイルを削除
                            String strReplaceTarget = "." + Constants.sBackupName;
                            String strReplaceResult = ".zip";
                            String strFileName = (String) ret[i];
                            File fileBuf = new File(strFileName);
                            fileBuf.delete();
                            // The database copy and its zip share a base name, so replacing the
                            // backup suffix with ".zip" finds the zip to delete with it.
                            strFileName = strFileName.replace(strReplaceTarget, strReplaceResult);//zippath
                            fileBuf = new File(strFileName);
                            fileBuf.delete();
                        }
                    }
                }
            } catch (Exception e) {
                // A failure during cleanup does not stop the new backup; its text replaces the
                // success message unless a later error overwrites it.
                strMsg = String.valueOf(e);
            }
        }
        WeightCreateZip zip = new WeightCreateZip();
        // Today's yyyyMMdd key names both the copy and the zip.
        key = getNowDateKey();
        try {
            WeightBackup.copyDbToSd(context, "Weight", String.valueOf(key), Constants.sBackupName);
            zip.createZip(context, "Weight", String.valueOf(key));
        } catch (IOException e) {
            strMsg = String.valueOf(e);
        }

        // Returns either the success string or the text of the last exception caught.
        return strMsg;
    }

    // 通知設定【常駐】
    public void createNotification(Context context, String title, String content, int time) {
        Calendar calendar = Calendar.getInstance();
        // time is minutes after midnight: 450 gives 07:30.
        int intHour = time / 60;
        int intMinute = time % 60;
        int intYear = calendar.get(Calendar.YEAR); // 年
        int intMonth = calendar.get(Calendar.MONTH); // 月
        int intDay = calendar.get(Calendar.DAY_OF_MONTH);// 日
        int intHour_Now = calendar.get(Calendar.HOUR_OF_DAY);// 時
        int intMinute_Now = calendar.get(Calendar.MINUTE);// 分

        // Resetting to epoch millis before setting the fields clears milliseconds, so the trigger
        // falls exactly on the minute.
        calendar.setTimeInMillis(0);
        calendar.set(Calendar.YEAR, intYear);
        calendar.set(Calendar.MONTH, intMonth);
        calendar.set(Calendar.DATE, intDay);
        calendar.set(Calendar.HOUR_OF_DAY, intHour);
        calendar.set(Calendar.MINUTE, intMinute);
        calendar.set(Calendar.SECOND, 0);

        // アラームの設定
        scheduleNotification(context, title, content, calendar);
    }

    // 通知設定
    public void scheduleNotification(Context context, String title, String content, Calendar calendar) {

        Intent intent = new Intent(context, AlarmReceiver.class);
        // タイトル
        intent.putExtra(AlarmReceiver.NOTIFICATION_TITLE, title);
        // コンテンツ
        intent.putExtra(AlarmReceiver.NOTIFICATION_CONTENT, content);
        // リクエストコード 0
        int requestCode = 0;

        // The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
        // its extras, so each call replaces the earlier reminder rather than adding one.
        PendingIntent pending = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // アラーム設定
        // 日付、時間指定
        long settingTime = calendar.getTimeInMillis();
        // 1日（ミリ秒）
        long intervalMillis = 1000 * 60 * 60 * 24;

        // Since API 19 repeating alarms are inexact, so delivery may drift from the exact minute.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, settingTime, intervalMillis, pending);
    }

    // 通知をキャンセル
    public void cancelNotification(Context context) {

        Intent intent = new Intent(context, AlarmReceiver.class);
        int requestCode = 0;
        // Extras are ignored when PendingIntents are matched, so the same component and request
        // code 0 find the one scheduleNotification made.
        PendingIntent pending = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_MUTABLE);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // PendingIntentをキャンセル
        pending.cancel();
        // アラームもキャンセル
        manager.cancel(pending);
    }

    /*
     *  画面のキャプチャを画像ファイルとして取得する
     * */
    private Bitmap getViewCapture(final View v) {
        // キャッシュを取得するように設定する
        v.setDrawingCacheEnabled(true);
        // ビットマップを取得する
        Bitmap cache = Bitmap.createBitmap(v.getDrawingCache());
        // キャッシュをクリアする
        v.setDrawingCacheEnabled(false);

        return cache;
    }

    /*
     *  画面のキャプチャ画像を保存する
     * */
    public void saveCapture(View v, File fileName) {

        // キャプチャ画像を取得
        Bitmap cache = getViewCapture(v);

        // 画像ファイルに保存する
        FileOutputStream output = null;
        try {
            // FileOutputStreamのインスタンスを取得
            output = new FileOutputStream(fileName, false);
            // 画像ファイルに変換
            cache.compress(Bitmap.CompressFormat.PNG, 100, output);
            // flushする
            output.flush();
        } catch (Exception e) {
            // Any failure, including a null target file, is only printed, and the caller is not
            // told.
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    // 閉じる
                    output.close();
                } catch (IOException e) {
                    // 処理なし
                }
            }
        }
    }

    /*
     *  画面をキャプチャ画像を取得し共有する
     * */
    public void shareWithFile(Activity activity, View v, String fileName) {
        File outputFile = null;

        // The layout passed in must contain R.id.ad_container; it is hidden only while the capture
        // is taken, so the ad does not appear in the image.
        FrameLayout adViewContainer= v.findViewById(R.id.ad_container);
        adViewContainer.setVisibility(View.GONE);

        if (isExternalStorageWritable()) {
            // Above API 19 the image goes to the app's own Documents folder; older versions use
            // the public Downloads folder.
            if (Build.VERSION.SDK_INT > 19) {
                outputFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), fileName);
            } else {
                outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
            }
        }

        // If external storage is not mounted, outputFile is still null here and the save only logs
        // its failure.
        saveCapture(v, outputFile);

        adViewContainer.setVisibility(View.VISIBLE);

        Intent intent = new Intent(Intent.ACTION_SEND);
        if (isExternalStorageWritable()) {
            // 画像の拡張子を取得
            String ext = MimeTypeMap.getFileExtensionFromUrl(outputFile.getAbsolutePath());
            // 画像のMIMEタイプを取得
            intent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase()));
            // The authority is the package name plus ".provider" and must match the FileProvider
            // declared in the manifest.
            Uri photoURI = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", outputFile);
            intent.putExtra(Intent.EXTRA_STREAM, photoURI);
            // The read grant lets the receiving app open the content URI without storage
            // permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The text is sent even without an image: blank lines, a hashtag of the app name and the
        // store link.
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n" + "#" + activity.getString(R.string.app_name) + "\n" + Constants.MARKET_URI_KUMAMON);
        try {
            // Sent directly with no chooser; if no app can handle it, the exception is only
            // printed.
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 外部ストレージが書き込み可能かチェックする。
     * ストレージが書き込み可能な場合、真を返す。
     */
    public boolean isExternalStorageWritable() {
        // Writable only in the MEDIA_MOUNTED state.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 外部ストレージが読み取り可能かチェックする。
     * ストレージが読み取り可能な場合、真を返す。
     */
    public boolean isExternalStorageReadable() {
        // Read-only media also count as readable.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ||
                Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
    }

    /**
     * Play's review API does not say whether the user actually left a review, so completing the
     * flow is the only event the code acts on.
     */
    public void showReview(Context context, Activity activity) {
        ReviewManager manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // On success the review flow is launched, and once it has run the review flag is set to
        // false through ReviewUtil; failures are only logged.
        request.addOnCompleteListener(task -> {
            // Both the request and the flow run asynchronously, so this listener may fire after
            // the calling screen has changed.
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Log.d("ReviewManager >>>>>>>", reviewInfo.toString());
                manager.launchReviewFlow(activity, reviewInfo)
                        .addOnCompleteListener(flow -> ReviewUtil.setReview(context, false));
            } else {
                // There was some problem, log or handle the error code.
                Log.d("ReviewManager >>>>>>>", task.getException().getMessage());
            }
        });
    }

    /*
     * 各自のパレット取得処理
     * */
    public Colors getColors(int intColor) {
        Colors mColors = new Colors();
        // Indices 1 to 5 pick the green, red, brown, purple and amber palettes and 0 the default.
        // Any other value returns the new Colors with no setter called. All values are colour
        // resource ids, not ARGB colours.
        switch (intColor) {
            case 1:
                mColors.setColorPrimary(R.color.colorPrimaryGreen);
                mColors.setColorPrimaryDark(R.color.colorPrimaryDarkGreen);
                mColors.setColorAccent(R.color.colorAccentGreen);
                mColors.setColorRipple(R.color.colorRippleGreen);
                mColors.setColorBackground(R.color.colorBackgroundGreen);
                break;
            case 2:
                mColors.setColorPrimary(R.color.colorPrimaryRed);
                mColors.setColorPrimaryDark(R.color.colorPrimaryDarkRed);
                mColors.setColorAccent(R.color.colorAccentRed);
                mColors.setColorRipple(R.color.colorRippleRed);
                mColors.setColorBackground(R.color.colorBackgroundRed);
                break;
            case 3:
                mColors.setColorPrimary(R.color.colorPrimaryBrown);
                mColors.setColorPrimaryDark(R.color.colorPrimaryDarkBrown);
                mColors.setColorAccent(R.color.colorAccentBrown);
                mColors.setColorRipple(R.color.colorRippleBrown);
                mColors.setColorBackground(R.color.colorBackgroundBrown);
                break;
            case 4:
                mColors.setColorPrimary(R.color.colorPrimaryPurple);
                mColors.setColorPrimaryDark(R.color.colorPrimaryDarkPurple);
                mColors.setColorAccent(R.color.colorAccentPurple);
                mColors.setColorRipple(R.color.colorRipplePurple);
                mColors.setColorBackground(R.color.colorBackgroundPurple);
                break;
            case 5:
                mColors.setColorPrimary(R.color.colorPrimaryAmber);
                mColors.setColorPrimaryDark(R.color.colorPrimaryDarkAmber);
                mColors.setColorAccent(R.color.colorAccentAmber);
                mColors.setColorRipple(R.color.colorRippleAmber);
                mColors.setColorBackground(R.color.colorBackgroundAmber);
                break;
            case 0:
                mColors.setColorPrimary(R.color.colorPrimary);
                mColors.setColorPrimaryDark(R.color.colorPrimaryDark);
                mColors.setColorAccent(R.color.colorAccent);
                mColors.setColorRipple(R.color.colorRipple);
                mColors.setColorBackground(R.color.colorBackground);
                break;
        }

        return mColors;
    }

    /*
     * Bmi値を算出する
     * */
    public float getBmi(float height, float weight, boolean isCm, boolean isKg) {
        float bmi = 0;
        // Metric: 170 cm and 65 kg give 65 / 1.7² ≈ 22.49.
        if (isCm && isKg) {
            height = height / 100;
            bmi = weight / (height * height);
        } else if (isCm && !isKg) {
            // Centimetres become inches while the weight stays in pounds, then the 703 factor
            // applies: 170 cm and 143.3 lb give 143.3 / 66.93² × 703 ≈ 22.49.
            height = height / 2.54F;
            bmi = weight / (height * height) * 703;
        } else if (!isCm && isKg) {
            // Kilograms become pounds while the height stays in inches: 67 in and 65 kg give
            // 143.30 / 67² × 703 ≈ 22.44.
            weight = weight / 0.45359236F;
            bmi = weight / (height * height) * 703;
        } else {
            // Both values are imperial. Float division by a zero height does not throw; it returns
            // Infinity, or NaN when the weight is also 0.
            bmi = weight / (height * height) * 703;
        }

        return bmi;
    }

    /*
     * booleanをintに変換する
     * */
    public int getBooleanToInt(boolean isModel){
        // true gives 1 and false gives 0, the form stored in integer columns.
        int ret = 0;
        if (isModel) {
            ret = 1;
        }

        return ret;
    }

    /*
     * nullをemptyに変換する
     * */
    public String getNullToEmpty(String str){
        // Returns "" for null and the same reference for any other string.
        String strRet = "";
        if (str == null) {
            str = strRet;
        }

        return str;
    }

    /*
     * 1 か 0 かで判別するためbooleanに変換する
     * 0：false　1：true
     * */
    public boolean isBoolean(int iKey){
        boolean ret = false;
        // Only exactly 1 maps to true; 0, 2 or -1 all give false.
        if (iKey == 1){
            ret = true;
        }
        return ret;
    }
}
