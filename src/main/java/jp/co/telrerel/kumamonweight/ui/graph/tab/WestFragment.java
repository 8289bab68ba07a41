/*
 * Draws one line chart whose data is loaded from the weight database by mCommon.getLineChartData,
 * using the saved range preference and today's date. onCreateView opens a WeightDB, reads the
 * range and the current year, month and day, then calls setGraph once; with no buttons, the chart
 * is built only when the view is created.
 */
package jp.co.telrerel.kumamonweight.ui.graph.tab;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;

import java.util.Calendar;
import java.util.Locale;

import jp.co.telrerel.kumamonweight.R;
import jp.co.telrerel.kumamonweight.WeightApp;
import jp.co.telrerel.kumamonweight.db.WeightDB;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.Constants;
import jp.co.telrerel.kumamonweight.view.CustomMarkerView;

public class WestFragment extends Fragment {

  private Common mCommon;
  private WeightDB mWeightDB;
  private WeightApp weightApp;

  private LineChart lineChart;
  /**
   * Range preference string, default "7"; it sets the label size and is passed to
   * getLineChartData.
   */
  private String sPrefMax;

  /**
   * Captured once in onCreateView; mMonth comes from Calendar.MONTH and is zero-based, so March is
   * 2.
   */
  private int mYear = 0;
  private int mMonth = 0;
  private int mDay = 0;


  public static WestFragment newInstance(String title, String subtitle) {
    return new WestFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_west, container, false);
    mCommon = new Common();
    // Opened with Constants.iReadable and kept for setGraph, which hands it to getLineChartData.
    mWeightDB = new WeightDB(getContext(), Constants.iReadable);
    weightApp = (WeightApp)getActivity().getApplication();

    lineChart = view.findViewById(R.id.lineChart);


    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
    sPrefMax = sharedPref.getString(getString(R.string.pref_graph_days), "7");

    Calendar calendar = Calendar.getInstance(Locale.getDefault());
    mYear = calendar.get(Calendar.YEAR);
    mMonth = calendar.get(Calendar.MONTH);
    mDay = calendar.get(Calendar.DATE);

    // Must follow the assignments above, since setGraph reads lineChart, sPrefMax and the three
    // date fields.
    setGraph(3);

    return view;
  }

  /*******************************************************************************
   * Private
   ******************************************************************************/
  /*****************************************************************
   * setGraph
   ******************************************************************/
  private void setGraph(int chartType) {
    float tSize;
    // "10" or "90" gives 6f, and everything else, including the default "7", gives 8f.
    switch (sPrefMax) {
      case "10":
      case "90":
        tSize = 6f;
        break;
      default:
        tSize = 8f;
        break;
    }
    lineChart.setDrawGridBackground(false);
    lineChart.getDescription().setEnabled(false);
    lineChart.getAxisRight().setEnabled(false);
    lineChart.getXAxis().setEnabled(true);
    lineChart.getAxisLeft().setTextColor(getResources().getColor(R.color.colorLabel));
    lineChart.getAxisLeft().setTextSize(tSize);
    lineChart.getXAxis().setTextColor(getResources().getColor(R.color.colorLabel));
    lineChart.getXAxis().setTextSize(tSize);
    lineChart.setScaleYEnabled(false);
    lineChart.getLegend().setTextColor(getResources().getColor(R.color.colorLabel));
    lineChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
    lineChart.setTouchEnabled(true); // タッチの有効化
    // Unlike the other tabs, this marker is built without an accent color argument.
    CustomMarkerView mv = new CustomMarkerView(getContext(), R.layout.custom_marker_view);
    lineChart.setMarker(mv); // マーカーを反映

    // getLineChartData receives the chart itself together with the database, chart type 3, the
    // range string and the captured date; animateX runs only after it returns.
    mCommon.getLineChartData(getContext(), mWeightDB, lineChart, chartType, sPrefMax, mYear, mMonth, mDay);
    lineChart.animateX(400);
  }
}
