/*
 * Shows a line chart that switches between five prepared data sets through four toggle buttons.
 * Whether a purchase is recorded decides both the layout and which data set each button maps to.
 * The five-argument factory stores the data sets in static fields shared by every instance, and
 * onCreateView reads them later, so that factory must run before the view is built for the chart
 * to have data. onCreateView reads the color and range preferences, checks the matching button,
 * draws the first chart and only then attaches listeners that redraw when a button becomes
 * checked. setGraph restyles the chart on every call before giving it data, and onResume logs a
 * screen-view event.
 */
package jp.co.telrerel.kumamonweight.ui.graph.tab;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.LineData;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import jp.co.telrerel.kumamonweight.R;
import jp.co.telrerel.kumamonweight.util.Colors;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.view.CustomMarkerView;

public class FatFragment extends Fragment {

  private MaterialButton button1;
  private MaterialButton button2;
  private MaterialButton button3;
  private MaterialButton button4;
  private LineChart lineChart;
  private FrameLayout frameBase;
  private FirebaseAnalytics mFirebaseAnalytics;

  private Common mCommon;
  private Colors mColors;
  /**
   * Theme index parsed from the color preference; onCreateView passes it to mCommon.getColors to
   * pick the palette.
   */
  private int COLOR = 0;

  /**
   * These five are static, so every instance reads whichever data sets the five-argument factory
   * stored last; onCreateView and the button listeners pass them to setGraph.
   */
  private static LineData mLineDataWeek1;
  private static LineData mLineDataMonth1;
  private static LineData mLineDataMonth3;
  private static LineData mLineDataYear1;
  private static LineData mLineDataYear2;

  /**
   * Ignores both arguments and stores no chart data, so the static data sets keep whatever the
   * five-argument factory last stored, or stay null if it never ran.
   */
  public static FatFragment newInstance(String title, String subtitle) {
    return new FatFragment();
  }

