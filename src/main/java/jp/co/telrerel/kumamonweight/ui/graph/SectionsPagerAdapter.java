/*
 * Builds the two-tab graph pager for weight and body fat, each tab getting five line-chart data
 * sets covering different periods. The first constructor shows a progress dialog and reads the
 * colour preference, today's date and the period values. It then starts a background load that
 * fills the ten LineData fields through Common.getLineData and posts back to dismiss and null the
 * dialog and notify the pager. Because getCount reports zero tabs while the dialog reference is
 * non-null, tabs appear only after that post. The second constructor takes the ten data sets
 * ready-made with no dialog, so both tabs are available at once, and getItem polls the fields
 * until its tab's five sets are non-null before building the fragment.
 */
package jp.co.telrerel.kumamonweight.ui.graph;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.preference.PreferenceManager;

import com.github.mikephil.charting.data.LineData;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.telrerel.kumamonweight.R;
import jp.co.telrerel.kumamonweight.db.WeightDB;
import jp.co.telrerel.kumamonweight.ui.graph.tab.FatFragment;
import jp.co.telrerel.kumamonweight.ui.graph.tab.WeightFragment;
import jp.co.telrerel.kumamonweight.ui.graph.tab.WestFragment;
import jp.co.telrerel.kumamonweight.util.Colors;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.Constants;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * getCount returns the length of this array (2), so the pager asks only for positions 0 and 1;
     * getPageTitle indexes this array directly. While the background load runs getCount returns 0,
     * so getItem is asked for only after the load has posted and all data sets are set.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.setting_weight, R.string.setting_fat};
    /**
     * With the first constructor this context opens the dialog, the database and the preferences;
     * the second constructor stores its last argument, context1, here.
     */
    private final Context mContext;
    private long sleepTime = 900;

    /**
     * Colour scheme index parsed from a string preference; it is only used to pick mColors through
     * Common.getColors.
     */
    private int COLOR = 0;
    /**
     * Non-null means the background load has not posted back yet; getCount depends on this, and
     * only the posted runnable sets it to null.
     */
    private ProgressDialog progressDialog;

    private Common mCommon;
    private WeightDB mWeightDB;
    /**
     * Period values from a string-array resource; the load reads indexes 0, 3, 4, 6 and 7, so the
     * array needs at least eight entries or the executor thread throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] arrGraphVal;

    //画面遷移の時刻
    private int year;
    /**
     * Taken from Calendar.MONTH, which is zero-based (January is 0), and passed unchanged to
     * getLineData.
     */
    protected int month;
    private int day;

    //カラー設定
    private Colors mColors;

    /**
     * Null until assigned; the five weight fields feed tab 0 and the five fat fields feed tab 1.
     * The executor thread writes them and getItem reads them.
     */
    private LineData lineDataWeightWeek1;
    private LineData lineDataWeightMonth1;
    private LineData lineDataWeightMonth3;
    private LineData lineDataWeightYear1;
    private LineData lineDataWeightYear2;
    private LineData lineDataFatWeek1;
    private LineData lineDataFatMonth1;
    private LineData lineDataFatMonth3;
    private LineData lineDataFatYear1;
    private LineData lineDataFatYear2;


    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;


        // Shown before the load starts so it stays on screen while getCount returns 0.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.show();


        mCommon = new Common();
        mColors = new Colors();
        // This one database helper is handed to all ten getLineData calls on the load thread.
        mWeightDB = new WeightDB(context, Constants.iReadable);
        // The date is captured once, so all ten data sets use the same reference day even if the
        // load runs past midnight.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);

        arrGraphVal = context.getResources().getStringArray(R.array.pref_graph_val);

        //PrefManagerから保存されたデータを読み出す(グラフの色)
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        // A stored "2" gives COLOR 2; a missing key falls back to "0" and gives 0; a non-numeric
        // value throws NumberFormatException here in the constructor.
        COLOR = Integer.parseInt(pref.getString(context.getString(R.string.pref_color), String.valueOf(0)));
        // Replaces the default Colors created above with the scheme for the chosen index.
        mColors = mCommon.getColors(COLOR);
        setColor();
        // Called last so the preferences, colours, date, period array and database it reads are
        // all set before the load thread starts.
        executeByConcurrentExecutor();
    }


    /**
     * Leaves mCommon, mWeightDB and progressDialog null and starts no load, so getCount returns 2
     * straight away and getItem depends entirely on the data sets passed in.
     */
    public SectionsPagerAdapter(Context context, FragmentManager fm,
                                LineData lineDataWeightWeek1, LineData lineDataWeightMonth1, LineData lineDataWeightMonth3, LineData lineDataWeightYear1, LineData lineDataWeightYear2,
                                LineData lineDataFatWeek1, LineData lineDataFatMonth1, LineData lineDataFatMonth3, LineData lineDataFatYear1, LineData lineDataFatYear2, Context context1) {
        super(fm);
        mContext = context1;

        this.lineDataWeightWeek1 = lineDataWeightWeek1;
        this.lineDataWeightMonth1 = lineDataWeightMonth1;
        this.lineDataWeightMonth3 = lineDataWeightMonth3;
        this.lineDataWeightYear1 = lineDataWeightYear1;
        this.lineDataWeightYear2 = lineDataWeightYear2;
        this.lineDataFatWeek1 = lineDataFatWeek1;
        this.lineDataFatMonth1 = lineDataFatMonth1;
        this.lineDataFatMonth3 = lineDataFatMonth3;
        this.lineDataFatYear1 = lineDataFatYear1;
        this.lineDataFatYear2 = lineDataFatYear2;
    }


    @Override
    public Fragment getItem(int position) {

        // Position 0 builds the weight tab, 1 the fat tab, and any other index the WestFragment
        // branch.
        switch (position) {

            case 0:
                LineData ld1 = null;
                LineData ld2 = null;
                LineData ld3 = null;
                LineData ld4 = null;
                LineData ld5 = null;

                // グラフデータが揃うまで待つ
                while (true) {
                    // Checks the fields in order, and at the first null sleeps 10 ms and restarts
                    // from the first check, so the loop exits only when all five are non-null in
                    // one pass. Interrupts are swallowed and polling continues, and the calling
                    // thread is blocked throughout. With the first constructor getCount keeps
                    // positions hidden until the post, so this normally passes on the first try.
                    if (lineDataWeightWeek1 != null) {
                        ld1 = lineDataWeightWeek1;
                    } else {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                        }
                        continue;
                    }

                    if (lineDataWeightMonth1 != null) {
                        ld2 = lineDataWeightMonth1;
                    } else {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                        }
                        continue;
                    }

                    if (lineDataWeightMonth3 != null) {
                        ld3 = lineDataWeightMonth3;
                    } else {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                        }
                        continue;
                    }

                    if (lineDataWeightYear1 != null) {
                        ld4 = lineDataWeightYear1;
                    } else {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                        }
                        continue;
                    }

                    if (lineDataWeightYear2 != null) {
                        ld5 = lineDataWeightYear2;
                    } else {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                        }
                        continue;
                    }
                    // Reached only after all five checks succeed in the same pass, so ld1 to ld5
                    // are all non-null here.
                    break;
                }


                // The five sets are passed in week, one-month, three-month, one-year, two-year
                // order, matching the arrGraphVal indexes 0, 3, 4, 6 and 7 used by the load.
                return WeightFragment.newInstance(ld1, ld2, ld3, ld4, ld5);
            case 1:

                LineData ld6 = null;
                LineData ld7 = null;
                LineData ld8 = null;
                LineData ld9 = null;
                LineData ld10 = null;


                // Same polling as the weight tab, but over the five fat fields.
                while (true) {
                    if (lineDataFatWeek1 != null) {
                        ld6 = lineDataFatWeek1;
                    } else {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                        }
                        continue;
                    }

                    if (lineDataFatMonth1 != null) {
                        ld7 = lineDataFatMonth1;
                    } else {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                        }
                        continue;
                    }

                    if (lineDataFatMonth3 != null) {
                        ld8 = lineDataFatMonth3;
                    } else {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                        }
                        continue;
                    }

                    if (lineDataFatYear1 != null) {
                        ld9 = lineDataFatYear1;
                    } else {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                        }
                        continue;
                    }

                    if (lineDataFatYear2 != null) {
                        ld10 = lineDataFatYear2;
                    } else {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                        }
                        continue;
                    }
                    break;
                }


                return FatFragment.newInstance(ld6, ld7, ld8, ld9, ld10);

            case 2:
            default:
                // Built with two empty strings for position 2 and for any index other than 0 or 1.
                return WestFragment.newInstance("", "");
        }
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 maps to R.string.setting_weight and 1 to R.string.setting_fat; any index of 2
        // or more throws ArrayIndexOutOfBoundsException.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }


    @Override
    public int getCount() {
        // For example, during loading the dialog is set, so the pager sees 0 pages; after the post
        // nulls it, the pager sees TAB_TITLES.length, that is 2.
        return progressDialog == null ? TAB_TITLES.length : 0;
    }


    private void executeByConcurrentExecutor() {
        // The no-argument Handler binds to the Looper of the thread running the constructor, and
        // throws if that thread has none.
        final Handler handler = new Handler();
        // Each call creates its own single-thread executor, so every adapter built with the first
        // constructor loads on a separate thread; it is shut down once the load is handed to it.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {

            @Override
            public void run() {
                // 非同期で実行したい処理

                Log.d("hogehoge", "lineData Get!!!");

                // 設定から単位を読み出す。
                // [1] 身長の単位
                // [2] 体重の単位

                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
                // Unit settings are stored as strings, with "0" as the default; a non-numeric
                // value makes parseInt throw.
                int heightUnit = Integer.parseInt(pref.getString(mContext.getString(R.string.pref_unit_height), "0"));
                // Both unit values are passed unchanged to every getLineData call below.
                int weightUnit = Integer.parseInt(pref.getString(mContext.getString(R.string.pref_unit_weight), "0"));


                // Runs on the executor thread. The third argument selects the series (1 for these
                // weight fields, 2 for the fat fields below), and the indexes 0, 3, 4, 6 and 7 of
                // arrGraphVal select the periods named by the fields.
                lineDataWeightWeek1 = mCommon.getLineData(mContext, mWeightDB, 1, arrGraphVal[0], year, month, day, mColors.getColorPrimary(), mColors.getColorPrimaryDark(), mColors.getColorBackground(), heightUnit, weightUnit);
                lineDataWeightMonth1 = mCommon.getLineData(mContext, mWeightDB, 1, arrGraphVal[3], year, month, day, mColors.getColorPrimary(), mColors.getColorPrimaryDark(), mColors.getColorBackground(), heightUnit, weightUnit);
                lineDataWeightMonth3 = mCommon.getLineData(mContext, mWeightDB, 1, arrGraphVal[4], year, month, day, mColors.getColorPrimary(), mColors.getColorPrimaryDark(), mColors.getColorBackground(), heightUnit, weightUnit);
                lineDataWeightYear1 = mCommon.getLineData(mContext, mWeightDB, 1, arrGraphVal[6], year, month, day, mColors.getColorPrimary(), mColors.getColorPrimaryDark(), mColors.getColorBackground(), heightUnit, weightUnit);
                lineDataWeightYear2 = mCommon.getLineData(mContext, mWeightDB, 1, arrGraphVal[7], year, month, day, mColors.getColorPrimary(), mColors.getColorPrimaryDark(), mColors.getColorBackground(), heightUnit, weightUnit);

                lineDataFatWeek1 = mCommon.getLineData(mContext, mWeightDB, 2, arrGraphVal[0], year, month, day, mColors.getColorPrimary(), mColors.getColorPrimaryDark(), mColors.getColorBackground(), heightUnit, weightUnit);
                lineDataFatMonth1 = mCommon.getLineData(mContext, mWeightDB, 2, arrGraphVal[3], year, month, day, mColors.getColorPrimary(), mColors.getColorPrimaryDark(), mColors.getColorBackground(), heightUnit, weightUnit);
                lineDataFatMonth3 = mCommon.getLineData(mContext, mWeightDB, 2, arrGraphVal[4], year, month, day, mColors.getColorPrimary(), mColors.getColorPrimaryDark(), mColors.getColorBackground(), heightUnit, weightUnit);
                lineDataFatYear1 = mCommon.getLineData(mContext, mWeightDB, 2, arrGraphVal[6], year, month, day, mColors.getColorPrimary(), mColors.getColorPrimaryDark(), mColors.getColorBackground(), heightUnit, weightUnit);
                lineDataFatYear2 = mCommon.getLineData(mContext, mWeightDB, 2, arrGraphVal[7], year, month, day, mColors.getColorPrimary(), mColors.getColorPrimaryDark(), mColors.getColorBackground(), heightUnit, weightUnit);

                // Posted to the handler so the dismiss runs on the thread that built the adapter,
                // after all ten data sets are assigned; the pager is then told the tabs are there.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //表示中でなければ何もしない
                        if ((progressDialog == null) || (!progressDialog.isShowing())) {

                        } else {
                            progressDialog.dismiss();
                        }
                        // Nulled whether or not a dismiss happened; this is what flips getCount
                        // from 0 to 2, and notifyDataSetChanged makes the pager re-query the count
                        // and then request the fragments.
                        progressDialog = null;
                        notifyDataSetChanged();
                    }
                });
            }
        });
        // Shutdown still lets the queued load run to completion while refusing new tasks, so the
        // executor's thread ends once the load finishes.
        executor.shutdown();
    }

    private void setColor() {

    }
}
