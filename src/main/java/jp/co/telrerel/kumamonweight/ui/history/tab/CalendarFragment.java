/*
 * Draws one month of weight records as 42 day cells under seven weekday labels. Each cell has
 * morning, midday and night strips that show a converted weight and up to two stamp icons.
 * onCreateView binds the views through initView, attaches the month buttons and the cell handlers,
 * and applies the saved color scheme. It then draws either the current month through setCalendar
 * or the month encoded in the WeightApp key through setCalendarFromKey. Both draw methods reset
 * every cell with setClear, set mYear and the 0-based mMonth, and call getRecord once per day;
 * getRecord queries WeightDB and stores that day's key in arrKey, which a tap on an enabled cell
 * hands to WeightApp before RecordActivity opens and the host activity finishes.
 */
package jp.co.telrerel.kumamonweight.ui.history.tab;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

import jp.co.telrerel.kumamonweight.R;
import jp.co.telrerel.kumamonweight.RecordActivity;
import jp.co.telrerel.kumamonweight.WeightApp;
import jp.co.telrerel.kumamonweight.db.WeightDB;
import jp.co.telrerel.kumamonweight.util.Colors;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.Constants;
import jp.co.telrerel.kumamonweight.util.ReviewUtil;

/**
 * カレンダー
 */
public class CalendarFragment extends Fragment {
    /**
     * Year of the month on screen. setCalendar moves it by one only when the month wraps past
     * January or December, and getRecord uses it with mMonth to build each day's key.
     */
    private int mYear = 0;
    /**
     * Month on screen, 0-based as in Calendar.MONTH (0 is January, 11 is December). setCalendar
     * keeps it between 0 and 11 by wrapping, and getRecord also uses it alone to choose the table
     * name.
     */
    private int mMonth = 0;

    /**
     * Tappable day cells, used from index 1 to 42 so the index equals the cell number; slot 0
     * stays null. When a month is drawn, cell n holds day n - iStart + 1, where iStart is the
     * weekday number of day 1.
     */
    private LinearLayout[] linear = new LinearLayout[43];
    /**
     * Weekday headers at indexes 1 to 7, filled Sunday to Saturday so index k names Calendar
     * weekday k; slot 0 is unused.
     */
    private TextView[] txtWeek = new TextView[8];
    /**
     * Day-number labels, indexed like linear; setClear blanks all 42 and the drawing loop writes
     * only the cells of the shown month.
     */
    private TextView[] txtDay = new TextView[43];

    /**
     * Morning strip views of each cell, chosen when a row's ampm_kind equals Constants.AM: the
     * container, the weight text, and the left and right stamp icon slots.
     */
    private LinearLayout[] linearA = new LinearLayout[43];
    private TextView[] txtValA = new TextView[43];
    private ImageView[] imgValAL = new ImageView[43];
    private ImageView[] imgValAR = new ImageView[43];

    /**
     * The same four kinds of views for rows whose ampm_kind equals Constants.PM.
     */
    private LinearLayout[] linearP = new LinearLayout[43];
    private TextView[] txtValP = new TextView[43];
    private ImageView[] imgValPL = new ImageView[43];
    private ImageView[] imgValPR = new ImageView[43];

    /**
     * The same four kinds of views for rows whose ampm_kind equals Constants.NIGHT.
     */
    private LinearLayout[] linearM = new LinearLayout[43];
    private TextView[] txtValM = new TextView[43];
    private ImageView[] imgValML = new ImageView[43];
    private ImageView[] imgValMR = new ImageView[43];


    /**
     * Date key of each drawn cell, written by getRecord at the cell's index and read by the cell
     * click handlers. Each draw allocates a fresh array, so keys from the previous month never
     * carry over and cells with no day keep the default 0; drawn indexes never go above 37.
     */
    private long[] arrKey;
    /**
     * Year-month heading; both draw methods look it up again from root before writing to it.
     */
    private TextView txtYm;
    /**
     * Outer container whose background setColor tints with the scheme's background color.
     */
    private LinearLayout linearBase;

    /**
     * Steps to the previous month; no lower limit on how far back it can go.
     */
    private MaterialButton btnBack;
    /**
     * Steps to the next month; hidden while the current month is shown, so the buttons can't move
     * past today's month.
     */
    private MaterialButton btnNext;

    /**
     * Label of the preferred weight unit, picked from R.array.unit_weight by the index saved in
     * preferences.
     */
    private String sWeightVal;

    /**
     * Color scheme index read from pref_color; passed to Common.getColors to choose mColors.
     */
    private int COLOR = 0;

