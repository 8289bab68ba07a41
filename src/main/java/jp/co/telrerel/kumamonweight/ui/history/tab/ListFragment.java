/*
 * Shows one month of weight records as a card list, one card per day, with morning, afternoon and
 * night weights, memos and stamps read from that month's WeightDB table. The month starts from
 * WeightApp's key, or today's month when the key is 0. The back and next buttons store a key one
 * month away and rebuild the list through setListAndDay. Tapping a day stores its key, tab kind
 * and scroll state in WeightApp, then opens RecordActivity. Weights are converted to the unit
 * chosen in preferences, and the button and background colours come from a colour preference.
 */
package jp.co.telrerel.kumamonweight.ui.history.tab;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.telrerel.kumamonweight.R;
import jp.co.telrerel.kumamonweight.RecordActivity;
import jp.co.telrerel.kumamonweight.WeightApp;
import jp.co.telrerel.kumamonweight.db.WeightDB;
import jp.co.telrerel.kumamonweight.util.CardItem;
import jp.co.telrerel.kumamonweight.util.Colors;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.Constants;
import jp.co.telrerel.kumamonweight.view.CardItemAdapter;

public class ListFragment extends Fragment {

    private          WeightApp       weightApp;
    private          Common          mCommon;
    /**
     * These are the weight unit labels, indexed by the unit preference and appended to each weight
     * shown.
     */
    private          String[]        arrWeight;
    /**
     * The date key is four year digits, two month digits, then the day digits, as parsed by
     * onCreateView and setListAndDay.
     */
    private          long            mKey;
    /**
     * mMonth is 0-based like Calendar.MONTH, so it can be compared with iNowMonth.
     */
    private          int             iDispKind, mYear, mMonth, mDay,
                                     iNowYear, iNowMonth, iNowDay;
    private          TextView        txtYm;
    private          MaterialButton  btnBack, btnNext;
    private          List<CardItem>  cardItemList;
    private          CardItemAdapter adapter;
    private          ListView        listView;
    /**
     * Holds the date key of each listed day at index day-1. getRecord rebuilds it with each list,
     * and the item click reads it by position.
     */
    private          long[]          arrKey;
    private          String          sWeightVal;
    private          WeightDB        mWeightDB;
    private          int             iScrollIndex = 1;
    /**
     * The colour theme index comes from preferences and is passed to Common.getColors.
     */
    private          int             COLOR = 0;
    private          Colors          mColors;
    private          FrameLayout     frameBase;
    private          FirebaseAnalytics mFirebaseAnalytics;

