/*
 * Builds the home screen of a weight tracker: it reads the profile row from the local database's
 * settings table, reconciles the height and weight units between that row and the default shared
 * preferences, and fills value labels from the history row with _id 1. Along the way it pushes
 * height, weight, fat, waist and target values into the application-wide WeightApp object so other
 * screens can read them. After the values are shown, it applies the face image, font and colour
 * theme, then draws a line chart for the preferred day range ending today. The options menu opens
 * the profile or settings screen, or shares a capture of the view.
 */
package jp.co.telrerel.kumamonweight.ui.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.PreferenceManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.Locale;

import jp.co.telrerel.kumamonweight.ProfileActivity;
import jp.co.telrerel.kumamonweight.R;
import jp.co.telrerel.kumamonweight.SettingsActivity;
import jp.co.telrerel.kumamonweight.WeightApp;
import jp.co.telrerel.kumamonweight.db.WeightDB;
import jp.co.telrerel.kumamonweight.util.Colors;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.Constants;
import jp.co.telrerel.kumamonweight.view.CustomMarkerView;

/**
 * Fragment shown for the home navigation item. All of its state is filled during onCreateView, so
 * every view field is null before that call.
 */
public class HomeFragment extends Fragment {

    private HomeViewModel homeViewModel;

    private WeightApp weightApp;

    private ImageView imageView;

    private LineChart lineChart;

    private TextView txt1,txt2,txt3,txt4,txt5,txtVal1,txtVal2,txtVal3,txtVal4,txtVal5,txtVal6,txtVal7,txtVal8,txtVal2Comment,txtVal3Comment;

    private Colors mColors;

    private Common mCommon;

    /**
     * Unit labels from R.array.unit_weight, indexed by the weight unit value, so a unit value must
     * be a valid index into this array.
     */
    private String[] arrWeight;
    private String sWeightVal;
    /**
     * Records whether a settings row was found. When none exists, the value labels keep their
     * layout text and nothing is pushed into WeightApp.
     */
    private boolean bExist = false;

    private String sPrefMax;

    private WeightDB mWeightDB;
    /**
     * Today's date, filled in onCreateView and passed to the chart builder as the end of the
     * range.
     */
    private int mYear     = 0;
    private int mMonth     = 0;
    private int mDay     = 0;
    private boolean bUnitSet = false;
    /**
     * Unit indexes for height and weight. Both start at 1, which is also what they are reset to
     * when both read back as 0.
     */
    private int  iHeightVal = 1;
    private int  iWeightVal = 1;

    /**
     * Theme index parsed from the colour preference, which defaults to "0", and passed to
     * Common.getColors.
     */
    private int COLOR = 0;
    private ConstraintLayout constraintBase;

