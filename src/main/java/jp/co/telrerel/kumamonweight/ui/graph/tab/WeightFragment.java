/*
 * Shows a line chart that switches between five prepared data sets through four toggle buttons.
 * The buttons map to different data sets depending on whether a purchase is recorded, and that
 * state also picks the layout. The five-argument factory stores the data sets in static fields
 * that every instance shares, and onCreateView reads them when the view is built. It reads the
 * color and range preferences, checks the matching button, draws the first chart and then attaches
 * listeners that redraw on each newly checked button. setGraph restyles the chart on every call
 * before setting the data, and onResume logs a screen-view event.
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

public class WeightFragment extends Fragment {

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
   * Theme index read from the color preference and handed to mCommon.getColors.
   */
  private int COLOR = 0;

  /**
   * Static fields shared by all instances; they hold the last data sets given to the five-argument
   * factory and feed setGraph.
   */
  private static LineData mLineDataWeek1;
  private static LineData mLineDataMonth1;
  private static LineData mLineDataMonth3;
  private static LineData mLineDataYear1;
  private static LineData mLineDataYear2;

  /**
   * Both arguments are ignored and no data is stored, so the chart uses the static data sets left
   * by the other factory, which are null if it never ran.
   */
  public static WeightFragment newInstance(String title, String subtitle) {
    return new WeightFragment();
  }

  /**
   * Nothing is put in the Bundle; the data sets are kept in the static fields, and each call
   * overwrites them for all instances.
   */
  public static WeightFragment newInstance(
    LineData lineDataWeek1, LineData lineDataMonth1, LineData lineDataMonth3, LineData lineDataYear1, LineData lineDataYear2) {
    Bundle args = new Bundle();
    WeightFragment fragment = new WeightFragment();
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
    // Without a purchase the free layout is inflated; the decision holds for the life of this
    // view.
    if (isShowAd()) {
      layout = inflater.inflate(R.layout.fragment_weight_free, container, false);
    } else {
      layout = inflater.inflate(R.layout.fragment_weight, container, false);
    }

    lineChart = layout.findViewById(R.id.lineChart);
    button1 = layout.findViewById(R.id.button1);
    button2 = layout.findViewById(R.id.button2);
    button3 = layout.findViewById(R.id.button3);
    button4 = layout.findViewById(R.id.button4);

    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
    // Stored as a string with default "0"; a non-numeric value makes Integer.parseInt throw
    // NumberFormatException.
    COLOR = Integer.parseInt(sharedPref.getString(getString(R.string.pref_color), "0"));

    // Looked up before setColor, which paints its background.
    frameBase = layout.findViewById(R.id.frameBase);

    // The palette returned here replaces the empty Colors above and supplies the background and
    // marker accent colors.
    mColors = mCommon.getColors(COLOR);
    setColor();

    final String[] arrGraphVal = getContext().getResources().getStringArray(R.array.pref_graph_val);
    // Defaults to "7"; decides which button starts checked and which data set is drawn first.
    final String prefGraphDays = sharedPref.getString(getString(R.string.pref_graph_days), "7");
    // チェック
    if (isShowAd()) {
      // 無料ユーザの場合
      switch(prefGraphDays) {
        case "7":
        case "10":
        case "14":
          button1.setChecked(true);
          // The third argument comes from the pref_graph_val array and only sets the axis text
          // size in setGraph.
          setGraph(1, mLineDataWeek1, arrGraphVal[0]);
          break;
        case "30":
          button2.setChecked(true);
          setGraph(1, mLineDataMonth1, arrGraphVal[3]);
          break;
        case "90":
        case "180":
          button3.setChecked(true);
          setGraph(1, mLineDataMonth3, arrGraphVal[4]);
          break;
        case "365":
          button4.setChecked(true);
          setGraph(1, mLineDataYear1, arrGraphVal[6]);
          break;
      }
    } else {
      // 有料ユーザの場合
      switch(prefGraphDays) {
        case "7":
        case "10":
        case "14":
          button1.setChecked(true);
          setGraph(1, mLineDataWeek1, arrGraphVal[0]);
          break;
        case "30":
        case "90":
        case "180":
          button2.setChecked(true);
          setGraph(1, mLineDataMonth1, arrGraphVal[3]);
          break;
        case "365":
          button3.setChecked(true);
          setGraph(1, mLineDataYear1, arrGraphVal[6]);
          break;
        case "730":
          button4.setChecked(true);
          setGraph(1, mLineDataYear2, arrGraphVal[7]);
          break;
      }
    }

    // Added after the initial setChecked, so that programmatic check does not draw the chart
    // twice. Only the newly checked button acts; an unchecked one does nothing.
    button1.addOnCheckedChangeListener(new MaterialButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(@NonNull MaterialButton button, boolean isChecked) {
        if (isChecked) {
          setGraph(1, mLineDataWeek1, arrGraphVal[0]);
        }
      }
    });
    button2.addOnCheckedChangeListener(new MaterialButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(@NonNull MaterialButton button, boolean isChecked) {
        if (isChecked) {
          setGraph(1, mLineDataMonth1, arrGraphVal[3]);
        }
      }
    });
    button3.addOnCheckedChangeListener(new MaterialButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(@NonNull MaterialButton button, boolean isChecked) {
        if (isChecked) {
          // The purchase state is read again at tap time: mLineDataMonth3 without a purchase,
          // mLineDataYear1 with one, the same mapping as at startup.
          if (isShowAd()) {
            setGraph(1, mLineDataMonth3, arrGraphVal[4]);
          } else {
            setGraph(1, mLineDataYear1, arrGraphVal[6]);
          }
        }
      }
    });
    button4.addOnCheckedChangeListener(new MaterialButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(@NonNull MaterialButton button, boolean isChecked) {
        if (isChecked) {
          // Without a purchase this button shows mLineDataYear1; with one, mLineDataYear2.
          if (isShowAd()) {
            setGraph(1, mLineDataYear1, arrGraphVal[6]);
          } else {
            setGraph(1, mLineDataYear2, arrGraphVal[7]);
          }
        }
      }
    });

    return layout;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs after onCreateView has set mFirebaseAnalytics, and logs a screen_view event each time
    // the fragment resumes.
    Bundle extra = new Bundle();
    extra.putString(FirebaseAnalytics.Param.SCREEN_NAME, "WeightFragment");
    extra.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity");
    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, extra);
  }

  /**
   * Returns true when no purchase is reported; because mCommon.getPurchase is called each time,
   * callers see the state as of their own call.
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
    // "10" and "90" shrink the axis labels to 6f, and every other string, for example "730", keeps
    // 8f.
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
    // The whole style is set again on each call, so a redraw from a listener starts from the same
    // look: no grid fill, no description, only the left axis.
    lineChart.setDrawGridBackground(false);
    lineChart.getDescription().setEnabled(false);
    lineChart.getAxisRight().setEnabled(false);
    lineChart.getXAxis().setEnabled(true);
    lineChart.getAxisLeft().setTextColor(getResources().getColor(R.color.colorLabel));
    lineChart.getAxisLeft().setTextSize(tSize);
    lineChart.getXAxis().setTextColor(getResources().getColor(R.color.colorLabel));
    lineChart.getXAxis().setTextSize(tSize);
    // Y scaling is turned off, so pinch zoom stretches only the time axis.
    lineChart.setScaleYEnabled(false);
    lineChart.getLegend().setTextColor(getResources().getColor(R.color.colorLabel));
    lineChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
    lineChart.setTouchEnabled(true); // タッチの有効化
    // A fresh marker tinted with the palette accent is created per call; this depends on mColors
    // having been set in onCreateView.
    CustomMarkerView mv = new CustomMarkerView(getContext(), R.layout.custom_marker_view, getResources().getColor(mColors.getColorAccent()));
    lineChart.setMarker(mv); // マーカーを反映

    // New data replaces the old, then a 400 ms animation draws it along the X axis.
    lineChart.setData(lineData);
    lineChart.animateX(400);
  }

}