  /**
   * The arguments Bundle stays empty; the data goes into the static fields, and a later call
   * replaces it for every instance.
   */
  public static FatFragment newInstance(
    LineData lineDataWeek1, LineData lineDataMonth1, LineData lineDataMonth3, LineData lineDataYear1, LineData lineDataYear2) {
    Bundle args = new Bundle();
    FatFragment fragment = new FatFragment();
    fragment.setArguments(args);
    mLineDataWeek1 = lineDataWeek1;
    mLineDataMonth1 = lineDataMonth1;
    mLineDataMonth3 = lineDataMonth3;
    mLineDataYear1 = lineDataYear1;
    mLineDataYear2 = lineDataYear2;
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mCommon = new Common();
    mColors = new Colors();
    // Log
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

    View layout;
    // Users without a purchase get the free layout; this choice is made once per view.
    if (isShowAd()) {
      layout = inflater.inflate(R.layout.fragment_fat_free, container, false);
    } else {
      layout = inflater.inflate(R.layout.fragment_fat, container, false);
    }
    lineChart = layout.findViewById(R.id.lineChart);
    button1 = layout.findViewById(R.id.button1);
    button2 = layout.findViewById(R.id.button2);
    button3 = layout.findViewById(R.id.button3);
    button4 = layout.findViewById(R.id.button4);

    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
    // The preference is stored as a string and defaults to "0"; Integer.parseInt throws
    // NumberFormatException if it holds anything non-numeric.
    COLOR = Integer.parseInt(sharedPref.getString(getString(R.string.pref_color), "0"));

    // Must be found before setColor runs, because setColor sets its background.
    frameBase = layout.findViewById(R.id.frameBase);

    // Replaces the Colors created above with the palette for the chosen index; setGraph later
    // reads its accent color for the marker.
    mColors = mCommon.getColors(COLOR);
    setColor();

    final String[] arrGraphVal = getContext().getResources().getStringArray(R.array.pref_graph_val);
    // Range preference as a string, defaulting to "7"; the switches below map it to a button and a
    // data set.
    final String prefGraphDays = sharedPref.getString(getString(R.string.pref_graph_days), "7");
    // チェック
    if (isShowAd()) {
      // 無料ユーザの場合
      switch(prefGraphDays) {
        case "7":
        case "10":
        case "14":
          button1.setChecked(true);
          // The third argument is an entry of the pref_graph_val array, not prefGraphDays;
          // setGraph uses it only to choose the axis text size.
          setGraph(2, mLineDataWeek1, arrGraphVal[0]);
          break;
        case "30":
          button2.setChecked(true);
          setGraph(2, mLineDataMonth1, arrGraphVal[3]);
          break;
        case "90":
        case "180":
          button3.setChecked(true);
          setGraph(2, mLineDataMonth3, arrGraphVal[4]);
          break;
        case "365":
          button4.setChecked(true);
          setGraph(2, mLineDataYear1, arrGraphVal[6]);
          break;
      }
    } else {
      // 有料ユーザの場合
      switch(prefGraphDays) {
        case "7":
        case "10":
        case "14":
          button1.setChecked(true);
          setGraph(2, mLineDataWeek1, arrGraphVal[0]);
          break;
        case "30":
        case "90":
        case "180":
          button2.setChecked(true);
          setGraph(2, mLineDataMonth1, arrGraphVal[3]);
          break;
        case "365":
          button3.setChecked(true);
          setGraph(2, mLineDataYear1, arrGraphVal[6]);
          break;
        case "730":
          button4.setChecked(true);
          setGraph(2, mLineDataYear2, arrGraphVal[7]);
          break;
      }
    }

    // The listeners are attached after the initial setChecked above, so that first check does not
    // trigger a second redraw. Each acts only when isChecked is true, so a button being unchecked
    // redraws nothing.
    button1.addOnCheckedChangeListener(new MaterialButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(@NonNull MaterialButton button, boolean isChecked) {
        if (isChecked) {
          setGraph(2, mLineDataWeek1, arrGraphVal[0]);
        }
      }
    });
    button2.addOnCheckedChangeListener(new MaterialButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(@NonNull MaterialButton button, boolean isChecked) {
        if (isChecked) {
          setGraph(2, mLineDataMonth1, arrGraphVal[3]);
        }
      }
    });
    button3.addOnCheckedChangeListener(new MaterialButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(@NonNull MaterialButton button, boolean isChecked) {
        if (isChecked) {
          // isShowAd is queried at tap time, so this button shows mLineDataMonth3 without a
          // purchase and mLineDataYear1 with one, matching the startup mapping.
          if (isShowAd()) {
            setGraph(2, mLineDataMonth3, arrGraphVal[4]);
          } else {
            setGraph(2, mLineDataYear1, arrGraphVal[6]);
          }
        }
      }
    });
    button4.addOnCheckedChangeListener(new MaterialButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(@NonNull MaterialButton button, boolean isChecked) {
        if (isChecked) {
          // Fourth button: mLineDataYear1 without a purchase, mLineDataYear2 with one.
          if (isShowAd()) {
            setGraph(2, mLineDataYear1, arrGraphVal[6]);
          } else {
            setGraph(2, mLineDataYear2, arrGraphVal[7]);
          }
        }
      }
    });

    return layout;
  }

  @Override
  public void onResume() {
    super.onResume();
    // mFirebaseAnalytics was set in onCreateView, which the fragment lifecycle runs before
    // onResume. A screen_view event is logged on every resume, not only the first.
    Bundle extra = new Bundle();
    extra.putString(FirebaseAnalytics.Param.SCREEN_NAME, "FatFragment");
    extra.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity");
    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, extra);
  }

  /**
   * True when mCommon.getPurchase reports no purchase. It is queried on every call, so
   * onCreateView and later taps read the purchase state at their own moment.
   */
  private boolean isShowAd() {
    boolean isShowAd = false;
    boolean isPurchased = mCommon.getPurchase(getContext());
    if (!isPurchased) {
      isShowAd = true;
    }
    return isShowAd;
  }

  /*******************************************************************************
   * Private
   ******************************************************************************/
  /*****************************************************************
   * setColor
   ******************************************************************/
  private void setColor() {
    // Background
    frameBase.setBackgroundColor(Color.parseColor(getString(mColors.getColorBackground())));
  }

  /*****************************************************************
   * setGraph
   ******************************************************************/
  private void setGraph(int chartType, LineData lineData, String prefGraphDays) {
    // Label size comes from the passed string: "10" or "90" gives 6f, and any other value, for
    // example "365", gives 8f.
    float tSize;
    switch (prefGraphDays) {
      case "10":
      case "90":
        tSize = 6f;
        break;
      default:
        tSize = 8f;
        break;
    }
    // Every call reapplies the full styling before the new data: no grid fill, no description,
    // left axis only, and labels in colorLabel.
    lineChart.setDrawGridBackground(false);
    lineChart.getDescription().setEnabled(false);
    lineChart.getAxisRight().setEnabled(false);
    lineChart.getXAxis().setEnabled(true);
    lineChart.getAxisLeft().setTextColor(getResources().getColor(R.color.colorLabel));
    lineChart.getAxisLeft().setTextSize(tSize);
    lineChart.getXAxis().setTextColor(getResources().getColor(R.color.colorLabel));
    lineChart.getXAxis().setTextSize(tSize);
    // Only horizontal scaling remains, so a pinch zooms the time axis while the Y range stays
    // fixed.
    lineChart.setScaleYEnabled(false);
    lineChart.getLegend().setTextColor(getResources().getColor(R.color.colorLabel));
    lineChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
    lineChart.setTouchEnabled(true); // タッチの有効化
    // A new marker is built on each call, tinted with the palette's accent color, so mColors must
    // already be set by onCreateView.
    CustomMarkerView mv = new CustomMarkerView(getContext(), R.layout.custom_marker_view, getResources().getColor(mColors.getColorAccent()));
    lineChart.setMarker(mv); // マーカーを反映

    // setData replaces the previous data; animateX then replays a 400 ms left-to-right draw on
    // each range switch.
    lineChart.setData(lineData);
    lineChart.animateX(400);
  }
}