    // [START declare_analytics]
    private FirebaseAnalytics mFirebaseAnalytics;
    // [END declare_analytics]

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);


        mCommon = new Common();
        mColors = new Colors();
        // The database helper is kept in a field because setGraph passes it on to the chart
        // builder after the cursors here are closed.
        mWeightDB    = new WeightDB(getContext(), Constants.iReadable);

        //グローバル変数を宣言
        weightApp = (WeightApp)getActivity().getApplication();

        // [START shared_app_measurement]
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // [END shared_app_measurement]

        setHasOptionsMenu(true);

        imageView = (ImageView)root.findViewById(R.id.imageView);

        //重さの単位
        arrWeight = getResources().getStringArray(R.array.unit_weight);

        //設定が変更された場合対策
        SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        String checkWeight = pref2.getString(getString(R.string.pref_unit_weight), "0");
        // Integer.parseInt throws on a non-numeric preference value. The parsed index then selects
        // the unit label in the next line.
        iWeightVal = Integer.parseInt(checkWeight);
        sWeightVal = arrWeight[iWeightVal];
        bUnitSet = pref2.getBoolean(getString(R.string.pref_unit_set), false);
        String[] colsS = {"_id", "date_y","date_m","date_d","gender","height","weight","target_weight","height_unit","weight_unit","bmi","fat"};
        Cursor cs      = mWeightDB.query("settings", colsS, null, null, null);
        // Only the first settings row is read. Its cursor stays open until after the history loop,
        // because the target weight conversion still reads weight_unit from it.
        if ( cs.moveToFirst() ) {
            bExist = true;
            // One-time seeding: until pref_unit_set is true, the units stored in the profile row
            // are copied into preferences. Later visits then keep any units the user changed in
            // settings. commit() writes synchronously, so the values are in place before the
            // height preference is read back just below.
            if ( ! bUnitSet ) {
                this.iHeightVal = cs.getInt(cs.getColumnIndex("height_unit"));
                this.iWeightVal = cs.getInt(cs.getColumnIndex("weight_unit"));
                sWeightVal = arrWeight[this.iWeightVal];
                SharedPreferences.Editor editor = pref2.edit();
                editor.putString(getString(R.string.pref_unit_height), String.valueOf(this.iHeightVal));
                editor.putString(getString(R.string.pref_unit_weight), String.valueOf(this.iWeightVal));
                editor.putBoolean(getString(R.string.pref_unit_set), true);
                editor.commit();
            }

            String checkHeight = pref2.getString(getString(R.string.pref_unit_height), "0");
            this.iHeightVal = Integer.parseInt(checkHeight);
            // When both the height and weight unit indexes are 0, both are forced to 1 and written
            // back with the "set" flag.
            if ( this.iHeightVal == 0 && this.iWeightVal == 0) {
                this.iHeightVal = 1;
                this.iWeightVal = 1;
                sWeightVal = arrWeight[this.iWeightVal];
                SharedPreferences.Editor editor = pref2.edit();
                editor.putString(getString(R.string.pref_unit_height), String.valueOf(this.iHeightVal));
                editor.putString(getString(R.string.pref_unit_weight), String.valueOf(this.iWeightVal));
                editor.putBoolean(getString(R.string.pref_unit_set), true);
                editor.commit();
            }

            // The raw height is stored in WeightApp unconverted, and the unit is only applied in
            // the ideal-weight calculation below.
            float fHeight = cs.getFloat(cs.getColumnIndex("height"));
            weightApp.setfHeight(fHeight);
            txtVal5 = (TextView) root.findViewById(R.id.txtVal5);
            float fBase = 0.0f;
            // Weight at a BMI of 22: the height in metres, squared, times 22. For example, 170 cm
            // gives 1.7 × 1.7 × 22 = 63.58. An inch height is first turned into centimetres (67 in
            // × 2.54 = 170.18 cm), and a pound display divides by 0.45359236, so 63.58 kg becomes
            // about 140.17.
            if ( this.iHeightVal == Constants.UNIT_INCH ) {
                fBase = ((fHeight * 2.54f) / 100.0f) * ((fHeight * 2.54f) / 100.0f) * 22.0f;
            } else {
                fBase = (fHeight / 100.0f) * (fHeight / 100.0f) * 22.0f;
            }
            if ( this.iWeightVal == Constants.UNIT_LB ) {
                fBase = fBase / 0.45359236f;
            }

            txtVal5.setText(String.valueOf(mCommon.getMatchOne(fBase)) + sWeightVal);
            int gender = cs.getInt(cs.getColumnIndex("gender"));

            String colsS2[] = {"target_weight", "weight","bmi","fat","west","weight_fluctuation","bmi_fluctuation","fat_fluctuation","west_fluctuation","height_unit","weight_unit"};
            // The selection _id = 1 restricts the query to that single history row. If it is
            // absent, the history labels stay as laid out.
            Cursor cs2 = mWeightDB.query("historys",colsS2, "_id = 1", null, null);
            if ( cs2.moveToFirst() ) {
                do {
                    // 記録時の重さの単位
                    int weightUnit = cs2.getInt(cs2.getColumnIndex("weight_unit"));

                    txtVal1 = (TextView) root.findViewById(R.id.txtVal1);
                    // Each weight is passed with both the display unit and the unit saved with the
                    // record, so entries made under another unit are shown in the current one.
                    float fWeight = mCommon.getWeightConvert(cs2.getFloat(cs2.getColumnIndex("weight")), this.iWeightVal, weightUnit);
                    txtVal1.setText(String.valueOf(fWeight) + sWeightVal);
                    weightApp.setfWeight(fWeight);
                    txtVal6 = (TextView) root.findViewById(R.id.txtVal6);
                    float fFluWeight = mCommon.getWeightConvert(cs2.getFloat(cs2.getColumnIndex("weight_fluctuation")), this.iWeightVal, weightUnit);
                    // The change value goes through getMatchOneCode rather than getMatchOne. In
                    // contrast, BMI and fat change below are printed with String.valueOf.
                    txtVal6.setText(mCommon.getMatchOneCode(fFluWeight) + sWeightVal);

                    txtVal2 = (TextView) root.findViewById(R.id.txtVal2);
                    // BMI is taken as stored in the row, not recomputed from the current height.
                    float fBMI = mCommon.getMatchOne(cs2.getFloat(cs2.getColumnIndex("bmi")));
                    txtVal2.setText(String.valueOf(fBMI));
                    txtVal2Comment = (TextView) root.findViewById(R.id.txtVal2Comment);
                    txtVal2Comment.setText(mCommon.getBmiComment(this.getContext(), fBMI));

                    txtVal7 = (TextView) root.findViewById(R.id.txtVal7);
                    float fFluBMI = mCommon.getMatchOne(cs2.getFloat(cs2.getColumnIndex("bmi_fluctuation")));
                    txtVal7.setText(String.valueOf(fFluBMI));

                    txtVal3 = (TextView) root.findViewById(R.id.txtVal3);
                    float fBf = mCommon.getMatchOne(cs2.getFloat(cs2.getColumnIndex("fat")));
                    txtVal3.setText(String.valueOf(fBf) + "%");
                    weightApp.setfFat(fBf);
                    txtVal3Comment = (TextView) root.findViewById(R.id.txtVal3Comment);
                    // The fat comment depends on the gender read from the settings cursor, which
                    // is another reason cs must still be open here.
                    txtVal3Comment.setText(mCommon.getBfComment(this.getContext(), gender, fBf));

                    txtVal8 = (TextView) root.findViewById(R.id.txtVal8);
                    float fBfFlu = mCommon.getMatchOne(cs2.getFloat(cs2.getColumnIndex("fat_fluctuation")));
                    txtVal8.setText(String.valueOf(fBfFlu) + "%");

                    //目標
                    txtVal4 = (TextView) root.findViewById(R.id.txtVal4);
                    // The target is stored in the profile's weight unit and is shown in the chosen one.
                    float fTarget = mCommon.getWeightConvert(mCommon.getMatchOne(cs2.getFloat(cs2.getColumnIndex("target_weight"))), this.iWeightVal, cs.getInt(cs.getColumnIndex("weight_unit")));
                    txtVal4.setText(String.valueOf(fTarget) + sWeightVal);
                    weightApp.setfTargetWeight(fTarget);

                    // The waist value is not displayed here; it is only passed to WeightApp.
                    float fWst = mCommon.getMatchOne(cs2.getFloat(cs2.getColumnIndex("west")));
                    weightApp.setfWest(fWst);

                } while ( cs2.moveToNext() );
            }
            // cs2 is closed inside the settings branch because it is only opened there.
            cs2.close();
        } else {
            bExist = false;
        }
        cs.close();

        // setFont runs before setColor because it looks up every label again. This binds the
        // txtVal fields even when no settings row was found, and setColor would otherwise
        // dereference nulls.
        setFace();
        setFont(root);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        String color  = pref.getString(getString(R.string.pref_color), String.valueOf(0));
        this.COLOR    = Integer.parseInt(color);
        constraintBase = (ConstraintLayout) root.findViewById(R.id.constraintBase);
        mColors = mCommon.getColors(this.COLOR);
        setColor();


        //日数範囲
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The day-range preference defaults to "7". setGraph also uses it to pick the axis text
        // size.
        this.sPrefMax = sharedPref.getString(getString(R.string.pref_graph_days), "7");

        //現在の年月日を取得
        Calendar c = Calendar.getInstance(Locale.getDefault());
        mYear     = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is 0. The value is passed to the chart builder
        // as is.
        mMonth     = c.get(Calendar.MONTH);
        mDay     = c.get(Calendar.DAY_OF_MONTH);

        //グラフ・折れ線
        lineChart = root.findViewById(R.id.lineChart);
        // The chart is drawn last, since it needs the theme colours from setColor's colour set and
        // the unit indexes settled above.
        setGraph(1);

        return root;
    }

    // [START screen_view_hit]
    @Override
    public void onResume() {
        // A screen-view event is logged every time the fragment resumes, not only when it is first
        // created.
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "HomeFragment");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
    // [END screen_view_hit]


    /*
     * メニューを表示します
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.home_menu, menu);
    }


    /*
     * メニューが押された時の動作を表します
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Profile and settings are opened through the one-argument doTransition, which also
        // finishes the host activity. Items this fragment does not handle fall through to super.
        switch (item.getItemId()) {
            case R.id.action_init:
                doTransition(ProfileActivity.class);
                return true;
            case R.id.action_settings:
                doTransition(SettingsActivity.class);
                return true;
            case R.id.action_share:
                // The share capture is taken from the root of the fragment's view hierarchy and
                // handed to Common with the file name capture.png.
                mCommon.shareWithFile(getActivity(), getView().getRootView(), "capture.png");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * 画面遷移
     * @param cls 遷移先
     * @param isFinish trueなら現在のActivityを終了する
     */
    private void doTransition(Class<?> cls, Boolean isFinish){
        // The intent carries the home navigation id under EXTRA_KIND. When isFinish is true, the
        // host activity is finished after startActivity.
        Intent intent = new Intent(getContext(), cls);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(Constants.EXTRA_KIND, R.id.navigation_home);
        startActivity(intent);
        if ( isFinish ) {
            getActivity().finish();
        }
    }

    private void doTransition(Class<?> cls){
        doTransition(cls, true);
    }

    private void setFont(View root) {
        // The typeface is loaded from assets on each call. The lookups below rebind all fifteen
        // label fields from root before styling them.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), Constants.FONT_NAME);
        txtVal1 = (TextView) root.findViewById(R.id.txtVal1);
        txtVal2 = (TextView) root.findViewById(R.id.txtVal2);
        txtVal3 = (TextView) root.findViewById(R.id.txtVal3);
        txtVal4 = (TextView) root.findViewById(R.id.txtVal4);
        txtVal5 = (TextView) root.findViewById(R.id.txtVal5);
        txtVal6 = (TextView) root.findViewById(R.id.txtVal6);
        txtVal7 = (TextView) root.findViewById(R.id.txtVal7);
        txtVal8 = (TextView) root.findViewById(R.id.txtVal8);
        txt1 = (TextView) root.findViewById(R.id.txt1);
        txt2 = (TextView) root.findViewById(R.id.txt2);
        txt3 = (TextView) root.findViewById(R.id.txt3);
        txt4 = (TextView) root.findViewById(R.id.txt4);
        txt5 = (TextView) root.findViewById(R.id.txt5);
        txtVal2Comment = (TextView) root.findViewById(R.id.txtVal2Comment);
        txtVal3Comment = (TextView) root.findViewById(R.id.txtVal3Comment);
        txtVal1.setTypeface(font, Typeface.NORMAL);
        txtVal2.setTypeface(font, Typeface.NORMAL);
        txtVal3.setTypeface(font, Typeface.NORMAL);
        txtVal4.setTypeface(font, Typeface.NORMAL);
        txtVal5.setTypeface(font, Typeface.NORMAL);
        txtVal6.setTypeface(font, Typeface.NORMAL);
        txtVal7.setTypeface(font, Typeface.NORMAL);
        txtVal8.setTypeface(font, Typeface.NORMAL);
        txt1.setTypeface(font, Typeface.NORMAL);
        txt2.setTypeface(font, Typeface.NORMAL);
        txt3.setTypeface(font, Typeface.NORMAL);
        txt4.setTypeface(font, Typeface.NORMAL);
        txt5.setTypeface(font, Typeface.NORMAL);
        txtVal2Comment.setTypeface(font, Typeface.NORMAL);
        txtVal3Comment.setTypeface(font, Typeface.NORMAL);
    }

    private void setColor() {
        // Each colour getter returns a string resource id. Its text must be in a format
        // Color.parseColor accepts, or it throws IllegalArgumentException. txtVal8 and the txt
        // labels keep their layout colours.
        constraintBase.setBackgroundColor(Color.parseColor(getString(mColors.getColorBackground())));
        imageView.setBackgroundColor(Color.parseColor(getString(mColors.getColorBackground())));
        txtVal1.setTextColor(Color.parseColor(getString(mColors.getColorPrimary())));
        txtVal2.setTextColor(Color.parseColor(getString(mColors.getColorPrimary())));
        txtVal3.setTextColor(Color.parseColor(getString(mColors.getColorPrimary())));
        txtVal4.setTextColor(Color.parseColor(getString(mColors.getColorPrimary())));
        txtVal5.setTextColor(Color.parseColor(getString(mColors.getColorPrimary())));
        txtVal6.setTextColor(Color.parseColor(getString(mColors.getColorPrimary())));
        txtVal7.setTextColor(Color.parseColor(getString(mColors.getColorPrimary())));
        txtVal2Comment.setTextColor(Color.parseColor(getString(mColors.getColorPrimary())));
        txtVal3Comment.setTextColor(Color.parseColor(getString(mColors.getColorPrimary())));
    }


    private void setGraph(int graphType) {
        Description description;float fSize;
        // Ranges of "10" and "90" days get 6-point axis text and any other value gets 8.
        switch (this.sPrefMax) {
                case "10":
                case "90":
                    fSize = 6.0f;
                    break;
                default:
                    fSize = 8.0f;
                    break;
            }
        lineChart.setDrawGridBackground(false);

        //description
        description = lineChart.getDescription();
        description.setEnabled(false);

        //axisRight
        YAxis axisRight = lineChart.getAxisRight();
        axisRight.setEnabled(false);

        //xAxis
        lineChart.getXAxis().setEnabled(true);

        //yAxis
        lineChart.getAxisLeft().setTextColor(getResources().getColor(R.color.colorLabel));
        lineChart.getAxisLeft().setTextSize(fSize);

        //xAxis
        lineChart.getXAxis().setTextColor(getResources().getColor(R.color.colorLabel));
        lineChart.getXAxis().setTextSize(fSize);

        //legend
        lineChart.getLegend().setTextColor(getResources().getColor(R.color.colorLabel));
        lineChart.getLegend().setForm(Legend.LegendForm.CIRCLE);

        //ドラッグを有効化
        lineChart.setTouchEnabled(true);
        // Tapping a point shows a marker view tinted with the theme's accent colour resource.
        CustomMarkerView mv = new CustomMarkerView(getContext(), R.layout.custom_marker_view, getResources().getColor(mColors.getColorAccent()));
        lineChart.setMarker(mv);
        // Common fills the chart from the database using the range, today's date, the theme colour
        // ids and both unit indexes. This means the plotted values follow the same units settled
        // in onCreateView.
        mCommon.getLineChartData(getContext(), mWeightDB, lineChart, graphType, this.sPrefMax, mYear, mMonth, mDay, mColors.getColorPrimary(), mColors.getColorPrimaryDark(), mColors.getColorBackground(),iHeightVal,iWeightVal);
        // Animates the x axis over 400 milliseconds.
        lineChart.animateX(400);
    }

    // 画像セット
    private void setFace(){
        // The face image resource id is read from WeightApp, so it reflects whatever was stored
        // there before this fragment was created.
        imageView.setImageResource(weightApp.getiFace());
    }


}
