/*
 * Robolectric tests that drive the app through AppDriver to check the graph tab's weight and fat
 * pages, the graph period list reached from settings, the paid two-year period, and the x labels
 * that Common.getLineChartData puts on chart points. The helpers borrowed from HistoryTest set up
 * the user and write records, recordsOverTwoYears spreads records so that each period button gives
 * a different point count, and setPeriod writes the graph period setting before launch. openGraph
 * needs a launched main screen, and line and button read the views of a page fragment that tab has
 * found.
 */
package jp.co.telrerel.kumamonweight;

import static jp.co.telrerel.kumamonweight.HistoryTest.daysAgo;
import static jp.co.telrerel.kumamonweight.HistoryTest.launchToMain;
import static jp.co.telrerel.kumamonweight.HistoryTest.record;
import static jp.co.telrerel.kumamonweight.HistoryTest.setUpUser;
import static jp.co.telrerel.kumamonweight.HistoryTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jp.co.telrerel.kumamonweight.db.WeightDB;
import jp.co.telrerel.kumamonweight.ui.graph.tab.FatFragment;
import jp.co.telrerel.kumamonweight.ui.graph.tab.WeightFragment;
import jp.co.telrerel.kumamonweight.util.Common;

/** The graph tab with its weight and fat pages, and the graph period screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphTest {

    /**
     * A week of records (today 70.0 kg / 20.0 %, one more kilo and percent each day back) and one
     * older record for each longer period: 20, 60, 200 and 500 days ago. The week then holds 7
     * points, a month 8, 3 months 9, a year 10 and 2 years 11.
     */
    static void recordsOverTwoYears(Context app) {
        // The user is set up before any record is written, as every test here does.
        setUpUser(app);
        // d runs 0 to 6, so today holds 70.0 / 20.0 and six days ago holds 76.0 / 26.0, all as
        // ampm kind 1.
        for (int d = 0; d < 7; d++) {
            record(app, daysAgo(d), 1, 70f + d, 20f + d, "");
        }
        // Each older record lies inside exactly one more period than the one before it: 20 days is
        // past a week but within 30 days, 60 is within 3 months, 200 within a year and 500 within
        // two years.
        for (int d : new int[]{20, 60, 200, 500}) {
            record(app, daysAgo(d), 1, 80f, 30f, "");
        }
    }

    /**
     * The period is stored as a string of days, and commit() writes it at once, so the screen
     * opened next already reads the new value.
     */
    static void setPeriod(Context app, String days) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_graph_days), days).commit();
    }

    /** Opens the graph tab and waits, as a user does, while its data loads behind the dialog. */
    static void openGraph(AppDriver driver, Activity main) {
        main.findViewById(R.id.navigation_graph).performClick();
        driver.settle();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Polls at most 50 more settles until the pager has pages; if it never fills, the loop
        // just ends and the lookups that follow fail.
        for (int i = 0; i < 50 && pager.getAdapter().getCount() == 0; i++) {
            driver.settle();
        }
    }

    static MaterialButton button(Fragment page, int id) {
        return page.requireView().findViewById(id);
    }

    /** The y values of the line the page's chart draws (its first data set). */
    static List<Float> line(Fragment page) {
        // When the chart has no data the list stays empty, so an empty page compares equal to
        // List.of().
        LineChart chart = page.requireView().findViewById(R.id.lineChart);
        List<Float> values = new ArrayList<>();
        if (chart.getData() != null) {
            // Only the first data set is read, which is the drawn line the assertions check.
            ILineDataSet set = chart.getData().getDataSets().get(0);
            for (int i = 0; i < set.getEntryCount(); i++) {
                values.add(set.getEntryForIndex(i).getY());
            }
        }
        return values;
    }

    static void tap(AppDriver driver, MaterialButton button) {
        button.performClick();
        driver.settle();
        // The assertion confirms that the tap left this period button checked.
        assertTrue(button.isChecked());
    }

    static int icon(ListView list, int position) {
        // getChildAt counts only visible rows, so the list position is shifted by the first
        // visible one: position 7 with row 3 first visible is child 4. A row without a drawable
        // gives 0; otherwise the result is the resource id Robolectric recorded.
        ImageView image = list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.imageView);
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void graphPagesStartOnTheSetPeriodAndSwitchWithTheButtons() throws Exception {
        AppDriver driver = new AppDriver();
        recordsOverTwoYears(driver.app);
        // "30" days makes the month button, button2, start checked.
        setPeriod(driver.app, "30");
        Activity main = launchToMain(driver);
        openGraph(driver, main);
        driver.screenshot("graph-weight-month");

        WeightFragment weight = tab(main, WeightFragment.class);
        // For an unpaid user the third button is labelled with the three-month text.
        assertEquals(driver.app.getString(R.string.main_month3), button(weight, R.id.button3).getText().toString());
        assertTrue(button(weight, R.id.button2).isChecked());
        // Oldest first: the 20-day record at 80, then 76 down to today's 70, which is 8 points for
        // a month.
        assertEquals(List.of(80f, 76f, 75f, 74f, 73f, 72f, 71f, 70f), line(weight));
        tap(driver, button(weight, R.id.button1));
        // The week drops the 20-day record and keeps the 7 daily points.
        assertEquals(List.of(76f, 75f, 74f, 73f, 72f, 71f, 70f), line(weight));
        tap(driver, button(weight, R.id.button3));
        // Three months add the 60-day record (9 points), and a year adds the 200-day one (10
        // points).
        assertEquals(9, line(weight).size());
        tap(driver, button(weight, R.id.button4));
        assertEquals(10, line(weight).size());
        driver.screenshot("graph-weight-year");

        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        driver.settle();
        FatFragment fat = tab(main, FatFragment.class);
        assertTrue(button(fat, R.id.button2).isChecked());
        // The fat page also opens on the stored month period: 30 from the 20-day record, then 26
        // down to 20.
        assertEquals(List.of(30f, 26f, 25f, 24f, 23f, 22f, 21f, 20f), line(fat));
        tap(driver, button(fat, R.id.button1));
        assertEquals(7, line(fat).size());
        driver.screenshot("graph-fat-week");
    }

    @Test
    public void graphListSetsThePeriodAndSendsThePremiumOneToBilling() throws Exception {
        AppDriver driver = new AppDriver();
        // No records are written, since this test looks only at the period list.
        setUpUser(driver.app);
        Activity main = launchToMain(driver);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Activity settings = driver.next();
        assertTrue(settings instanceof SettingsActivity);
        PreferenceFragmentCompat preferences = (PreferenceFragmentCompat)
                ((AppCompatActivity) settings).getSupportFragmentManager().findFragmentById(R.id.settings);
        // Clicking the graph period preference is what opens GraphListActivity.
        preferences.findPreference(driver.app.getString(R.string.pref_graph_days)).performClick();
        Activity graphList = driver.next();
        assertTrue(graphList instanceof GraphListActivity);
        driver.screenshot("graph-list");

        ListView list = graphList.findViewById(R.id.listView);
        // The list has 8 rows; row 7 is the premium period.
        assertEquals(8, list.getCount());
        // Scrolling to row 7 makes sure it has a view for icon() and performItemClick to use.
        list.setSelection(7);
        driver.settle();
        // An unpaid user sees a lock icon on the premium row, and no icon on row 6.
        assertEquals(R.drawable.ic_baseline_https_24, icon(list, 7));
        assertEquals(0, icon(list, 6));

        list.performItemClick(list.getChildAt(7 - list.getFirstVisiblePosition()), 7, 7);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The premium row only shows a dialog: the stored period is still "7" (or unset, which
        // reads back as the same default).
        assertEquals("7", PreferenceManager.getDefaultSharedPreferences(driver.app)
                .getString(driver.app.getString(R.string.pref_graph_days), "7"));
        // Confirming the dialog leads to BillingActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertTrue(driver.next() instanceof BillingActivity);

        // A normal row stores its days (row 6 is "365"), finishes the list and returns to
        // settings.
        list.performItemClick(list.getChildAt(6 - list.getFirstVisiblePosition()), 6, 6);
        assertEquals("365", PreferenceManager.getDefaultSharedPreferences(driver.app)
                .getString(driver.app.getString(R.string.pref_graph_days), "7"));
        assertTrue(graphList.isFinishing());
        assertTrue(driver.next() instanceof SettingsActivity);
    }

    /**
     * Paid (the flag set here by the test alone): the paid layout, its two-year period from the
     * setting and a third button for a year; the premium entry is open and chosen at once.
     */
    @Test
    public void paidUserGetsTheTwoYearPeriod() throws Exception {
        AppDriver driver = new AppDriver();
        recordsOverTwoYears(driver.app);
        setPeriod(driver.app, "730");
        Activity main = launchToMain(driver);
        // The purchase flag is written after launch but before the graph tab opens, and the checks
        // below need the graph to see it as paid.
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit()
                .putInt(driver.app.getString(R.string.pref_purchase_val), 1).commit();
        openGraph(driver, main);

        WeightFragment weight = tab(main, WeightFragment.class);
        // In the paid layout the third button is labelled with the one-year text.
        assertEquals(driver.app.getString(R.string.main_year1), button(weight, R.id.button3).getText().toString());
        // The stored "730" checks button4, and the two-year period shows all 11 points.
        assertTrue(button(weight, R.id.button4).isChecked());
        assertEquals(11, line(weight).size());
        // The year button drops the 500-day record, leaving 10 points.
        tap(driver, button(weight, R.id.button3));
        assertEquals(10, line(weight).size());

        // Resetting the period to "7" lets the end of this test show that the row tap itself
        // stored "730".
        setPeriod(driver.app, "7");
        Activity graphList = driver.open(new Intent(driver.app, GraphListActivity.class));
        ListView list = graphList.findViewById(R.id.listView);
        list.setSelection(7);
        driver.settle();
        // For a paid user the premium row shows an open lock.
        assertEquals(R.drawable.ic_baseline_lock_open_24, icon(list, 7));
        Dialog before = ShadowDialog.getLatestDialog();
        list.performItemClick(list.getChildAt(7 - list.getFirstVisiblePosition()), 7, 7);
        // No new dialog appears: the latest dialog is still the one seen before the tap.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals("730", PreferenceManager.getDefaultSharedPreferences(driver.app)
                .getString(driver.app.getString(R.string.pref_graph_days), "7"));
    }

    /**
     * Each point's x label is its own date, also when an earlier slot holds no value (fat 0) and
     * for a night record.
     */
    @Test
    public void chartLabelsStayOnTheirPoints() {
        // No activity is started; the chart is filled straight from the database.
        Context app = RuntimeEnvironment.getApplication();
        setUpUser(app);
        List<String> dates = new ArrayList<>();
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        // Days run from oldest to newest, the order in which the chart's points are expected.
        for (int d = 6; d >= 0; d--) {
            // Day 2 is written with ampm kind 3 (a night record) and day 4 with fat 0.
            record(app, daysAgo(d), d == 2 ? 3 : 1, 70f, d == 4 ? 0f : 20f + d, "");
            // Day 4 is left out of the expected labels because its fat 0 gives no point.
            if (d != 4) {
                dates.add(format.format(daysAgo(d).getTime()));
            }
        }
        Calendar today = Calendar.getInstance();
        LineChart chart = new LineChart(app);
        // The call fills chart in place; with kind 2 the fat-0 day is left out, and "7" asks for
        // the week that ends on today's year, 0-based month and date.
        new Common().getLineChartData(app, new WeightDB(app), chart, 2, "7",
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));

        ILineDataSet set = chart.getData().getDataSets().get(0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            // Each label comes from the axis formatter at the point's own x, so a point placed at
            // a neighbour's x would show the wrong date.
            labels.add(chart.getXAxis().getFormattedLabel(e.getX()));
        }
        assertEquals(dates, labels);
    }
}