    public static ListFragment newInstance() {
        final Bundle args = new Bundle();
        ListFragment fragment = new ListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This overload ignores its parameters and sets no arguments.
     */
    public static ListFragment newInstance(String title, String description) {
        return new ListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_list, container, false);

        setHasOptionsMenu(true);
        mCommon = new Common();
        mColors = new Colors();
        mWeightDB = new WeightDB(getContext(), Constants.iReadable);
        weightApp = (WeightApp) getActivity().getApplication();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        arrWeight  = getResources().getStringArray(R.array.unit_weight);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The preference is stored as a string, so it is parsed. A missing value gives "0", the
        // first unit label. A non-numeric value, or an index past the label array, would throw
        // here.
        int iWeight  = Integer.parseInt(sharedPref.getString(getString(R.string.pref_unit_weight), "0"));
        sWeightVal = arrWeight[iWeight];

        Calendar mCal = Calendar.getInstance();
        iNowYear  = mCal.get(Calendar.YEAR);
        iNowMonth = mCal.get(Calendar.MONTH);
        // The chained assignment sets both fields to today's day of the month.
        iScrollIndex = iNowDay = mCal.get(Calendar.DATE);

        mKey = weightApp.getlKey();

        // A key of 0 means no date was chosen, so the current month is shown starting from day 1.
        if (mKey == 0L) {
            mYear  = mCal.get(Calendar.YEAR);   // 年
            mMonth = mCal.get(Calendar.MONTH);  // 月
            mDay   = 1;                         // 日（1日から）
        } else {
            StringBuilder sblKey = new StringBuilder(String.valueOf(mKey));
            mYear  = Integer.parseInt(sblKey.substring(0, 4));
            mMonth = Integer.parseInt(sblKey.substring(4, 6));
            // When WeightApp's edit flag is set, the key's month is 1-based, so it is reduced to
            // the 0-based form used everywhere else here.
            if (weightApp.isEdit()) mMonth--;
            mDay   = Integer.parseInt(sblKey.substring(6));
        }

        listView = root.findViewById(R.id.listView);

        // The adapter must be set before the saved scroll state is restored, because that state
        // refers to the adapter's rows.
        setList();

        if (weightApp.getListViewState() != null) {
            listView.onRestoreInstanceState(weightApp.getListViewState());
        } else {
            // Places today's row about four rows down. For example, on day 10 the list starts at
            // row index 6, which is day 7.
            listView.setSelection(iNowDay - 4);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row position equals the day index in arrKey, because getRecord built both
                // together. Tab kind 1 makes HistoryFragment reopen the list tab, and the saved
                // scroll state lets this list return to the same spot.
                weightApp.setlKey(arrKey[position]);
                weightApp.setiDispKind(1);
                weightApp.setiTabKind(1);
                weightApp.setListViewState(listView.onSaveInstanceState());

                doTransition(RecordActivity.class);
            }
        });

        mKey = weightApp.getlKey();
        iDispKind = weightApp.getiDispKind();

        // The header shows the displayed year and month, formatted by Common.getLocalDate.
        String sYmYen = mCommon.getLocalDate(getActivity(), mYear, mMonth, mDay, Constants.DATE_FORMAT_SHORT, Constants.DATE_FORMAT_YM);
        txtYm = root.findViewById(R.id.txtYm);
        txtYm.setText(sYmYen);

        btnBack = root.findViewById(R.id.btnBack);
        btnBack.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the key one month before the displayed year, month and day. setListAndDay
                // then decodes it into the fields and rebuilds the list.
                mKey = mCommon.getDateAddMonth(mYear, mMonth, mDay, -1);
                iDispKind = weightApp.getiDispKind();
                weightApp.setiDispKind(iDispKind);
                weightApp.setlKey(mKey);
                // The key's month is 0-based, so the 1-based flag set by a save is cleared.
                weightApp.setEdit(false);
                setListAndDay();
            }
        });

        btnNext = root.findViewById(R.id.btnNext);
        btnNext.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the key one month after the displayed date. The next button is hidden on
                // the current month, so this cannot move past today's month.
                mKey = mCommon.getDateAddMonth(mYear, mMonth, mDay, 1);
                iDispKind = weightApp.getiDispKind();
                weightApp.setiDispKind(iDispKind);
                weightApp.setlKey(mKey);
                // The key's month is 0-based, so the 1-based flag set by a save is cleared.
                weightApp.setEdit(false);
                setListAndDay();
            }
        });

        // The next button is hidden when the current month is shown. The back button is never
        // hidden here.
        if (iNowYear == mYear && iNowMonth == mMonth) {
            btnNext.setVisibility(View.INVISIBLE);
        } else {
            btnNext.setVisibility(View.VISIBLE);
            btnBack.setVisibility(View.VISIBLE);
        }

        // The colour preference is parsed like the unit one. The Colors created earlier is
        // replaced by the set for this index.
        COLOR = Integer.parseInt(sharedPref.getString(getString(R.string.pref_color), String.valueOf(0)));
        frameBase = root.findViewById(R.id.frameBase);
        mColors = mCommon.getColors(COLOR);
        setColor();

        return root;
    }

    @Override
    public void onResume() {
        // A screen-view analytics event is logged on every resume, not only on the first display.
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "ListFragment");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Builds one CardItem per day of the displayed month, so the list always has exactly iLastDay
     * rows, including days with no data. For each day it queries the month's table for rows whose
     * _id equals the day's key. Each row's ampm_kind sends its weight, memo and six stamps to the
     * AM, PM or NIGHT slots, and rows of any other kind are skipped. As a side effect it replaces
     * arrKey.
     */
    private List<CardItem> getRecord() {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        int iHeight  = Integer.parseInt(sharedPref.getString(getContext().getString(R.string.pref_unit_height), "0"));
        int iWeight  = Integer.parseInt(sharedPref.getString(getContext().getString(R.string.pref_unit_weight), "0"));

        List<CardItem> mRecs = new ArrayList<>();

        // 対象年月の開始日から最終日まで判定

        // 末日取得
        int iLastDay = mCommon.getLastDay(mYear, mMonth);
        // 日付保存用配列
        String[] arrDay = new String[iLastDay];

        // Formats the day with two digits, so 5 becomes 05.
        DecimalFormat df = new DecimalFormat("00");

        // 日付の配列生成
        String sGetDay = String.valueOf(mYear) + "/" + String.valueOf(mMonth) + "/";
        // arrKey is reallocated on every call, so its length and order always match the list just
        // built.
        arrKey = new long[iLastDay];
        // The loop variable is incremented in the body, so i is the day (1..iLastDay) there and i-1 is
        // the array index.
        for (int i = 0; i < iLastDay;) {
            sGetDay += df.format(++i);
            arrDay[i - 1] = String.valueOf(i);  // 日
            long l = mCommon.getDateKey(mYear, mMonth, i);
            arrKey[i - 1] = l;

            CardItem cardItem = new CardItem();
            // Only today's row is highlighted, and only when the displayed month is the current
            // month.
            if (iNowYear == mYear && iNowMonth == mMonth && iNowDay == i) {
                cardItem.setCardBackgroundColor(ContextCompat.getColor(getContext() , R.color.colorToday));
            } else {
                cardItem.setCardBackgroundColor(ContextCompat.getColor(getContext() , R.color.colorWhite));
            }
            cardItem.setTxtVal1(arrDay[i - 1]);                             // 日
            cardItem.setTxtVal4(mCommon.getWeek(getActivity(), mYear, mMonth, i));  // 曜日
            cardItem.setTxtVal2(getString(R.string.edit_am));
            cardItem.setTxtVal5(getString(R.string.edit_pm));
            cardItem.setTxtVal8(getString(R.string.edit_night));

            String[] arrColumns = {
                    "_id",              // 0
                    "ampm_kind",        // 1
                    "weight",           // 2
                    "fat",              // 3
                    "west",             // 4
                    "memo",             // 5
                    "stamp1",           // 6
                    "stamp2",           // 7
                    "stamp3",           // 8
                    "stamp4",           // 9
                    "stamp5",           // 10
                    "stamp6",           // 11
                    "height_unit",      // 12
                    "weight_unit"       // 13
            };
            // The where clause is built from the numeric day key. Every matching row is read, and
            // a later row with the same ampm_kind overwrites an earlier one on the card.
            String sWhere = "_id = " + l;

            // Common.getTableName chooses the table from the month, so each month's records are
            // read from their own table.
            Cursor cursor = mWeightDB.query(mCommon.getTableName(mMonth), arrColumns, sWhere, null, null);
            // 対象日のデータ存在チェック
            if (cursor.moveToFirst()) {
                do {
                    // 1データ取得
                    int iHUnit    = cursor.getInt(cursor.getColumnIndex("height_unit"));
                    int iWUnit    = cursor.getInt(cursor.getColumnIndex("weight_unit"));
                    int iAmPmKind = cursor.getInt(cursor.getColumnIndex("ampm_kind"));

                    // The stored weight is converted from its saved unit to the preferred unit,
                    // and the unit label is appended further down.
                    String sRw2Kg   = String.valueOf(mCommon.getWeightConvert(cursor.getFloat(cursor.getColumnIndex("weight")), iWeight, iWUnit));
                    String sRw3Fat  = cursor.getString(cursor.getColumnIndex("fat"));
                    String sRw4West = cursor.getString(cursor.getColumnIndex("west"));

                    int iRw5Stamp1 = cursor.getInt(cursor.getColumnIndex("stamp1"));
                    int iRw6Stamp2 = cursor.getInt(cursor.getColumnIndex("stamp2"));
                    int iRw7Stamp3 = cursor.getInt(cursor.getColumnIndex("stamp3"));
                    int iRw8Stamp4 = cursor.getInt(cursor.getColumnIndex("stamp4"));
                    int iRw9Stamp5 = cursor.getInt(cursor.getColumnIndex("stamp5"));
                    int iRw10Stamp6 = cursor.getInt(cursor.getColumnIndex("stamp6"));

                    if (iAmPmKind == Constants.AM) {
                        cardItem.setTxtVal3(sRw2Kg + sWeightVal);
                        cardItem.setTxtVal10(cursor.getString(cursor.getColumnIndex("memo")));
                        cardItem.setImgValA1(iRw5Stamp1);
                        cardItem.setImgValA2(iRw6Stamp2);
                        cardItem.setImgValA3(iRw7Stamp3);
                        cardItem.setImgValA4(iRw8Stamp4);
                        cardItem.setImgValA5(iRw9Stamp5);
                        cardItem.setImgValA6(iRw10Stamp6);
                    } else if (iAmPmKind == Constants.PM) {
                        cardItem.setTxtVal6(sRw2Kg + sWeightVal);
                        cardItem.setTxtVal11(cursor.getString(cursor.getColumnIndex("memo")));
                        cardItem.setImgValP1(iRw5Stamp1);
                        cardItem.setImgValP2(iRw6Stamp2);
                        cardItem.setImgValP3(iRw7Stamp3);
                        cardItem.setImgValP4(iRw8Stamp4);
                        cardItem.setImgValP5(iRw9Stamp5);
                        cardItem.setImgValP6(iRw10Stamp6);
                    } else if (iAmPmKind == Constants.NIGHT) {
                        cardItem.setTxtVal9(sRw2Kg + sWeightVal);
                        cardItem.setTxtVal12(cursor.getString(cursor.getColumnIndex("memo")));
                        cardItem.setImgValM1(iRw5Stamp1);
                        cardItem.setImgValM2(iRw6Stamp2);
                        cardItem.setImgValM3(iRw7Stamp3);
                        cardItem.setImgValM4(iRw8Stamp4);
                        cardItem.setImgValM5(iRw9Stamp5);
                        cardItem.setImgValM6(iRw10Stamp6);
                    }
                } while (cursor.moveToNext());
            }
            // Each day runs its own query and closes its cursor, so a 31-day month runs 31
            // queries.
            cursor.close();

            mRecs.add(cardItem);
        }
        return mRecs;
    }

    /**
     * A new adapter is made on each call, so the whole list is rebuilt from the latest getRecord
     * result.
     */
    private void setList() {
        cardItemList = getRecord();
        adapter = new CardItemAdapter(getContext(), R.layout.card_item, cardItemList);
        listView.setAdapter(adapter);
    }

    /**
     * Decodes mKey without the edit-flag adjustment. This holds only because the month buttons
     * clear the flag and store keys with a 0-based month.
     */
    private void setListAndDay() {
        StringBuilder sblKey = new StringBuilder(String.valueOf(mKey));
        // 一覧の変更と日付表示の変更
        mYear  = Integer.parseInt(sblKey.substring(0, 4));
        mMonth = Integer.parseInt(sblKey.substring(4, 6));
        mDay   = Integer.parseInt(sblKey.substring(6));

        String sYmYen = mCommon.getLocalDate(getActivity(), mYear, mMonth, mDay, Constants.DATE_FORMAT_SHORT, Constants.DATE_FORMAT_YM);
        txtYm.setText(sYmYen);
        setList();

        // 次表示の判定
        Calendar mCal = Calendar.getInstance();  // 現日時
        int iYear  = mCal.get(Calendar.YEAR);
        int iMonth = mCal.get(Calendar.MONTH);
        // 表示年月が今月の場合は>非表示、それ以外は表示
        if (iYear == mYear && iMonth == mMonth) {
            btnNext.setVisibility(View.INVISIBLE);
            // In the current month the list scrolls near today, the same way as on the first
            // display. Other months start at day 1.
            listView.setSelection(iNowDay - 4);    // リストの位置を設定
        } else {
            btnNext.setVisibility(View.VISIBLE);
            btnBack.setVisibility(View.VISIBLE);
            listView.setSelection(0);   // リストの位置を設定
        }
    }

    /**
     * Unlike HistoryFragment's transition, this leaves WeightApp's key and display kind as set by
     * the item click, so RecordActivity can read them.
     */
    private void doTransition(Class<?> cls) {
        Intent intent = new Intent(getContext(), cls);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(Constants.EXTRA_KIND, R.id.navigation_history);
        startActivity(intent);
        getActivity().finish();
    }

    private void setColor() {
        // Color.parseColor needs the background resource to be a colour string such as #RRGGBB,
        // and throws otherwise.
        frameBase.setBackgroundColor(Color.parseColor(getString(mColors.getColorBackground())));
        btnBack.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), mColors.getColorPrimaryDark())));
        btnNext.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), mColors.getColorPrimaryDark())));
    }

}