    /** Common */
    private Common mCommon;
    /** Colors */
    private Colors mColors;
    /** DBHelper */
    private WeightDB mWeightDB;
    /** クラス間の連携 */
    private WeightApp weightApp;
    /** firebase */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Creates the fragment with an empty argument bundle; this class reads no arguments, because
     * the month to show comes from WeightApp.getlKey() in onCreateView.
     */
    public static CalendarFragment newInstance() {
        CalendarFragment fragment = new CalendarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds nothing to the base class; all setup waits for onCreateView because it needs the
     * inflated view tree.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds all state in a fixed order: helpers and preferences, view lookup through initView,
     * click handlers, colors, then the first draw. The draw must come after initView and after
     * mColors is replaced with the saved scheme, because setClear touches all 42 cells and reads
     * mColors for every strip.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // Inflated without attaching to the container; this same root is captured by the button
        // handlers, so every later redraw searches the same view tree.
        final View root = inflater.inflate(R.layout.fragment_calendar, container, false);

        // Commonクラス
        mCommon = new Common();
        // Placeholder instance; it is replaced by mCommon.getColors(COLOR) further down before
        // setColor or setClear read it.
        mColors = new Colors();
        // DB
        mWeightDB = new WeightDB(getContext(), Constants.iReadable);
        // weightApp
        weightApp = (WeightApp) getActivity().getApplication();
        // analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        // 重量の単位
        String[] unit_weight = getResources().getStringArray(R.array.unit_weight);
        // The same default preferences are read again below for pref_color and on every getRecord
        // call for the unit settings.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The unit preference is stored as a string and parsed as an index into the array; with
        // nothing saved it falls back to "0", the first entry. A stored string that is not an
        // integer makes Integer.parseInt throw NumberFormatException, and an index past the array
        // end throws ArrayIndexOutOfBoundsException.
        sWeightVal = unit_weight[Integer.parseInt(prefs.getString(getString(R.string.pref_unit_weight), "0"))];

        // Assigned here and again inside each draw method from the same root, so both references
        // point at the same view.
        txtYm = root.findViewById(R.id.txtYm);

        btnBack = (MaterialButton) root.findViewById(R.id.btnBack);
        // Back redraws one month earlier through setCalendar(root, true, false); setCalendar
        // checks bBack first, so it would win even if both flags were true.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCalendar(root, true, false);
            }
        });
        btnNext = (MaterialButton) root.findViewById(R.id.btnNext);
        // Next redraws one month later; it can only be pressed when setCalendar or
        // setCalendarFromKey has left it visible, that is, when the shown month is not the current
        // one.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCalendar(root, false, true);
            }
        });

        // Must run before the handlers below, because linear[1] to linear[42] are still null until
        // initView fills them.
        initView(root);

        /* 日付 */
        linear[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cell 1 is a Sunday slot and gets a day only when the month begins on a Sunday
                // (iStart 1), then it shows day 1. The handler copies this cell's key from arrKey,
                // sets display kind 1 and tab kind 0 on WeightApp, then leaves for RecordActivity;
                // WeightApp is the application object, so these values outlive the activity that
                // doTransition finishes.
                weightApp.setlKey(arrKey[1]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 2 takes weekday 2 (Monday), since every cell n takes weekday ((n - 1) mod 7) + 1
        // once day 1 lands on cell iStart. It shows day 2 for a Sunday start, day 1 for a Monday
        // start, and stays empty and disabled for any later start.
        linear[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[2]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 3 (Tuesday) shows day 4 - iStart: day 3, 2 or 1 when the month starts Sunday,
        // Monday or Tuesday. From a Wednesday start on it keeps the disabled state from setClear,
        // and arrKey[3] keeps the default 0 of the fresh array.
        linear[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[3]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 4 (Wednesday). Worked case: a 30-day month starting Wednesday gives iStart 4, so
        // this cell shows day 1 and getRecord stores the key for day 1 at arrKey[4], which this
        // handler passes on.
        linear[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[4]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 5 (Thursday) is blank only for a Friday or Saturday start. With a Monday start
        // (iStart 2) it shows day 4; if that is the current month and today is the 3rd, the
        // drawing loop disables it as a future day, so a touch does not reach this handler.
        linear[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[5]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 6 (Friday) stays empty only when the month starts on Saturday (iStart 7); otherwise
        // it shows day 7 - iStart, for example day 1 for a Friday start.
        linear[6].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[6]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 7 (Saturday) always holds a day, because iStart is at most 7: it shows day 8 -
        // iStart, from day 1 for a Saturday start to day 7 for a Sunday start.
        linear[7].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[7]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 8 is the Sunday after cell 1 and always holds a day, from 2 (Saturday start, iStart
        // 7) to 8 (Sunday start, iStart 1).
        linear[8].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[8]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 9 (Monday) shows day 10 - iStart, so 3 to 9; a Wednesday start (iStart 4) puts day
        // 6 here. The key read is the one getRecord built for that day from the mYear and mMonth
        // of the latest draw.
        linear[9].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[9]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 10 (Tuesday) always holds day 11 - iStart, 4 to 10. Because arrKey is rebuilt on
        // each draw, pressing back or next changes what this handler sends without touching the
        // handler itself.
        linear[10].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[10]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 11 (Wednesday) shows day 12 - iStart; a Thursday start (iStart 5) puts day 7 here.
        // All these handlers are attached once in onCreateView, and only the arrays they read
        // change as months are drawn.
        linear[11].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[11]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 12 (Thursday) holds day 13 - iStart, between 6 and 12. The display kind 1 and tab
        // kind 0 sent here are the same for every cell; only the key differs from cell to cell.
        linear[12].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[12]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 13 (Friday) holds day 14 - iStart, 7 to 13; with a Friday start (iStart 6) it shows
        // day 8.
        linear[13].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[13]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 14 (Saturday) holds day 15 - iStart, 8 to 14. In the current month it is disabled
        // whenever that day is after today, for example day 12 when today is the 11th.
        linear[14].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[14]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 15 (Sunday) holds day 16 - iStart, 9 to 15; a Tuesday start (iStart 3) puts day 13
        // here.
        linear[15].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[15]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 16 (Monday) holds day 17 - iStart, 10 to 16. Its key comes from getDateKey called
        // with the 0-based mMonth; the layout of that key is decided inside Common.
        linear[16].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[16]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 17 (Tuesday) holds day 18 - iStart, 11 to 17; a Saturday start (iStart 7) gives day
        // 11.
        linear[17].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[17]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 18 (Wednesday) holds day 19 - iStart, 12 to 18. If today falls here in the current
        // month the cell gets the colorToday background and stays enabled, since only days greater
        // than today are disabled.
        linear[18].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[18]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 19 (Thursday) holds day 20 - iStart, 13 to 19; a Monday start (iStart 2) puts day
        // 18 here.
        linear[19].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[19]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 20 (Friday) holds day 21 - iStart, 14 to 20. Leaving goes through doTransition,
        // which finishes the hosting activity, so this fragment is destroyed along with it after
        // the tap.
        linear[20].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[20]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 21 (Saturday) holds day 22 - iStart, 15 to 21; a Sunday start (iStart 1) gives day
        // 21.
        linear[21].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[21]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 22 (Sunday) holds day 23 - iStart, 16 to 22; a Thursday start (iStart 5) gives day
        // 18.
        linear[22].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[22]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 23 (Monday) holds day 24 - iStart, 17 to 23; a Saturday start gives day 17.
        linear[23].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[23]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 24 (Tuesday) holds day 25 - iStart, 18 to 24; a Friday start (iStart 6) gives day
        // 19.
        linear[24].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[24]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 25 (Wednesday) holds day 26 - iStart, 19 to 25; a Wednesday start (iStart 4) gives
        // day 22.
        linear[25].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[25]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 26 (Thursday) holds day 27 - iStart, 20 to 26; a Monday start (iStart 2) gives day
        // 25.
        linear[26].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[26]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 27 (Friday) holds day 28 - iStart, 21 to 27; a Tuesday start (iStart 3) gives day
        // 25.
        linear[27].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[27]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 28 (Saturday) holds day 29 - iStart, 22 to 28. It is the last cell that gets a day
        // in every month, since even a 28-day month starting Sunday ends here (iEnd = 1 + 28 - 1 =
        // 28).
        linear[28].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[28]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 29 (Sunday) is the first that depends on month length: it would show day 30 -
        // iStart. A 28-day month starting Sunday needs day 29 here and leaves it empty, while a
        // 29-day month starting Sunday shows day 29.
        linear[29].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[29]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 30 (Monday) shows day 31 - iStart when that is no later than the month's last day:
        // a 30-day month starting Tuesday (iStart 3) shows day 28, and a 28-day month starting
        // Sunday leaves it empty.
        linear[30].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[30]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 31 (Tuesday) holds day 32 - iStart if that is within the month; a 31-day month
        // starting Sunday shows day 31 here, and iEnd is exactly 31.
        linear[31].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[31]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 32 (Wednesday) is drawn only when iStart + iLast - 1 is at least 32. A 30-day month
        // starting Wednesday (iEnd 33) shows day 29 here, while a 30-day month starting Sunday
        // (iEnd 30) leaves it blank.
        linear[32].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[32]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 33 (Thursday): with iStart 4 and 30 days, iEnd is 33 and this cell holds the last
        // day, 30.
        linear[33].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[33]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 34 (Friday) is reached only when iStart + iLast is at least 35; a 31-day month
        // starting Thursday (iStart 5, iEnd 35) shows day 30 here.
        linear[34].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[34]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 35 (Saturday): a 31-day month starting Thursday ends here with day 31. A 28-day
        // month never reaches it, because its iEnd is at most 7 + 28 - 1 = 34.
        linear[35].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[35]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 36 (Sunday) is drawn only for long months that start late: day 31 when a 31-day
        // month starts Friday (iStart 6), or day 30 when a 30- or 31-day month starts Saturday
        // (iStart 7).
        linear[36].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[36]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 37 (Monday) is the last cell any month can reach: only a 31-day month starting
        // Saturday gives iEnd = 7 + 31 - 1 = 37 and puts day 31 here.
        linear[37].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[37]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // No month reaches cell 38 or any cell after it, because iEnd never exceeds 37, so the
        // disabled state and blank label set by setClear never change for it.
        linear[38].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[38]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 39 also lies past the largest possible iEnd of 37 and stays disabled and blank in
        // every month.
        linear[39].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[39]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Like cells 38 and 39, cell 40 is reset by setClear on each draw but never filled by
        // either drawing loop.
        linear[40].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[40]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 41 sits beyond iEnd for every month and keeps the blank, disabled state from
        // setClear.
        linear[41].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[41]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });
        // Cell 42 is the last grid slot; setClear's loop up to 42 covers it, but no drawn day ever
        // lands here.
        linear[42].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightApp.setlKey(arrKey[42]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(0);
                doTransition(RecordActivity.class);
            }
        });

        /* 配色 */
        COLOR = Integer.parseInt(prefs.getString(getString(R.string.pref_color), String.valueOf(0)));

        // 背景部分
        linearBase = (LinearLayout) root.findViewById(R.id.linearBase);
        // Replaces the placeholder Colors with the scheme for the saved index; setColor just below
        // and setClear inside the first draw both read it, so this must come first.
        mColors = mCommon.getColors(COLOR);
        // 現在の色を設定
        setColor();

        // パラメータが無い場合は当月のカレンダーを表示
        long lKey = weightApp.getlKey();
        // With a zero key the month comes from the clock; any other key is decoded by
        // setCalendarFromKey, and only that path may go on to the review prompt.
        if (lKey == 0) {
            // With both flags false, setCalendar loads year and month from Calendar.getInstance(),
            // so the initial 0 values of mYear and mMonth never reach the screen.
            setCalendar(root, false, false);
        } else {
            // パラメータが有る場合はそのキーをベースにカレンダーを表示
            setCalendarFromKey(root, lKey);
            // The review prompt is considered only on the path where a key was handed over, never
            // on a plain open of the current month.
            if (ReviewUtil.isReview(getContext())) {
                mCommon.showReview(getContext(), getActivity());
            }
        }

        return root;
    }

    /**
     * Logs a screen_view analytics event every time the fragment resumes, including returns to it,
     * always with the same screen name and class strings.
     */
    @Override
    public void onResume() {
        super.onResume();

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "CalendarFragment");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity");

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }


    /**
     * Binds every view by id; each array gets the same index as the number in its id, so
     * linear[5], txtDay[5], txtValA[5] and the rest together form cell 5. Nothing is drawn here;
     * setClear later gives all 42 cells their starting state.
     */
    private void initView(View root) {
        /* Week */
        txtWeek[1] = (TextView) root.findViewById(R.id.txtWeek1);
        // Weekday labels 1 to 7; their text is set by each draw method, not here, so the names
        // follow the device locale at draw time.
        txtWeek[2] = (TextView) root.findViewById(R.id.txtWeek2);
        txtWeek[3] = (TextView) root.findViewById(R.id.txtWeek3);
        txtWeek[4] = (TextView) root.findViewById(R.id.txtWeek4);
        txtWeek[5] = (TextView) root.findViewById(R.id.txtWeek5);
        txtWeek[6] = (TextView) root.findViewById(R.id.txtWeek6);
        txtWeek[7] = (TextView) root.findViewById(R.id.txtWeek7);

        /* 日付・体重入力 */
        linear[1] = (LinearLayout) root.findViewById(R.id.linear1);
        // Tappable container of each cell; the handlers in onCreateView attach to these, and
        // setClear and the drawing loops switch their enabled state and background.
        linear[2] = (LinearLayout) root.findViewById(R.id.linear2);
        linear[3] = (LinearLayout) root.findViewById(R.id.linear3);
        linear[4] = (LinearLayout) root.findViewById(R.id.linear4);
        linear[5] = (LinearLayout) root.findViewById(R.id.linear5);
        linear[6] = (LinearLayout) root.findViewById(R.id.linear6);
        linear[7] = (LinearLayout) root.findViewById(R.id.linear7);
        linear[8] = (LinearLayout) root.findViewById(R.id.linear8);
        linear[9] = (LinearLayout) root.findViewById(R.id.linear9);
        linear[10] = (LinearLayout) root.findViewById(R.id.linear10);
        linear[11] = (LinearLayout) root.findViewById(R.id.linear11);
        linear[12] = (LinearLayout) root.findViewById(R.id.linear12);
        linear[13] = (LinearLayout) root.findViewById(R.id.linear13);
        linear[14] = (LinearLayout) root.findViewById(R.id.linear14);
        linear[15] = (LinearLayout) root.findViewById(R.id.linear15);
        linear[16] = (LinearLayout) root.findViewById(R.id.linear16);
        linear[17] = (LinearLayout) root.findViewById(R.id.linear17);
        linear[18] = (LinearLayout) root.findViewById(R.id.linear18);
        linear[19] = (LinearLayout) root.findViewById(R.id.linear19);
        linear[20] = (LinearLayout) root.findViewById(R.id.linear20);
        linear[21] = (LinearLayout) root.findViewById(R.id.linear21);
        linear[22] = (LinearLayout) root.findViewById(R.id.linear22);
        linear[23] = (LinearLayout) root.findViewById(R.id.linear23);
        linear[24] = (LinearLayout) root.findViewById(R.id.linear24);
        linear[25] = (LinearLayout) root.findViewById(R.id.linear25);
        linear[26] = (LinearLayout) root.findViewById(R.id.linear26);
        linear[27] = (LinearLayout) root.findViewById(R.id.linear27);
        linear[28] = (LinearLayout) root.findViewById(R.id.linear28);
        linear[29] = (LinearLayout) root.findViewById(R.id.linear29);
        linear[30] = (LinearLayout) root.findViewById(R.id.linear30);
        linear[31] = (LinearLayout) root.findViewById(R.id.linear31);
        linear[32] = (LinearLayout) root.findViewById(R.id.linear32);
        linear[33] = (LinearLayout) root.findViewById(R.id.linear33);
        linear[34] = (LinearLayout) root.findViewById(R.id.linear34);
        linear[35] = (LinearLayout) root.findViewById(R.id.linear35);
        linear[36] = (LinearLayout) root.findViewById(R.id.linear36);
        linear[37] = (LinearLayout) root.findViewById(R.id.linear37);
        linear[38] = (LinearLayout) root.findViewById(R.id.linear38);
        linear[39] = (LinearLayout) root.findViewById(R.id.linear39);
        linear[40] = (LinearLayout) root.findViewById(R.id.linear40);
        linear[41] = (LinearLayout) root.findViewById(R.id.linear41);
        linear[42] = (LinearLayout) root.findViewById(R.id.linear42);

        // Day-number labels, set to the day of month by the drawing loops and blanked by setClear.
        txtDay[1] = (TextView) root.findViewById(R.id.txtDay1);
        txtDay[2] = (TextView) root.findViewById(R.id.txtDay2);
        txtDay[3] = (TextView) root.findViewById(R.id.txtDay3);
        txtDay[4] = (TextView) root.findViewById(R.id.txtDay4);
        txtDay[5] = (TextView) root.findViewById(R.id.txtDay5);
        txtDay[6] = (TextView) root.findViewById(R.id.txtDay6);
        txtDay[7] = (TextView) root.findViewById(R.id.txtDay7);
        txtDay[8] = (TextView) root.findViewById(R.id.txtDay8);
        txtDay[9] = (TextView) root.findViewById(R.id.txtDay9);
        txtDay[10] = (TextView) root.findViewById(R.id.txtDay10);
        txtDay[11] = (TextView) root.findViewById(R.id.txtDay11);
        txtDay[12] = (TextView) root.findViewById(R.id.txtDay12);
        txtDay[13] = (TextView) root.findViewById(R.id.txtDay13);
        txtDay[14] = (TextView) root.findViewById(R.id.txtDay14);
        txtDay[15] = (TextView) root.findViewById(R.id.txtDay15);
        txtDay[16] = (TextView) root.findViewById(R.id.txtDay16);
        txtDay[17] = (TextView) root.findViewById(R.id.txtDay17);
        txtDay[18] = (TextView) root.findViewById(R.id.txtDay18);
        txtDay[19] = (TextView) root.findViewById(R.id.txtDay19);
        txtDay[20] = (TextView) root.findViewById(R.id.txtDay20);
        txtDay[21] = (TextView) root.findViewById(R.id.txtDay21);
        txtDay[22] = (TextView) root.findViewById(R.id.txtDay22);
        txtDay[23] = (TextView) root.findViewById(R.id.txtDay23);
        txtDay[24] = (TextView) root.findViewById(R.id.txtDay24);
        txtDay[25] = (TextView) root.findViewById(R.id.txtDay25);
        txtDay[26] = (TextView) root.findViewById(R.id.txtDay26);
        txtDay[27] = (TextView) root.findViewById(R.id.txtDay27);
        txtDay[28] = (TextView) root.findViewById(R.id.txtDay28);
        txtDay[29] = (TextView) root.findViewById(R.id.txtDay29);
        txtDay[30] = (TextView) root.findViewById(R.id.txtDay30);
        txtDay[31] = (TextView) root.findViewById(R.id.txtDay31);
        txtDay[32] = (TextView) root.findViewById(R.id.txtDay32);
        txtDay[33] = (TextView) root.findViewById(R.id.txtDay33);
        txtDay[34] = (TextView) root.findViewById(R.id.txtDay34);
        txtDay[35] = (TextView) root.findViewById(R.id.txtDay35);
        txtDay[36] = (TextView) root.findViewById(R.id.txtDay36);
        txtDay[37] = (TextView) root.findViewById(R.id.txtDay37);
        txtDay[38] = (TextView) root.findViewById(R.id.txtDay38);
        txtDay[39] = (TextView) root.findViewById(R.id.txtDay39);
        txtDay[40] = (TextView) root.findViewById(R.id.txtDay40);
        txtDay[41] = (TextView) root.findViewById(R.id.txtDay41);
        txtDay[42] = (TextView) root.findViewById(R.id.txtDay42);

        // A
        linearA[1] = (LinearLayout) root.findViewById(R.id.linearA1);
        // Morning strip containers; setClear hides them with INVISIBLE, so the cell keeps its
        // height, and getRecord shows the one for a morning row.
        linearA[2] = (LinearLayout) root.findViewById(R.id.linearA2);
        linearA[3] = (LinearLayout) root.findViewById(R.id.linearA3);
        linearA[4] = (LinearLayout) root.findViewById(R.id.linearA4);
        linearA[5] = (LinearLayout) root.findViewById(R.id.linearA5);
        linearA[6] = (LinearLayout) root.findViewById(R.id.linearA6);
        linearA[7] = (LinearLayout) root.findViewById(R.id.linearA7);
        linearA[8] = (LinearLayout) root.findViewById(R.id.linearA8);
        linearA[9] = (LinearLayout) root.findViewById(R.id.linearA9);
        linearA[10] = (LinearLayout) root.findViewById(R.id.linearA10);
        linearA[11] = (LinearLayout) root.findViewById(R.id.linearA11);
        linearA[12] = (LinearLayout) root.findViewById(R.id.linearA12);
        linearA[13] = (LinearLayout) root.findViewById(R.id.linearA13);
        linearA[14] = (LinearLayout) root.findViewById(R.id.linearA14);
        linearA[15] = (LinearLayout) root.findViewById(R.id.linearA15);
        linearA[16] = (LinearLayout) root.findViewById(R.id.linearA16);
        linearA[17] = (LinearLayout) root.findViewById(R.id.linearA17);
        linearA[18] = (LinearLayout) root.findViewById(R.id.linearA18);
        linearA[19] = (LinearLayout) root.findViewById(R.id.linearA19);
        linearA[20] = (LinearLayout) root.findViewById(R.id.linearA20);
        linearA[21] = (LinearLayout) root.findViewById(R.id.linearA21);
        linearA[22] = (LinearLayout) root.findViewById(R.id.linearA22);
        linearA[23] = (LinearLayout) root.findViewById(R.id.linearA23);
        linearA[24] = (LinearLayout) root.findViewById(R.id.linearA24);
        linearA[25] = (LinearLayout) root.findViewById(R.id.linearA25);
        linearA[26] = (LinearLayout) root.findViewById(R.id.linearA26);
        linearA[27] = (LinearLayout) root.findViewById(R.id.linearA27);
        linearA[28] = (LinearLayout) root.findViewById(R.id.linearA28);
        linearA[29] = (LinearLayout) root.findViewById(R.id.linearA29);
        linearA[30] = (LinearLayout) root.findViewById(R.id.linearA30);
        linearA[31] = (LinearLayout) root.findViewById(R.id.linearA31);
        linearA[32] = (LinearLayout) root.findViewById(R.id.linearA32);
        linearA[33] = (LinearLayout) root.findViewById(R.id.linearA33);
        linearA[34] = (LinearLayout) root.findViewById(R.id.linearA34);
        linearA[35] = (LinearLayout) root.findViewById(R.id.linearA35);
        linearA[36] = (LinearLayout) root.findViewById(R.id.linearA36);
        linearA[37] = (LinearLayout) root.findViewById(R.id.linearA37);
        linearA[38] = (LinearLayout) root.findViewById(R.id.linearA38);
        linearA[39] = (LinearLayout) root.findViewById(R.id.linearA39);
        linearA[40] = (LinearLayout) root.findViewById(R.id.linearA40);
        linearA[41] = (LinearLayout) root.findViewById(R.id.linearA41);
        linearA[42] = (LinearLayout) root.findViewById(R.id.linearA42);

        // Morning weight text, filled with the converted weight as text.
        txtValA[1] = (TextView) root.findViewById(R.id.txtValA1);
        txtValA[2] = (TextView) root.findViewById(R.id.txtValA2);
        txtValA[3] = (TextView) root.findViewById(R.id.txtValA3);
        txtValA[4] = (TextView) root.findViewById(R.id.txtValA4);
        txtValA[5] = (TextView) root.findViewById(R.id.txtValA5);
        txtValA[6] = (TextView) root.findViewById(R.id.txtValA6);
        txtValA[7] = (TextView) root.findViewById(R.id.txtValA7);
        txtValA[8] = (TextView) root.findViewById(R.id.txtValA8);
        txtValA[9] = (TextView) root.findViewById(R.id.txtValA9);
        txtValA[10] = (TextView) root.findViewById(R.id.txtValA10);
        txtValA[11] = (TextView) root.findViewById(R.id.txtValA11);
        txtValA[12] = (TextView) root.findViewById(R.id.txtValA12);
        txtValA[13] = (TextView) root.findViewById(R.id.txtValA13);
        txtValA[14] = (TextView) root.findViewById(R.id.txtValA14);
        txtValA[15] = (TextView) root.findViewById(R.id.txtValA15);
        txtValA[16] = (TextView) root.findViewById(R.id.txtValA16);
        txtValA[17] = (TextView) root.findViewById(R.id.txtValA17);
        txtValA[18] = (TextView) root.findViewById(R.id.txtValA18);
        txtValA[19] = (TextView) root.findViewById(R.id.txtValA19);
        txtValA[20] = (TextView) root.findViewById(R.id.txtValA20);
        txtValA[21] = (TextView) root.findViewById(R.id.txtValA21);
        txtValA[22] = (TextView) root.findViewById(R.id.txtValA22);
        txtValA[23] = (TextView) root.findViewById(R.id.txtValA23);
        txtValA[24] = (TextView) root.findViewById(R.id.txtValA24);
        txtValA[25] = (TextView) root.findViewById(R.id.txtValA25);
        txtValA[26] = (TextView) root.findViewById(R.id.txtValA26);
        txtValA[27] = (TextView) root.findViewById(R.id.txtValA27);
        txtValA[28] = (TextView) root.findViewById(R.id.txtValA28);
        txtValA[29] = (TextView) root.findViewById(R.id.txtValA29);
        txtValA[30] = (TextView) root.findViewById(R.id.txtValA30);
        txtValA[31] = (TextView) root.findViewById(R.id.txtValA31);
        txtValA[32] = (TextView) root.findViewById(R.id.txtValA32);
        txtValA[33] = (TextView) root.findViewById(R.id.txtValA33);
        txtValA[34] = (TextView) root.findViewById(R.id.txtValA34);
        txtValA[35] = (TextView) root.findViewById(R.id.txtValA35);
        txtValA[36] = (TextView) root.findViewById(R.id.txtValA36);
        txtValA[37] = (TextView) root.findViewById(R.id.txtValA37);
        txtValA[38] = (TextView) root.findViewById(R.id.txtValA38);
        txtValA[39] = (TextView) root.findViewById(R.id.txtValA39);
        txtValA[40] = (TextView) root.findViewById(R.id.txtValA40);
        txtValA[41] = (TextView) root.findViewById(R.id.txtValA41);
        txtValA[42] = (TextView) root.findViewById(R.id.txtValA42);

        // Left icon slot of the morning strip; it gets the first set stamp in the order stamp1 to
        // stamp6.
        imgValAL[1] = (ImageView) root.findViewById(R.id.imgValAL1);
        imgValAL[2] = (ImageView) root.findViewById(R.id.imgValAL2);
        imgValAL[3] = (ImageView) root.findViewById(R.id.imgValAL3);
        imgValAL[4] = (ImageView) root.findViewById(R.id.imgValAL4);
        imgValAL[5] = (ImageView) root.findViewById(R.id.imgValAL5);
        imgValAL[6] = (ImageView) root.findViewById(R.id.imgValAL6);
        imgValAL[7] = (ImageView) root.findViewById(R.id.imgValAL7);
        imgValAL[8] = (ImageView) root.findViewById(R.id.imgValAL8);
        imgValAL[9] = (ImageView) root.findViewById(R.id.imgValAL9);
        imgValAL[10] = (ImageView) root.findViewById(R.id.imgValAL10);
        imgValAL[11] = (ImageView) root.findViewById(R.id.imgValAL11);
        imgValAL[12] = (ImageView) root.findViewById(R.id.imgValAL12);
        imgValAL[13] = (ImageView) root.findViewById(R.id.imgValAL13);
        imgValAL[14] = (ImageView) root.findViewById(R.id.imgValAL14);
        imgValAL[15] = (ImageView) root.findViewById(R.id.imgValAL15);
        imgValAL[16] = (ImageView) root.findViewById(R.id.imgValAL16);
        imgValAL[17] = (ImageView) root.findViewById(R.id.imgValAL17);
        imgValAL[18] = (ImageView) root.findViewById(R.id.imgValAL18);
        imgValAL[19] = (ImageView) root.findViewById(R.id.imgValAL19);
        imgValAL[20] = (ImageView) root.findViewById(R.id.imgValAL20);
        imgValAL[21] = (ImageView) root.findViewById(R.id.imgValAL21);
        imgValAL[22] = (ImageView) root.findViewById(R.id.imgValAL22);
        imgValAL[23] = (ImageView) root.findViewById(R.id.imgValAL23);
        imgValAL[24] = (ImageView) root.findViewById(R.id.imgValAL24);
        imgValAL[25] = (ImageView) root.findViewById(R.id.imgValAL25);
        imgValAL[26] = (ImageView) root.findViewById(R.id.imgValAL26);
        imgValAL[27] = (ImageView) root.findViewById(R.id.imgValAL27);
        imgValAL[28] = (ImageView) root.findViewById(R.id.imgValAL28);
        imgValAL[29] = (ImageView) root.findViewById(R.id.imgValAL29);
        imgValAL[30] = (ImageView) root.findViewById(R.id.imgValAL30);
        imgValAL[31] = (ImageView) root.findViewById(R.id.imgValAL31);
        imgValAL[32] = (ImageView) root.findViewById(R.id.imgValAL32);
        imgValAL[33] = (ImageView) root.findViewById(R.id.imgValAL33);
        imgValAL[34] = (ImageView) root.findViewById(R.id.imgValAL34);
        imgValAL[35] = (ImageView) root.findViewById(R.id.imgValAL35);
        imgValAL[36] = (ImageView) root.findViewById(R.id.imgValAL36);
        imgValAL[37] = (ImageView) root.findViewById(R.id.imgValAL37);
        imgValAL[38] = (ImageView) root.findViewById(R.id.imgValAL38);
        imgValAL[39] = (ImageView) root.findViewById(R.id.imgValAL39);
        imgValAL[40] = (ImageView) root.findViewById(R.id.imgValAL40);
        imgValAL[41] = (ImageView) root.findViewById(R.id.imgValAL41);
        imgValAL[42] = (ImageView) root.findViewById(R.id.imgValAL42);

        // Right icon slot of the morning strip; it gets the second set stamp, and any further set
        // stamps are not drawn.
        imgValAR[1] = (ImageView) root.findViewById(R.id.imgValAR1);
        imgValAR[2] = (ImageView) root.findViewById(R.id.imgValAR2);
        imgValAR[3] = (ImageView) root.findViewById(R.id.imgValAR3);
        imgValAR[4] = (ImageView) root.findViewById(R.id.imgValAR4);
        imgValAR[5] = (ImageView) root.findViewById(R.id.imgValAR5);
        imgValAR[6] = (ImageView) root.findViewById(R.id.imgValAR6);
        imgValAR[7] = (ImageView) root.findViewById(R.id.imgValAR7);
        imgValAR[8] = (ImageView) root.findViewById(R.id.imgValAR8);
        imgValAR[9] = (ImageView) root.findViewById(R.id.imgValAR9);
        imgValAR[10] = (ImageView) root.findViewById(R.id.imgValAR10);
        imgValAR[11] = (ImageView) root.findViewById(R.id.imgValAR11);
        imgValAR[12] = (ImageView) root.findViewById(R.id.imgValAR12);
        imgValAR[13] = (ImageView) root.findViewById(R.id.imgValAR13);
        imgValAR[14] = (ImageView) root.findViewById(R.id.imgValAR14);
        imgValAR[15] = (ImageView) root.findViewById(R.id.imgValAR15);
        imgValAR[16] = (ImageView) root.findViewById(R.id.imgValAR16);
        imgValAR[17] = (ImageView) root.findViewById(R.id.imgValAR17);
        imgValAR[18] = (ImageView) root.findViewById(R.id.imgValAR18);
        imgValAR[19] = (ImageView) root.findViewById(R.id.imgValAR19);
        imgValAR[20] = (ImageView) root.findViewById(R.id.imgValAR20);
        imgValAR[21] = (ImageView) root.findViewById(R.id.imgValAR21);
        imgValAR[22] = (ImageView) root.findViewById(R.id.imgValAR22);
        imgValAR[23] = (ImageView) root.findViewById(R.id.imgValAR23);
        imgValAR[24] = (ImageView) root.findViewById(R.id.imgValAR24);
        imgValAR[25] = (ImageView) root.findViewById(R.id.imgValAR25);
        imgValAR[26] = (ImageView) root.findViewById(R.id.imgValAR26);
        imgValAR[27] = (ImageView) root.findViewById(R.id.imgValAR27);
        imgValAR[28] = (ImageView) root.findViewById(R.id.imgValAR28);
        imgValAR[29] = (ImageView) root.findViewById(R.id.imgValAR29);
        imgValAR[30] = (ImageView) root.findViewById(R.id.imgValAR30);
        imgValAR[31] = (ImageView) root.findViewById(R.id.imgValAR31);
        imgValAR[32] = (ImageView) root.findViewById(R.id.imgValAR32);
        imgValAR[33] = (ImageView) root.findViewById(R.id.imgValAR33);
        imgValAR[34] = (ImageView) root.findViewById(R.id.imgValAR34);
        imgValAR[35] = (ImageView) root.findViewById(R.id.imgValAR35);
        imgValAR[36] = (ImageView) root.findViewById(R.id.imgValAR36);
        imgValAR[37] = (ImageView) root.findViewById(R.id.imgValAR37);
        imgValAR[38] = (ImageView) root.findViewById(R.id.imgValAR38);
        imgValAR[39] = (ImageView) root.findViewById(R.id.imgValAR39);
        imgValAR[40] = (ImageView) root.findViewById(R.id.imgValAR40);
        imgValAR[41] = (ImageView) root.findViewById(R.id.imgValAR41);
        imgValAR[42] = (ImageView) root.findViewById(R.id.imgValAR42);

        // P
        linearP[1] = (LinearLayout) root.findViewById(R.id.linearP1);
        // Midday strip containers, handled exactly like the morning set but selected by
        // Constants.PM.
        linearP[2] = (LinearLayout) root.findViewById(R.id.linearP2);
        linearP[3] = (LinearLayout) root.findViewById(R.id.linearP3);
        linearP[4] = (LinearLayout) root.findViewById(R.id.linearP4);
        linearP[5] = (LinearLayout) root.findViewById(R.id.linearP5);
        linearP[6] = (LinearLayout) root.findViewById(R.id.linearP6);
        linearP[7] = (LinearLayout) root.findViewById(R.id.linearP7);
        linearP[8] = (LinearLayout) root.findViewById(R.id.linearP8);
        linearP[9] = (LinearLayout) root.findViewById(R.id.linearP9);
        linearP[10] = (LinearLayout) root.findViewById(R.id.linearP10);
        linearP[11] = (LinearLayout) root.findViewById(R.id.linearP11);
        linearP[12] = (LinearLayout) root.findViewById(R.id.linearP12);
        linearP[13] = (LinearLayout) root.findViewById(R.id.linearP13);
        linearP[14] = (LinearLayout) root.findViewById(R.id.linearP14);
        linearP[15] = (LinearLayout) root.findViewById(R.id.linearP15);
        linearP[16] = (LinearLayout) root.findViewById(R.id.linearP16);
        linearP[17] = (LinearLayout) root.findViewById(R.id.linearP17);
        linearP[18] = (LinearLayout) root.findViewById(R.id.linearP18);
        linearP[19] = (LinearLayout) root.findViewById(R.id.linearP19);
        linearP[20] = (LinearLayout) root.findViewById(R.id.linearP20);
        linearP[21] = (LinearLayout) root.findViewById(R.id.linearP21);
        linearP[22] = (LinearLayout) root.findViewById(R.id.linearP22);
        linearP[23] = (LinearLayout) root.findViewById(R.id.linearP23);
        linearP[24] = (LinearLayout) root.findViewById(R.id.linearP24);
        linearP[25] = (LinearLayout) root.findViewById(R.id.linearP25);
        linearP[26] = (LinearLayout) root.findViewById(R.id.linearP26);
        linearP[27] = (LinearLayout) root.findViewById(R.id.linearP27);
        linearP[28] = (LinearLayout) root.findViewById(R.id.linearP28);
        linearP[29] = (LinearLayout) root.findViewById(R.id.linearP29);
        linearP[30] = (LinearLayout) root.findViewById(R.id.linearP30);
        linearP[31] = (LinearLayout) root.findViewById(R.id.linearP31);
        linearP[32] = (LinearLayout) root.findViewById(R.id.linearP32);
        linearP[33] = (LinearLayout) root.findViewById(R.id.linearP33);
        linearP[34] = (LinearLayout) root.findViewById(R.id.linearP34);
        linearP[35] = (LinearLayout) root.findViewById(R.id.linearP35);
        linearP[36] = (LinearLayout) root.findViewById(R.id.linearP36);
        linearP[37] = (LinearLayout) root.findViewById(R.id.linearP37);
        linearP[38] = (LinearLayout) root.findViewById(R.id.linearP38);
        linearP[39] = (LinearLayout) root.findViewById(R.id.linearP39);
        linearP[40] = (LinearLayout) root.findViewById(R.id.linearP40);
        linearP[41] = (LinearLayout) root.findViewById(R.id.linearP41);
        linearP[42] = (LinearLayout) root.findViewById(R.id.linearP42);

        // Midday weight text, filled from the converted weight of a PM row.
        txtValP[1] = (TextView) root.findViewById(R.id.txtValP1);
        txtValP[2] = (TextView) root.findViewById(R.id.txtValP2);
        txtValP[3] = (TextView) root.findViewById(R.id.txtValP3);
        txtValP[4] = (TextView) root.findViewById(R.id.txtValP4);
        txtValP[5] = (TextView) root.findViewById(R.id.txtValP5);
        txtValP[6] = (TextView) root.findViewById(R.id.txtValP6);
        txtValP[7] = (TextView) root.findViewById(R.id.txtValP7);
        txtValP[8] = (TextView) root.findViewById(R.id.txtValP8);
        txtValP[9] = (TextView) root.findViewById(R.id.txtValP9);
        txtValP[10] = (TextView) root.findViewById(R.id.txtValP10);
        txtValP[11] = (TextView) root.findViewById(R.id.txtValP11);
        txtValP[12] = (TextView) root.findViewById(R.id.txtValP12);
        txtValP[13] = (TextView) root.findViewById(R.id.txtValP13);
        txtValP[14] = (TextView) root.findViewById(R.id.txtValP14);
        txtValP[15] = (TextView) root.findViewById(R.id.txtValP15);
        txtValP[16] = (TextView) root.findViewById(R.id.txtValP16);
        txtValP[17] = (TextView) root.findViewById(R.id.txtValP17);
        txtValP[18] = (TextView) root.findViewById(R.id.txtValP18);
        txtValP[19] = (TextView) root.findViewById(R.id.txtValP19);
        txtValP[20] = (TextView) root.findViewById(R.id.txtValP20);
        txtValP[21] = (TextView) root.findViewById(R.id.txtValP21);
        txtValP[22] = (TextView) root.findViewById(R.id.txtValP22);
        txtValP[23] = (TextView) root.findViewById(R.id.txtValP23);
        txtValP[24] = (TextView) root.findViewById(R.id.txtValP24);
        txtValP[25] = (TextView) root.findViewById(R.id.txtValP25);
        txtValP[26] = (TextView) root.findViewById(R.id.txtValP26);
        txtValP[27] = (TextView) root.findViewById(R.id.txtValP27);
        txtValP[28] = (TextView) root.findViewById(R.id.txtValP28);
        txtValP[29] = (TextView) root.findViewById(R.id.txtValP29);
        txtValP[30] = (TextView) root.findViewById(R.id.txtValP30);
        txtValP[31] = (TextView) root.findViewById(R.id.txtValP31);
        txtValP[32] = (TextView) root.findViewById(R.id.txtValP32);
        txtValP[33] = (TextView) root.findViewById(R.id.txtValP33);
        txtValP[34] = (TextView) root.findViewById(R.id.txtValP34);
        txtValP[35] = (TextView) root.findViewById(R.id.txtValP35);
        txtValP[36] = (TextView) root.findViewById(R.id.txtValP36);
        txtValP[37] = (TextView) root.findViewById(R.id.txtValP37);
        txtValP[38] = (TextView) root.findViewById(R.id.txtValP38);
        txtValP[39] = (TextView) root.findViewById(R.id.txtValP39);
        txtValP[40] = (TextView) root.findViewById(R.id.txtValP40);
        txtValP[41] = (TextView) root.findViewById(R.id.txtValP41);
        txtValP[42] = (TextView) root.findViewById(R.id.txtValP42);

        // Left midday icon slot, first set stamp.
        imgValPL[1] = (ImageView) root.findViewById(R.id.imgValPL1);
        imgValPL[2] = (ImageView) root.findViewById(R.id.imgValPL2);
        imgValPL[3] = (ImageView) root.findViewById(R.id.imgValPL3);
        imgValPL[4] = (ImageView) root.findViewById(R.id.imgValPL4);
        imgValPL[5] = (ImageView) root.findViewById(R.id.imgValPL5);
        imgValPL[6] = (ImageView) root.findViewById(R.id.imgValPL6);
        imgValPL[7] = (ImageView) root.findViewById(R.id.imgValPL7);
        imgValPL[8] = (ImageView) root.findViewById(R.id.imgValPL8);
        imgValPL[9] = (ImageView) root.findViewById(R.id.imgValPL9);
        imgValPL[10] = (ImageView) root.findViewById(R.id.imgValPL10);
        imgValPL[11] = (ImageView) root.findViewById(R.id.imgValPL11);
        imgValPL[12] = (ImageView) root.findViewById(R.id.imgValPL12);
        imgValPL[13] = (ImageView) root.findViewById(R.id.imgValPL13);
        imgValPL[14] = (ImageView) root.findViewById(R.id.imgValPL14);
        imgValPL[15] = (ImageView) root.findViewById(R.id.imgValPL15);
        imgValPL[16] = (ImageView) root.findViewById(R.id.imgValPL16);
        imgValPL[17] = (ImageView) root.findViewById(R.id.imgValPL17);
        imgValPL[18] = (ImageView) root.findViewById(R.id.imgValPL18);
        imgValPL[19] = (ImageView) root.findViewById(R.id.imgValPL19);
        imgValPL[20] = (ImageView) root.findViewById(R.id.imgValPL20);
        imgValPL[21] = (ImageView) root.findViewById(R.id.imgValPL21);
        imgValPL[22] = (ImageView) root.findViewById(R.id.imgValPL22);
        imgValPL[23] = (ImageView) root.findViewById(R.id.imgValPL23);
        imgValPL[24] = (ImageView) root.findViewById(R.id.imgValPL24);
        imgValPL[25] = (ImageView) root.findViewById(R.id.imgValPL25);
        imgValPL[26] = (ImageView) root.findViewById(R.id.imgValPL26);
        imgValPL[27] = (ImageView) root.findViewById(R.id.imgValPL27);
        imgValPL[28] = (ImageView) root.findViewById(R.id.imgValPL28);
        imgValPL[29] = (ImageView) root.findViewById(R.id.imgValPL29);
        imgValPL[30] = (ImageView) root.findViewById(R.id.imgValPL30);
        imgValPL[31] = (ImageView) root.findViewById(R.id.imgValPL31);
        imgValPL[32] = (ImageView) root.findViewById(R.id.imgValPL32);
        imgValPL[33] = (ImageView) root.findViewById(R.id.imgValPL33);
        imgValPL[34] = (ImageView) root.findViewById(R.id.imgValPL34);
        imgValPL[35] = (ImageView) root.findViewById(R.id.imgValPL35);
        imgValPL[36] = (ImageView) root.findViewById(R.id.imgValPL36);
        imgValPL[37] = (ImageView) root.findViewById(R.id.imgValPL37);
        imgValPL[38] = (ImageView) root.findViewById(R.id.imgValPL38);
        imgValPL[39] = (ImageView) root.findViewById(R.id.imgValPL39);
        imgValPL[40] = (ImageView) root.findViewById(R.id.imgValPL40);
        imgValPL[41] = (ImageView) root.findViewById(R.id.imgValPL41);
        imgValPL[42] = (ImageView) root.findViewById(R.id.imgValPL42);

        // Right midday icon slot, second set stamp.
        imgValPR[1] = (ImageView) root.findViewById(R.id.imgValPR1);
        imgValPR[2] = (ImageView) root.findViewById(R.id.imgValPR2);
        imgValPR[3] = (ImageView) root.findViewById(R.id.imgValPR3);
        imgValPR[4] = (ImageView) root.findViewById(R.id.imgValPR4);
        imgValPR[5] = (ImageView) root.findViewById(R.id.imgValPR5);
        imgValPR[6] = (ImageView) root.findViewById(R.id.imgValPR6);
        imgValPR[7] = (ImageView) root.findViewById(R.id.imgValPR7);
        imgValPR[8] = (ImageView) root.findViewById(R.id.imgValPR8);
        imgValPR[9] = (ImageView) root.findViewById(R.id.imgValPR9);
        imgValPR[10] = (ImageView) root.findViewById(R.id.imgValPR10);
        imgValPR[11] = (ImageView) root.findViewById(R.id.imgValPR11);
        imgValPR[12] = (ImageView) root.findViewById(R.id.imgValPR12);
        imgValPR[13] = (ImageView) root.findViewById(R.id.imgValPR13);
        imgValPR[14] = (ImageView) root.findViewById(R.id.imgValPR14);
        imgValPR[15] = (ImageView) root.findViewById(R.id.imgValPR15);
        imgValPR[16] = (ImageView) root.findViewById(R.id.imgValPR16);
        imgValPR[17] = (ImageView) root.findViewById(R.id.imgValPR17);
        imgValPR[18] = (ImageView) root.findViewById(R.id.imgValPR18);
        imgValPR[19] = (ImageView) root.findViewById(R.id.imgValPR19);
        imgValPR[20] = (ImageView) root.findViewById(R.id.imgValPR20);
        imgValPR[21] = (ImageView) root.findViewById(R.id.imgValPR21);
        imgValPR[22] = (ImageView) root.findViewById(R.id.imgValPR22);
        imgValPR[23] = (ImageView) root.findViewById(R.id.imgValPR23);
        imgValPR[24] = (ImageView) root.findViewById(R.id.imgValPR24);
        imgValPR[25] = (ImageView) root.findViewById(R.id.imgValPR25);
        imgValPR[26] = (ImageView) root.findViewById(R.id.imgValPR26);
        imgValPR[27] = (ImageView) root.findViewById(R.id.imgValPR27);
        imgValPR[28] = (ImageView) root.findViewById(R.id.imgValPR28);
        imgValPR[29] = (ImageView) root.findViewById(R.id.imgValPR29);
        imgValPR[30] = (ImageView) root.findViewById(R.id.imgValPR30);
        imgValPR[31] = (ImageView) root.findViewById(R.id.imgValPR31);
        imgValPR[32] = (ImageView) root.findViewById(R.id.imgValPR32);
        imgValPR[33] = (ImageView) root.findViewById(R.id.imgValPR33);
        imgValPR[34] = (ImageView) root.findViewById(R.id.imgValPR34);
        imgValPR[35] = (ImageView) root.findViewById(R.id.imgValPR35);
        imgValPR[36] = (ImageView) root.findViewById(R.id.imgValPR36);
        imgValPR[37] = (ImageView) root.findViewById(R.id.imgValPR37);
        imgValPR[38] = (ImageView) root.findViewById(R.id.imgValPR38);
        imgValPR[39] = (ImageView) root.findViewById(R.id.imgValPR39);
        imgValPR[40] = (ImageView) root.findViewById(R.id.imgValPR40);
        imgValPR[41] = (ImageView) root.findViewById(R.id.imgValPR41);
        imgValPR[42] = (ImageView) root.findViewById(R.id.imgValPR42);

        // M
        linearM[1] = (LinearLayout) root.findViewById(R.id.linearM1);
        // Night strip containers, selected by Constants.NIGHT and otherwise handled like the
        // morning set.
        linearM[2] = (LinearLayout) root.findViewById(R.id.linearM2);
        linearM[3] = (LinearLayout) root.findViewById(R.id.linearM3);
        linearM[4] = (LinearLayout) root.findViewById(R.id.linearM4);
        linearM[5] = (LinearLayout) root.findViewById(R.id.linearM5);
        linearM[6] = (LinearLayout) root.findViewById(R.id.linearM6);
        linearM[7] = (LinearLayout) root.findViewById(R.id.linearM7);
        linearM[8] = (LinearLayout) root.findViewById(R.id.linearM8);
        linearM[9] = (LinearLayout) root.findViewById(R.id.linearM9);
        linearM[10] = (LinearLayout) root.findViewById(R.id.linearM10);
        linearM[11] = (LinearLayout) root.findViewById(R.id.linearM11);
        linearM[12] = (LinearLayout) root.findViewById(R.id.linearM12);
        linearM[13] = (LinearLayout) root.findViewById(R.id.linearM13);
        linearM[14] = (LinearLayout) root.findViewById(R.id.linearM14);
        linearM[15] = (LinearLayout) root.findViewById(R.id.linearM15);
        linearM[16] = (LinearLayout) root.findViewById(R.id.linearM16);
        linearM[17] = (LinearLayout) root.findViewById(R.id.linearM17);
        linearM[18] = (LinearLayout) root.findViewById(R.id.linearM18);
        linearM[19] = (LinearLayout) root.findViewById(R.id.linearM19);
        linearM[20] = (LinearLayout) root.findViewById(R.id.linearM20);
        linearM[21] = (LinearLayout) root.findViewById(R.id.linearM21);
        linearM[22] = (LinearLayout) root.findViewById(R.id.linearM22);
        linearM[23] = (LinearLayout) root.findViewById(R.id.linearM23);
        linearM[24] = (LinearLayout) root.findViewById(R.id.linearM24);
        linearM[25] = (LinearLayout) root.findViewById(R.id.linearM25);
        linearM[26] = (LinearLayout) root.findViewById(R.id.linearM26);
        linearM[27] = (LinearLayout) root.findViewById(R.id.linearM27);
        linearM[28] = (LinearLayout) root.findViewById(R.id.linearM28);
        linearM[29] = (LinearLayout) root.findViewById(R.id.linearM29);
        linearM[30] = (LinearLayout) root.findViewById(R.id.linearM30);
        linearM[31] = (LinearLayout) root.findViewById(R.id.linearM31);
        linearM[32] = (LinearLayout) root.findViewById(R.id.linearM32);
        linearM[33] = (LinearLayout) root.findViewById(R.id.linearM33);
        linearM[34] = (LinearLayout) root.findViewById(R.id.linearM34);
        linearM[35] = (LinearLayout) root.findViewById(R.id.linearM35);
        linearM[36] = (LinearLayout) root.findViewById(R.id.linearM36);
        linearM[37] = (LinearLayout) root.findViewById(R.id.linearM37);
        linearM[38] = (LinearLayout) root.findViewById(R.id.linearM38);
        linearM[39] = (LinearLayout) root.findViewById(R.id.linearM39);
        linearM[40] = (LinearLayout) root.findViewById(R.id.linearM40);
        linearM[41] = (LinearLayout) root.findViewById(R.id.linearM41);
        linearM[42] = (LinearLayout) root.findViewById(R.id.linearM42);

        // Night weight text, filled from the converted weight of a NIGHT row.
        txtValM[1] = (TextView) root.findViewById(R.id.txtValM1);
        txtValM[2] = (TextView) root.findViewById(R.id.txtValM2);
        txtValM[3] = (TextView) root.findViewById(R.id.txtValM3);
        txtValM[4] = (TextView) root.findViewById(R.id.txtValM4);
        txtValM[5] = (TextView) root.findViewById(R.id.txtValM5);
        txtValM[6] = (TextView) root.findViewById(R.id.txtValM6);
        txtValM[7] = (TextView) root.findViewById(R.id.txtValM7);
        txtValM[8] = (TextView) root.findViewById(R.id.txtValM8);
        txtValM[9] = (TextView) root.findViewById(R.id.txtValM9);
        txtValM[10] = (TextView) root.findViewById(R.id.txtValM10);
        txtValM[11] = (TextView) root.findViewById(R.id.txtValM11);
        txtValM[12] = (TextView) root.findViewById(R.id.txtValM12);
        txtValM[13] = (TextView) root.findViewById(R.id.txtValM13);
        txtValM[14] = (TextView) root.findViewById(R.id.txtValM14);
        txtValM[15] = (TextView) root.findViewById(R.id.txtValM15);
        txtValM[16] = (TextView) root.findViewById(R.id.txtValM16);
        txtValM[17] = (TextView) root.findViewById(R.id.txtValM17);
        txtValM[18] = (TextView) root.findViewById(R.id.txtValM18);
        txtValM[19] = (TextView) root.findViewById(R.id.txtValM19);
        txtValM[20] = (TextView) root.findViewById(R.id.txtValM20);
        txtValM[21] = (TextView) root.findViewById(R.id.txtValM21);
        txtValM[22] = (TextView) root.findViewById(R.id.txtValM22);
        txtValM[23] = (TextView) root.findViewById(R.id.txtValM23);
        txtValM[24] = (TextView) root.findViewById(R.id.txtValM24);
        txtValM[25] = (TextView) root.findViewById(R.id.txtValM25);
        txtValM[26] = (TextView) root.findViewById(R.id.txtValM26);
        txtValM[27] = (TextView) root.findViewById(R.id.txtValM27);
        txtValM[28] = (TextView) root.findViewById(R.id.txtValM28);
        txtValM[29] = (TextView) root.findViewById(R.id.txtValM29);
        txtValM[30] = (TextView) root.findViewById(R.id.txtValM30);
        txtValM[31] = (TextView) root.findViewById(R.id.txtValM31);
        txtValM[32] = (TextView) root.findViewById(R.id.txtValM32);
        txtValM[33] = (TextView) root.findViewById(R.id.txtValM33);
        txtValM[34] = (TextView) root.findViewById(R.id.txtValM34);
        txtValM[35] = (TextView) root.findViewById(R.id.txtValM35);
        txtValM[36] = (TextView) root.findViewById(R.id.txtValM36);
        txtValM[37] = (TextView) root.findViewById(R.id.txtValM37);
        txtValM[38] = (TextView) root.findViewById(R.id.txtValM38);
        txtValM[39] = (TextView) root.findViewById(R.id.txtValM39);
        txtValM[40] = (TextView) root.findViewById(R.id.txtValM40);
        txtValM[41] = (TextView) root.findViewById(R.id.txtValM41);
        txtValM[42] = (TextView) root.findViewById(R.id.txtValM42);

        // Left night icon slot, first set stamp.
        imgValML[1] = (ImageView) root.findViewById(R.id.imgValML1);
        imgValML[2] = (ImageView) root.findViewById(R.id.imgValML2);
        imgValML[3] = (ImageView) root.findViewById(R.id.imgValML3);
        imgValML[4] = (ImageView) root.findViewById(R.id.imgValML4);
        imgValML[5] = (ImageView) root.findViewById(R.id.imgValML5);
        imgValML[6] = (ImageView) root.findViewById(R.id.imgValML6);
        imgValML[7] = (ImageView) root.findViewById(R.id.imgValML7);
        imgValML[8] = (ImageView) root.findViewById(R.id.imgValML8);
        imgValML[9] = (ImageView) root.findViewById(R.id.imgValML9);
        imgValML[10] = (ImageView) root.findViewById(R.id.imgValML10);
        imgValML[11] = (ImageView) root.findViewById(R.id.imgValML11);
        imgValML[12] = (ImageView) root.findViewById(R.id.imgValML12);
        imgValML[13] = (ImageView) root.findViewById(R.id.imgValML13);
        imgValML[14] = (ImageView) root.findViewById(R.id.imgValML14);
        imgValML[15] = (ImageView) root.findViewById(R.id.imgValML15);
        imgValML[16] = (ImageView) root.findViewById(R.id.imgValML16);
        imgValML[17] = (ImageView) root.findViewById(R.id.imgValML17);
        imgValML[18] = (ImageView) root.findViewById(R.id.imgValML18);
        imgValML[19] = (ImageView) root.findViewById(R.id.imgValML19);
        imgValML[20] = (ImageView) root.findViewById(R.id.imgValML20);
        imgValML[21] = (ImageView) root.findViewById(R.id.imgValML21);
        imgValML[22] = (ImageView) root.findViewById(R.id.imgValML22);
        imgValML[23] = (ImageView) root.findViewById(R.id.imgValML23);
        imgValML[24] = (ImageView) root.findViewById(R.id.imgValML24);
        imgValML[25] = (ImageView) root.findViewById(R.id.imgValML25);
        imgValML[26] = (ImageView) root.findViewById(R.id.imgValML26);
        imgValML[27] = (ImageView) root.findViewById(R.id.imgValML27);
        imgValML[28] = (ImageView) root.findViewById(R.id.imgValML28);
        imgValML[29] = (ImageView) root.findViewById(R.id.imgValML29);
        imgValML[30] = (ImageView) root.findViewById(R.id.imgValML30);
        imgValML[31] = (ImageView) root.findViewById(R.id.imgValML31);
        imgValML[32] = (ImageView) root.findViewById(R.id.imgValML32);
        imgValML[33] = (ImageView) root.findViewById(R.id.imgValML33);
        imgValML[34] = (ImageView) root.findViewById(R.id.imgValML34);
        imgValML[35] = (ImageView) root.findViewById(R.id.imgValML35);
        imgValML[36] = (ImageView) root.findViewById(R.id.imgValML36);
        imgValML[37] = (ImageView) root.findViewById(R.id.imgValML37);
        imgValML[38] = (ImageView) root.findViewById(R.id.imgValML38);
        imgValML[39] = (ImageView) root.findViewById(R.id.imgValML39);
        imgValML[40] = (ImageView) root.findViewById(R.id.imgValML40);
        imgValML[41] = (ImageView) root.findViewById(R.id.imgValML41);
        imgValML[42] = (ImageView) root.findViewById(R.id.imgValML42);

        // Right night icon slot, second set stamp.
        imgValMR[1] = (ImageView) root.findViewById(R.id.imgValMR1);
        imgValMR[2] = (ImageView) root.findViewById(R.id.imgValMR2);
        imgValMR[3] = (ImageView) root.findViewById(R.id.imgValMR3);
        imgValMR[4] = (ImageView) root.findViewById(R.id.imgValMR4);
        imgValMR[5] = (ImageView) root.findViewById(R.id.imgValMR5);
        imgValMR[6] = (ImageView) root.findViewById(R.id.imgValMR6);
        imgValMR[7] = (ImageView) root.findViewById(R.id.imgValMR7);
        imgValMR[8] = (ImageView) root.findViewById(R.id.imgValMR8);
        imgValMR[9] = (ImageView) root.findViewById(R.id.imgValMR9);
        imgValMR[10] = (ImageView) root.findViewById(R.id.imgValMR10);
        imgValMR[11] = (ImageView) root.findViewById(R.id.imgValMR11);
        imgValMR[12] = (ImageView) root.findViewById(R.id.imgValMR12);
        imgValMR[13] = (ImageView) root.findViewById(R.id.imgValMR13);
        imgValMR[14] = (ImageView) root.findViewById(R.id.imgValMR14);
        imgValMR[15] = (ImageView) root.findViewById(R.id.imgValMR15);
        imgValMR[16] = (ImageView) root.findViewById(R.id.imgValMR16);
        imgValMR[17] = (ImageView) root.findViewById(R.id.imgValMR17);
        imgValMR[18] = (ImageView) root.findViewById(R.id.imgValMR18);
        imgValMR[19] = (ImageView) root.findViewById(R.id.imgValMR19);
        imgValMR[20] = (ImageView) root.findViewById(R.id.imgValMR20);
        imgValMR[21] = (ImageView) root.findViewById(R.id.imgValMR21);
        imgValMR[22] = (ImageView) root.findViewById(R.id.imgValMR22);
        imgValMR[23] = (ImageView) root.findViewById(R.id.imgValMR23);
        imgValMR[24] = (ImageView) root.findViewById(R.id.imgValMR24);
        imgValMR[25] = (ImageView) root.findViewById(R.id.imgValMR25);
        imgValMR[26] = (ImageView) root.findViewById(R.id.imgValMR26);
        imgValMR[27] = (ImageView) root.findViewById(R.id.imgValMR27);
        imgValMR[28] = (ImageView) root.findViewById(R.id.imgValMR28);
        imgValMR[29] = (ImageView) root.findViewById(R.id.imgValMR29);
        imgValMR[30] = (ImageView) root.findViewById(R.id.imgValMR30);
        imgValMR[31] = (ImageView) root.findViewById(R.id.imgValMR31);
        imgValMR[32] = (ImageView) root.findViewById(R.id.imgValMR32);
        imgValMR[33] = (ImageView) root.findViewById(R.id.imgValMR33);
        imgValMR[34] = (ImageView) root.findViewById(R.id.imgValMR34);
        imgValMR[35] = (ImageView) root.findViewById(R.id.imgValMR35);
        imgValMR[36] = (ImageView) root.findViewById(R.id.imgValMR36);
        imgValMR[37] = (ImageView) root.findViewById(R.id.imgValMR37);
        imgValMR[38] = (ImageView) root.findViewById(R.id.imgValMR38);
        imgValMR[39] = (ImageView) root.findViewById(R.id.imgValMR39);
        imgValMR[40] = (ImageView) root.findViewById(R.id.imgValMR40);
        imgValMR[41] = (ImageView) root.findViewById(R.id.imgValMR41);
        imgValMR[42] = (ImageView) root.findViewById(R.id.imgValMR42);
    }

    /**
     * Draws the month taken from a record key, or the current month when the key is 0. As in
     * setCalendar, days after today in the current month are disabled.
     */
    private void setCalendarFromKey(View root, long lKey) {
        int iStart;
        int iEnd;

        // 項目クリア
        setClear();

        // 曜日を表示
        txtWeek[1].setText(DateUtils.getDayOfWeekString(Calendar.SUNDAY, DateUtils.LENGTH_MEDIUM));
        // Labels run Sunday to Saturday so that txtWeek[k] names Calendar weekday k, matching the
        // loop below that puts day 1 in cell DAY_OF_WEEK. LENGTH_MEDIUM gives abbreviated names in
        // the device locale.
        txtWeek[2].setText(DateUtils.getDayOfWeekString(Calendar.MONDAY, DateUtils.LENGTH_MEDIUM));
        txtWeek[3].setText(DateUtils.getDayOfWeekString(Calendar.TUESDAY, DateUtils.LENGTH_MEDIUM));
        txtWeek[4].setText(DateUtils.getDayOfWeekString(Calendar.WEDNESDAY, DateUtils.LENGTH_MEDIUM));
        txtWeek[5].setText(DateUtils.getDayOfWeekString(Calendar.THURSDAY, DateUtils.LENGTH_MEDIUM));
        txtWeek[6].setText(DateUtils.getDayOfWeekString(Calendar.FRIDAY, DateUtils.LENGTH_MEDIUM));
        txtWeek[7].setText(DateUtils.getDayOfWeekString(Calendar.SATURDAY, DateUtils.LENGTH_MEDIUM));

        // 現在の年月日をもとに年月日を取得
        Calendar c = Calendar.getInstance();
        // Today's year, month and day, read before c is moved to the first of the shown month;
        // used for hiding next, the today highlight and disabling future days.
        int iYear = c.get(Calendar.YEAR);
        int iMonth = c.get(Calendar.MONTH);
        int iDay = c.get(Calendar.DATE);

        // A zero key picks the clock's month, the same result setCalendar gives with both flags
        // false.
        if (lKey == 0L) {
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
        } else {
            // キーの年月を表示対象にする
            String sKey = String.valueOf(lKey);
            // The key's decimal text is split by position: characters 0 to 3 are read as the year
            // and characters 4 and 5 as the month. A key with fewer than six digits makes
            // substring throw StringIndexOutOfBoundsException.
            mYear = Integer.parseInt(sKey.substring(0, 4));
            mMonth = Integer.parseInt(sKey.substring(4, 6));
            if (weightApp.isEdit()) {
                // In edit mode the two month digits are treated as one above the 0-based Calendar
                // month and lowered by one; otherwise they are used as read. Digits 04 give mMonth
                // 3 in edit mode and 4 otherwise.
                mMonth -= 1;
            }
        }

        // フィールド
        arrKey = new long[42];

        // 表示
        String dDate = mCommon.getLocalDate(getActivity(), mYear, mMonth, 1, Constants.DATE_FORMAT_SHORT, Constants.DATE_FORMAT_YM);

        // Looked up again from root rather than trusting the field set in onCreateView.
        txtYm = root.findViewById(R.id.txtYm);
        txtYm.setText(dDate);

        // 現在の月を表示している場合Nextボタンは表示させない
        if ((iYear == mYear) && (iMonth == mMonth)) {
            // INVISIBLE keeps the button's space in the header; back is not changed on this
            // branch, so it keeps whatever visibility it already had.
            btnNext.setVisibility(View.INVISIBLE);
        } else {
            // NextとBackを表示
            btnNext.setVisibility(View.VISIBLE);
            // Outside the current month both arrows are available.
            btnBack.setVisibility(View.VISIBLE);
        }

        // 初日を取得
        c.set(mYear, mMonth, 1);
        // 対象月の最終日を取得
        int iLast = c.getActualMaximum(Calendar.DATE);
            /* 曜日を取得
             *  SUNDAY(1)
             *  MONDAY(2)
             *  TUESDAY(3)
             *  WEDNESDAY(4)
             *  THURSDAY(5)
             *  FRIDAY(6)
             *  SATURDAY(7)
             */

        // 対象月の1日から日付を表示していく
        int iYoubiNum = c.get(Calendar.DAY_OF_WEEK);
        // c now points at day 1 of the shown month, so its weekday number is also the cell index
        // of day 1; a Wednesday start puts day 1 in cell 4.
        iStart = iYoubiNum;
        // Index of the last drawn cell: a Wednesday start with 30 days gives iEnd = 4 + 30 - 1 =
        // 33. The largest possible value is 7 + 31 - 1 = 37, so cells 38 to 42 are never drawn.
        iEnd = iYoubiNum + iLast - 1;

        // iNum is the day of month and i the cell index; they advance together, so cell i always
        // shows day i - iStart + 1.
        int iNum = 1;
        for (int i = iStart; i <= iEnd; i++) {
            // Re-enables only cells that hold a day; setClear left all 42 disabled.
            linear[i].setEnabled(true);

            txtDay[i].setText(String.valueOf(iNum));
            // Fills arrKey[i] and the strips of cell i from the database; this must follow
            // setClear so values from the previously drawn month do not remain.
            getRecord(i, iNum);

            // もし対象月が現在の月の場合は、本日の日付の色を変える
            if ((iYear == mYear) && (iMonth == mMonth)) {
                if (iNum == iDay) {
                    // Overrides the white background setClear gave every cell; the next draw's
                    // setClear removes it again.
                    linear[i].setBackgroundColor(getResources().getColor(R.color.colorToday));
                }
                if (iNum > iDay) {  // 未来日は選べないようにする
                    // The cell was enabled just above; this turns it off again for days after
                    // today, so with today being the 10th, days 11 to the month's end can't be
                    // tapped.
                    linear[i].setEnabled(false);
                }
            }
            iNum++;
        }
    }

    /**
     * Moves the shown month one back, one forward or to the current month, then redraws; from the
     * clearing step on it runs the same steps as setCalendarFromKey.
     */
    private void setCalendar(View root, boolean bBack, boolean bNext) {
        int iStart;
        int iEnd;

        // 項目クリア
        setClear();

        // 曜日を表示
        txtWeek[1].setText(DateUtils.getDayOfWeekString(Calendar.SUNDAY, DateUtils.LENGTH_MEDIUM));
        // Same weekday labels as setCalendarFromKey, rewritten on every draw.
        txtWeek[2].setText(DateUtils.getDayOfWeekString(Calendar.MONDAY, DateUtils.LENGTH_MEDIUM));
        txtWeek[3].setText(DateUtils.getDayOfWeekString(Calendar.TUESDAY, DateUtils.LENGTH_MEDIUM));
        txtWeek[4].setText(DateUtils.getDayOfWeekString(Calendar.WEDNESDAY, DateUtils.LENGTH_MEDIUM));
        txtWeek[5].setText(DateUtils.getDayOfWeekString(Calendar.THURSDAY, DateUtils.LENGTH_MEDIUM));
        txtWeek[6].setText(DateUtils.getDayOfWeekString(Calendar.FRIDAY, DateUtils.LENGTH_MEDIUM));
        txtWeek[7].setText(DateUtils.getDayOfWeekString(Calendar.SATURDAY, DateUtils.LENGTH_MEDIUM));

        // 現在の年月日をもとに年月日を取得
        Calendar c = Calendar.getInstance();
        // Today's date is taken before c is moved to the shown month, and is used for the next
        // button, the highlight and future-day disabling.
        int iYear = c.get(Calendar.YEAR);
        int iMonth = c.get(Calendar.MONTH);
        int iDay = c.get(Calendar.DATE);

        // 前月・当月・次月の何れを押したか
        if (bBack) {
            // Back wraps the year: from mMonth 0 it goes to 11 of the year before, so month 0 of
            // year Y becomes month 11 of Y - 1.
            if (mMonth == 0) {
                mYear -= 1;
                mMonth = 11;
            } else {
                mMonth -= 1;
            }
        } else if (bNext) {
            // Next wraps the other way: month 11 of year Y becomes month 0 of Y + 1.
            if (mMonth == 11) {
                mYear += 1;
                mMonth = 0;
            } else {
                mMonth += 1;
            }
        } else {    // どちらでもなければ当月表示
            // With neither flag the stored month is thrown away and replaced by the clock's year
            // and month.
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
        }

        // フィールド
        arrKey = new long[42];

        // 表示
        String dDate = mCommon.getLocalDate(getActivity(), mYear, mMonth, 1, Constants.DATE_FORMAT_SHORT, Constants.DATE_FORMAT_YM);

        // Looked up again from root, as in setCalendarFromKey.
        txtYm = root.findViewById(R.id.txtYm);
        txtYm.setText(dDate);

        // 現在の月を表示している場合Nextボタンは表示させない
        if ((iYear == mYear) && (iMonth == mMonth)) {
            // With next hidden in the current month, forward steps through the buttons stop at
            // today's month; back has no lower limit here.
            btnNext.setVisibility(View.INVISIBLE);
        } else {
            // NextとBackを表示
            btnNext.setVisibility(View.VISIBLE);
            // Both arrows shown whenever the drawn month differs from the current one.
            btnBack.setVisibility(View.VISIBLE);
        }

        // 初日を取得
        c.set(mYear, mMonth, 1);
        // 対象月の最終日を取得
        int iLast = c.getActualMaximum(Calendar.DATE);
            /* 曜日を取得
             *  SUNDAY(1)
             *  MONDAY(2)
             *  TUESDAY(3)
             *  WEDNESDAY(4)
             *  THURSDAY(5)
             *  FRIDAY(6)
             *  SATURDAY(7)
             */

        // 対象月の1日から日付を表示していく
        int iYoubiNum = c.get(Calendar.DAY_OF_WEEK);
        // Cell index of day 1 equals its weekday number; a month starting Saturday gives iStart 7.
        iStart = iYoubiNum;
        // A 31-day month starting Saturday gives iEnd 7 + 31 - 1 = 37, the furthest the grid is
        // ever filled.
        iEnd = iYoubiNum + iLast - 1;

        // Day counter that runs alongside the cell index, from 1 up to the month's last day.
        int iNum = 1;
        for (int i = iStart; i <= iEnd; i++) {
            // Only cells in the iStart to iEnd range come back to life after setClear.
            linear[i].setEnabled(true);

            txtDay[i].setText(String.valueOf(iNum));
            // One database query per drawn day; it also writes this cell's key into the fresh
            // arrKey.
            getRecord(i, iNum);

            // もし対象月が現在の月の場合は、本日の日付の色を変える
            if ((iYear == mYear) && (iMonth == mMonth)) {
                // The highlight and future-day checks apply only while the shown month is today's
                // month.
                if (iNum == iDay) {
                    linear[i].setBackgroundColor(getResources().getColor(R.color.colorToday));
                }
                if (iNum > iDay) {  // 未来日は選べないようにする
                    // Turns off cells for days after today, for example days 16 to 30 when today
                    // is the 15th of a 30-day month.
                    linear[i].setEnabled(false);
                }
            }
            iNum++;
        }
    }

    /**
     * Loads the rows for one day and draws them into cell iNum, where iDay is the day of month.
     * Each call re-reads the unit preferences and runs one query, so a draw makes between 28 and
     * 31 queries.
     */
    private void getRecord(int iNum, int iDay) {
        String sWhere;
        String sTable;
        // Columns requested for each row; _id is the column matched against the date key below.
        String[] keyWeight = new String[]{
                "_id",
                "ampm_kind",
                "weight",
                "stamp1",
                "stamp2",
                "stamp3",
                "stamp4",
                "stamp5",
                "stamp6",
                "height_unit",
                "weight_unit",
        };

        // Stays null until a row is read; only written inside the loop.
        String cWeight = null;
        int cAmpmKind;

        // 各スイッチ
        int iStamp1;
        int iStamp2;
        int iStamp3;
        int iStamp4;
        int iStamp5;
        int iStamp6;

        // Preferences are re-read on each call, so a changed weight unit shows on the next draw
        // without recreating the fragment.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        int iHeightVal = Integer.parseInt(prefs.getString(getContext().getString(R.string.pref_unit_height), "0"));
        // Preferred weight unit index, passed with each row's stored weight_unit to
        // getWeightConvert.
        int iWeightVal = Integer.parseInt(prefs.getString(getContext().getString(R.string.pref_unit_weight), "0"));

        int cHUnit;
        int cWUnit;
        long lKey = 0;

        // 項目を取得
        lKey = mCommon.getDateKey(mYear, mMonth, iDay);
        // Stored before the query, so the cell's handler gets this day's key even when the day has
        // no row.
        arrKey[iNum] = lKey;

        // カーソル
        Cursor cur = null;

        // The key is a long, so the concatenation yields a plain numeric literal in the where
        // clause.
        sWhere = "_id = " + lKey;
        // The table is chosen from mMonth alone through Common.getTableName.
        sTable = mCommon.getTableName(mMonth);

        // No selection arguments are needed because the value is already part of the where string.
        cur = mWeightDB.query(sTable, keyWeight, sWhere, null, null);

        // データを表示する
        if (cur.moveToFirst()) {
            // Every returned row is drawn, and the strip it goes to is chosen by its ampm_kind; a
            // row matching none of the three kinds draws nothing. If two rows share a kind, the
            // later row's writes replace the earlier ones.
            do {
                // getColumnIndex looks each column up by name, so the order of keyWeight does not
                // matter here.
                cAmpmKind = cur.getInt(cur.getColumnIndex("ampm_kind"));
                cHUnit = cur.getInt(cur.getColumnIndex("height_unit"));
                cWUnit = cur.getInt(cur.getColumnIndex("weight_unit"));
                // The stored weight is converted from the row's own unit to the preferred unit
                // index, then turned into text with String.valueOf and no extra formatting.
                cWeight = String.valueOf(mCommon.getWeightConvert(cur.getFloat(cur.getColumnIndex("weight")), iWeightVal, cWUnit));
                // A stamp counts as set only when its column is exactly 1; any other value is
                // treated as unset below.
                iStamp1 = cur.getInt(cur.getColumnIndex("stamp1"));
                iStamp2 = cur.getInt(cur.getColumnIndex("stamp2"));
                iStamp3 = cur.getInt(cur.getColumnIndex("stamp3"));
                iStamp4 = cur.getInt(cur.getColumnIndex("stamp4"));
                iStamp5 = cur.getInt(cur.getColumnIndex("stamp5"));
                iStamp6 = cur.getInt(cur.getColumnIndex("stamp6"));

                // 0:スタンプなし 1:左のみ 2:左右とも表示済み
                int iArrow = 0;
                // Morning: set stamps fill the left slot, then the right, in the fixed order
                // stamp1 to stamp6, with iArrow counting filled slots. With stamps 2, 4 and 5 set,
                // fitness goes left, fastfood goes right, and beer is dropped.
                if (cAmpmKind == Constants.AM) {    // 朝
                    linearA[iNum].setVisibility(View.VISIBLE);
                    txtValA[iNum].setText(cWeight);
                    // stamp1 is checked first, so it can only ever take the left slot.
                    if (iStamp1 == 1) {
                        imgValAL[iNum].setImageResource(R.drawable.ic_baseline_stamp_run_24);
                        iArrow = 1;
                    }
                    // stamp2 needs no iArrow < 2 guard, because at most one slot can be taken at
                    // this point.
                    if (iStamp2 == 1) {
                        if (iArrow == 0) {
                            imgValAL[iNum].setImageResource(R.drawable.ic_baseline_stamp_fitness_24);
                            iArrow = 1;
                        } else {
                            imgValAR[iNum].setImageResource(R.drawable.ic_baseline_stamp_fitness_24);
                            iArrow = 2;
                        }
                    }
                    // From stamp3 on, the guard stops drawing once both slots are filled.
                    if ((iStamp3 == 1) && (iArrow < 2)) {
                        if (iArrow == 0) {
                            imgValAL[iNum].setImageResource(R.drawable.ic_baseline_stamp_self_improvement_24);
                            iArrow = 1;
                        } else {
                            imgValAR[iNum].setImageResource(R.drawable.ic_baseline_stamp_self_improvement_24);
                            iArrow = 2;
                        }
                    }
                    if ((iStamp4 == 1) && (iArrow < 2)) {
                        if (iArrow == 0) {
                            imgValAL[iNum].setImageResource(R.drawable.ic_baseline_stamp_fastfood_24);
                            iArrow = 1;
                        } else {
                            imgValAR[iNum].setImageResource(R.drawable.ic_baseline_stamp_fastfood_24);
                            iArrow = 2;
                        }
                    }
                    if ((iStamp5 == 1) && (iArrow < 2)) {
                        if (iArrow == 0) {
                            imgValAL[iNum].setImageResource(R.drawable.ic_baseline_stamp_beer_24);
                            iArrow = 1;
                        } else {
                            imgValAR[iNum].setImageResource(R.drawable.ic_baseline_stamp_beer_24);
                            iArrow = 2;
                        }
                    }
                    // Last stamp; iArrow is not updated because nothing after it reads the count.
                    if ((iStamp6 == 1) && (iArrow < 2)) {
                        if (iArrow == 0) {
                            imgValAL[iNum].setImageResource(R.drawable.ic_baseline_stamp_wc_24);
                        } else {
                            imgValAR[iNum].setImageResource(R.drawable.ic_baseline_stamp_wc_24);
                        }
                    }

                } else if (cAmpmKind == Constants.PM) {    // 昼
                    // Midday uses the same slot rules with the P views: with stamps 1 and 6 set,
                    // run goes left and wc goes right.
                    linearP[iNum].setVisibility(View.VISIBLE);
                    txtValP[iNum].setText(cWeight);
                    // As in the morning branch, stamp1 can only take the left slot.
                    if (iStamp1 == 1) {
                        imgValPL[iNum].setImageResource(R.drawable.ic_baseline_stamp_run_24);
                        iArrow = 1;
                    }
                    if (iStamp2 == 1) {
                        if (iArrow == 0) {
                            imgValPL[iNum].setImageResource(R.drawable.ic_baseline_stamp_fitness_24);
                            iArrow = 1;
                        } else {
                            imgValPR[iNum].setImageResource(R.drawable.ic_baseline_stamp_fitness_24);
                            iArrow = 2;
                        }
                    }
                    // Guarded from stamp3 on, so a third set stamp is skipped.
                    if ((iStamp3 == 1) && (iArrow < 2)) {
                        if (iArrow == 0) {
                            imgValPL[iNum].setImageResource(R.drawable.ic_baseline_stamp_self_improvement_24);
                            iArrow = 1;
                        } else {
                            imgValPR[iNum].setImageResource(R.drawable.ic_baseline_stamp_self_improvement_24);
                            iArrow = 2;
                        }
                    }
                    if ((iStamp4 == 1) && (iArrow < 2)) {
                        if (iArrow == 0) {
                            imgValPL[iNum].setImageResource(R.drawable.ic_baseline_stamp_fastfood_24);
                            iArrow = 1;
                        } else {
                            imgValPR[iNum].setImageResource(R.drawable.ic_baseline_stamp_fastfood_24);
                            iArrow = 2;
                        }
                    }
                    if ((iStamp5 == 1) && (iArrow < 2)) {
                        if (iArrow == 0) {
                            imgValPL[iNum].setImageResource(R.drawable.ic_baseline_stamp_beer_24);
                            iArrow = 1;
                        } else {
                            imgValPR[iNum].setImageResource(R.drawable.ic_baseline_stamp_beer_24);
                            iArrow = 2;
                        }
                    }
                    // Last midday stamp; like the morning branch it leaves iArrow unchanged.
                    if ((iStamp6 == 1) && (iArrow < 2)) {
                        if (iArrow == 0) {
                            imgValPL[iNum].setImageResource(R.drawable.ic_baseline_stamp_wc_24);
                        } else {
                            imgValPR[iNum].setImageResource(R.drawable.ic_baseline_stamp_wc_24);
                        }
                    }
                } else if (cAmpmKind == Constants.NIGHT) { // 夜
                    // Night uses the same slot rules with the M views: with only stamp3 set, the
                    // self-improvement icon goes left and the right slot keeps the ic_null image
                    // from setClear.
                    linearM[iNum].setVisibility(View.VISIBLE);
                    txtValM[iNum].setText(cWeight);
                    // First set stamp goes left.
                    if (iStamp1 == 1) {
                        imgValML[iNum].setImageResource(R.drawable.ic_baseline_stamp_run_24);
                        iArrow = 1;
                    }
                    if (iStamp2 == 1) {
                        if (iArrow == 0) {
                            imgValML[iNum].setImageResource(R.drawable.ic_baseline_stamp_fitness_24);
                            iArrow = 1;
                        } else {
                            imgValMR[iNum].setImageResource(R.drawable.ic_baseline_stamp_fitness_24);
                            iArrow = 2;
                        }
                    }
                    // Guarded from stamp3 on, so a third set stamp is skipped.
                    if ((iStamp3 == 1) && (iArrow < 2)) {
                        if (iArrow == 0) {
                            imgValML[iNum].setImageResource(R.drawable.ic_baseline_stamp_self_improvement_24);
                            iArrow = 1;
                        } else {
                            imgValMR[iNum].setImageResource(R.drawable.ic_baseline_stamp_self_improvement_24);
                            iArrow = 2;
                        }
                    }
                    if ((iStamp4 == 1) && (iArrow < 2)) {
                        if (iArrow == 0) {
                            imgValML[iNum].setImageResource(R.drawable.ic_baseline_stamp_fastfood_24);
                            iArrow = 1;
                        } else {
                            imgValMR[iNum].setImageResource(R.drawable.ic_baseline_stamp_fastfood_24);
                            iArrow = 2;
                        }
                    }
                    if ((iStamp5 == 1) && (iArrow < 2)) {
                        if (iArrow == 0) {
                            imgValML[iNum].setImageResource(R.drawable.ic_baseline_stamp_beer_24);
                            iArrow = 1;
                        } else {
                            imgValMR[iNum].setImageResource(R.drawable.ic_baseline_stamp_beer_24);
                            iArrow = 2;
                        }
                    }
                    // Last night stamp; its placement depends only on whether the left slot is
                    // already taken.
                    if ((iStamp6 == 1) && (iArrow < 2)) {
                        if (iArrow == 0) {
                            imgValML[iNum].setImageResource(R.drawable.ic_baseline_stamp_wc_24);
                        } else {
                            imgValMR[iNum].setImageResource(R.drawable.ic_baseline_stamp_wc_24);
                        }
                    }
                }
            } while (cur.moveToNext());
        }
        // Closed after the loop; the same mWeightDB serves every call, so one cursor per day is
        // opened and released.
        cur.close();
    }

    /**
     * クリア処理
     */
    private void setClear() {
        // Runs over indexes 1 to 42, matching the view arrays; index 0 is never touched.
        for (int i = 1; i <= 42; i++) {
            // Every cell starts disabled, and the drawing loops re-enable only cells holding days
            // of the shown month, so empty cells can't be tapped.
            linear[i].setEnabled(false);    // 日付セルを無効にする
            // The white background also removes the today highlight left by the previous draw.
            linear[i].setBackgroundColor(getResources().getColor(R.color.colorWhite));      // 背景色は白に

            txtDay[i].setText("");

            // INVISIBLE keeps the strip's space, so every cell keeps the same height whether or
            // not it has data.
            linearA[i].setVisibility(View.INVISIBLE);
            // getColorPrimary returns a string resource id whose text Color.parseColor reads; text
            // that is not a color Color.parseColor can read makes it throw
            // IllegalArgumentException.
            linearA[i].setBackgroundColor(Color.parseColor(getString(mColors.getColorPrimary())));      // プライマリに変更
            txtValA[i].setText("");
            // ic_null clears icons from the previous draw, because getRecord only sets images for
            // stamps that are set.
            imgValAL[i].setImageResource(R.drawable.ic_null);
            imgValAR[i].setImageResource(R.drawable.ic_null);

            // Midday strip reset the same way as the morning strip.
            linearP[i].setVisibility(View.INVISIBLE);
            linearP[i].setBackgroundColor(Color.parseColor(getString(mColors.getColorPrimary())));      // プライマリに変更
            txtValP[i].setText("");
            imgValPL[i].setImageResource(R.drawable.ic_null);
            imgValPR[i].setImageResource(R.drawable.ic_null);

            linearM[i].setVisibility(View.INVISIBLE);   // 夜の体重入力を非表示にする
            // Night strips get the same primary color as the other two strips.
            linearM[i].setBackgroundColor(Color.parseColor(getString(mColors.getColorPrimary())));      // プライマリに変更
            txtValM[i].setText("");
            imgValML[i].setImageResource(R.drawable.ic_null);
            imgValMR[i].setImageResource(R.drawable.ic_null);
        }
    }

    /**
     * Opens cls with ACTION_VIEW and an EXTRA_KIND extra holding the history navigation id, then
     * finishes the host activity, so that activity is not left on the back stack behind the opened
     * screen.
     */
    private void doTransition(Class<?> cls) {
        // 指定画面へ遷移
        Intent intent = new Intent(getContext(), cls);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(Constants.EXTRA_KIND, R.id.navigation_history);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * The background takes a string resource parsed as a color, as setClear does, while the button
     * tints take a color resource id through ContextCompat; the Colors getters therefore return
     * two different kinds of resource id.
     */
    private void setColor() {
        linearBase.setBackgroundColor(Color.parseColor(getString(mColors.getColorBackground())));
        btnBack.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), mColors.getColorPrimaryDark())));
        btnNext.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), mColors.getColorPrimaryDark())));
    }
}
