/*
 * Robolectric tests of the history tab's calendar and list, together with helpers that GraphTest
 * imports statically. The helpers set up a user and write records through AppDriver, build dates
 * relative to today, find a tab's fragment under the navigation host, look up views by id name,
 * and work out the expected month header and calendar cell for a date. The tests page through
 * months with Back and Next, open a tapped day in RecordActivity and come back, and after a save
 * check that the calendar and the list both show the months their stored keys name. Each test
 * makes its own AppDriver.
 */
package jp.co.telrerel.kumamonweight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

import jp.co.telrerel.kumamonweight.ui.history.tab.CalendarFragment;
import jp.co.telrerel.kumamonweight.ui.history.tab.ListFragment;

/** Jobs 7 and 8: the history calendar and list, their paging and the way into a record and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {

    static void setUpUser(Context app) {
        // Every history and graph test sets up its user through this one call, so they all start
        // from the same profile.
        AppDriver.setUpUser(app, "72", "0");
    }

    /** A dailysMM row as RecordActivity writes it; stamps lists the stamp numbers (1-6) that are on. */
    static void record(Context app, Calendar day, int ampm, float weight, float fat, String memo, int... stamps) {
        // The month goes in 0-based, as Calendar keeps it, and weight and fat are written as text,
        // so 70.2f is stored as "70.2".
        AppDriver.addRecord(app, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), ampm,
                String.valueOf(weight), String.valueOf(fat), memo, stamps);
    }

    static Calendar daysAgo(int days) {
        // Only the date moves back; the time of day stays at the present.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -days);
        return day;
    }

    /** Day d of the month that lies months before the current one. */
    static Calendar dayOfMonthsAgo(int months, int d) {
        Calendar day = Calendar.getInstance();
        // Moving to the 1st before the month step makes the step independent of today's date. A d
        // past the target month's length would roll into the next month in the lenient Calendar;
        // the callers here pass 1 to 24.
        day.set(Calendar.DATE, 1);
        day.add(Calendar.MONTH, -months);
        day.set(Calendar.DATE, d);
        return day;
    }

    /** Launches the app with a set-up user and returns the main screen. */
    static Activity launchToMain(AppDriver driver) {
        // launch() starts the app, and next() gives the activity it opened, which must be the main
        // screen for a set-up user.
        driver.launch();
        Activity main = driver.next();
        assertTrue(main instanceof MainActivity);
        return main;
    }

    static void click(AppDriver driver, View view) {
        // performClick returns true only when a click listener took the click, so a dead view
        // fails here.
        assertTrue(view.performClick());
        driver.settle();
    }

    /** The fragment of that class on the main screen's current tab (history tabs, graph pages). */
    static <T extends Fragment> T tab(Activity main, Class<T> cls) {
        // The current tab is found in three steps: the navigation host, its current destination
        // (its primary navigation fragment), then that fragment's child fragments. An
        // AssertionError is thrown when no child has the class.
        Fragment host = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment history = host.getChildFragmentManager().getPrimaryNavigationFragment();
        for (Fragment f : history.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    static <V extends View> V view(Fragment fragment, String name) {
        Context app = fragment.requireContext();
        // The id is found by its name at run time, so the name must match the layout id exactly;
        // getIdentifier returns 0 for an unknown name.
        return fragment.requireView().findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
    }

    /** "Dec 2026": the header the calendar and the list show for the month of day. */
    static String monthTitle(Context app, Calendar day) {
        // Year shown, day left out, and the month abbreviated.
        return DateUtils.formatDateTime(app, day.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /** Grid cell index (1-42) of day's date: Sunday-first weeks starting with the 1st's weekday. */
    static int cell(Calendar day) {
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DATE, 1);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so in a month whose 1st is a Wednesday
        // (4) the 10th is cell 4 + 10 - 1 = 13.
        return first.get(Calendar.DAY_OF_WEEK) + day.get(Calendar.DATE) - 1;
    }

    static int stampOf(ImageView image) {
        // The id is the one Robolectric recorded when the drawable was created from a resource.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    static String medium(Context app, Calendar day) {
        // The medium date format is the one the record screen's date field is compared in.
        return android.text.format.DateFormat.getMediumDateFormat(app).format(day.getTime());
    }

    @Test
    public void calendarShowsMonthsWithWeightsAndStampsAndOpensTappedDay() throws Exception {
        AppDriver driver = new AppDriver();
        Calendar today = Calendar.getInstance();
        // The 10th of last month exists in every month.
        Calendar lastMonth = dayOfMonthsAgo(1, 10);
        setUpUser(driver.app);
        // Ampm kind 1 fills the A slot of its cell, and stamps 1 and 4 appear as the run and
        // fastfood icons on its left and right.
        record(driver.app, today, 1, 70.2f, 21f, "today", 1, 4);
        // Ampm kind 2 fills the P slot, with stamp 2 as the fitness icon.
        record(driver.app, lastMonth, 2, 71.4f, 22f, "before", 2);

        Activity main = launchToMain(driver);
        click(driver, main.findViewById(R.id.navigation_history));
        driver.screenshot("history-calendar");
        CalendarFragment calendar = tab(main, CalendarFragment.class);

        assertEquals(monthTitle(driver.app, today), ((TextView) view(calendar, "txtYm")).getText().toString());
        int c = cell(today);
        assertEquals(String.valueOf(today.get(Calendar.DATE)), ((TextView) view(calendar, "txtDay" + c)).getText().toString());
        assertEquals("70.2", ((TextView) view(calendar, "txtValA" + c)).getText().toString());
        assertEquals(R.drawable.ic_baseline_stamp_run_24, stampOf(view(calendar, "imgValAL" + c)));
        assertEquals(R.drawable.ic_baseline_stamp_fastfood_24, stampOf(view(calendar, "imgValAR" + c)));
        // Today's cell gets the today colour and stays enabled.
        assertEquals(driver.app.getColor(R.color.colorToday), ((ColorDrawable) view(calendar, "linear" + c).getBackground()).getColor());
        assertTrue(view(calendar, "linear" + c).isEnabled());
        // Every cell after today up to the month's last day is disabled; there are month length
        // minus today's date of them.
        for (int i = c + 1; i < c + 1 + today.getActualMaximum(Calendar.DATE) - today.get(Calendar.DATE); i++) {
            assertFalse("future cell " + i, view(calendar, "linear" + i).isEnabled());
        }
        // Next is hidden while the current month is shown.
        assertEquals(View.INVISIBLE, view(calendar, "btnNext").getVisibility());

        click(driver, view(calendar, "btnBack"));
        assertEquals(monthTitle(driver.app, lastMonth), ((TextView) view(calendar, "txtYm")).getText().toString());
        int p = cell(lastMonth);
        assertEquals("71.4", ((TextView) view(calendar, "txtValP" + p)).getText().toString());
        assertEquals(R.drawable.ic_baseline_stamp_fitness_24, stampOf(view(calendar, "imgValPL" + p)));
        // In last month's grid the A slot at today's cell index is empty, because today's record
        // lies in another month and last month's record sits in the P slot.
        assertEquals("", ((TextView) view(calendar, "txtValA" + c)).getText().toString());
        assertEquals(View.VISIBLE, view(calendar, "btnNext").getVisibility());
        driver.screenshot("history-calendar-last-month");

        // A year back and forth: every header names the month shown (on the 29th-31st too).
        for (int months = 2; months <= 12; months++) {
            click(driver, view(calendar, "btnBack"));
            assertEquals(monthTitle(driver.app, dayOfMonthsAgo(months, 1)), ((TextView) view(calendar, "txtYm")).getText().toString());
        }
        for (int months = 11; months >= 1; months--) {
            click(driver, view(calendar, "btnNext"));
            assertEquals(monthTitle(driver.app, dayOfMonthsAgo(months, 1)), ((TextView) view(calendar, "txtYm")).getText().toString());
        }

        // Tapping a day's cell opens RecordActivity on that date.
        click(driver, view(calendar, "linear" + p));
        Activity record = driver.next();
        assertTrue(record instanceof RecordActivity);
        assertEquals(medium(driver.app, lastMonth), ((TextView) record.findViewById(R.id.editDate)).getText().toString());
    }

    @Test
    public void listShowsACardADayPagesAndComesBackToTheSamePlace() throws Exception {
        AppDriver driver = new AppDriver();
        Calendar today = Calendar.getInstance();
        // The 24th of last month is row index 23 in a list with one row per day.
        Calendar lastMonth = dayOfMonthsAgo(1, 24);
        setUpUser(driver.app);
        record(driver.app, today, 1, 70.2f, 21f, "today", 1);
        // Ampm kind 3 with the memo "late".
        record(driver.app, lastMonth, 3, 71.4f, 22f, "late", 2);

        Activity main = launchToMain(driver);
        click(driver, main.findViewById(R.id.navigation_history));
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        driver.settle();
        ListFragment list = tab(main, ListFragment.class);
        ListView listView = view(list, "listView");

        assertEquals(monthTitle(driver.app, today), ((TextView) view(list, "txtYm")).getText().toString());
        assertEquals(today.getActualMaximum(Calendar.DATE), listView.getCount());
        // getView builds the row straight from the adapter at index date - 1, so no scrolling is
        // needed.
        View card = listView.getAdapter().getView(today.get(Calendar.DATE) - 1, null, listView);
        assertEquals(String.valueOf(today.get(Calendar.DATE)), ((TextView) card.findViewById(R.id.txtVal1)).getText().toString());
        // Today's kind-1 record puts its weight with the unit in txtVal3 and its memo in txtVal10.
        assertEquals("70.2kg", ((TextView) card.findViewById(R.id.txtVal3)).getText().toString());
        assertEquals("today", ((TextView) card.findViewById(R.id.txtVal10)).getText().toString());
        assertEquals(View.INVISIBLE, view(list, "btnNext").getVisibility());
        driver.screenshot("history-list");

        click(driver, view(list, "btnBack"));
        assertEquals(monthTitle(driver.app, lastMonth), ((TextView) view(list, "txtYm")).getText().toString());
        assertEquals(lastMonth.getActualMaximum(Calendar.DATE), listView.getCount());
        card = listView.getAdapter().getView(23, null, listView);
        // The kind-3 record puts its weight and memo in txtVal9 and txtVal12.
        assertEquals("71.4kg", ((TextView) card.findViewById(R.id.txtVal9)).getText().toString());
        assertEquals("late", ((TextView) card.findViewById(R.id.txtVal12)).getText().toString());
        assertEquals(View.VISIBLE, view(list, "btnNext").getVisibility());

        // Scrolling to row 20 sets up the position that must still be there after coming back.
        listView.setSelection(20);
        driver.settle();
        assertEquals(20, listView.getFirstVisiblePosition());
        int position = 23;
        // Child index is position minus the first visible row: 23 - 20 = 3.
        assertTrue(listView.performItemClick(listView.getChildAt(position - 20), position, position));
        driver.settle();
        Activity record = driver.next();
        assertTrue(record instanceof RecordActivity);
        assertEquals(medium(driver.app, lastMonth), ((TextView) record.findViewById(R.id.editDate)).getText().toString());

        // The up button returns to the main screen.
        shadowOf(record).clickMenuItem(android.R.id.home);
        main = driver.next();
        assertTrue(main instanceof MainActivity);
        driver.screenshot("history-list-back");
        list = tab(main, ListFragment.class);
        listView = view(list, "listView");
        // Coming back keeps the list tab selected, the month shown and the scroll position.
        assertEquals(1, ((TabLayout) main.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertEquals(monthTitle(driver.app, lastMonth), ((TextView) view(list, "txtYm")).getText().toString());
        assertEquals(20, listView.getFirstVisiblePosition());
    }

    /**
     * After a save WeightApp holds the record's date key with a 1-based month (edit flag on); the
     * list's Back/Next store a 0-based one. Both must be read as the month they name, and the
     * calendar drawn from the saved key keeps today marked and the days after it closed.
     */
    @Test
    public void afterASaveBothTabsShowTheRightMonths() throws Exception {
        AppDriver driver = new AppDriver();
        Calendar today = Calendar.getInstance();
        // The 5th of last month holds the only earlier record, written as kind 2.
        Calendar lastMonth = dayOfMonthsAgo(1, 5);
        setUpUser(driver.app);
        record(driver.app, lastMonth, 2, 71.4f, 22f, "before");

        Activity main = launchToMain(driver);
        // The fab opens RecordActivity, where only the weight is typed before saving.
        click(driver, main.findViewById(R.id.fab));
        Activity record = driver.next();
        assertTrue(record instanceof RecordActivity);
        ((TextView) record.findViewById(R.id.editWeight)).setText("69.9");
        shadowOf(record).clickMenuItem(R.id.action_save);
        main = driver.next();
        assertTrue(main instanceof MainActivity);

        CalendarFragment calendar = tab(main, CalendarFragment.class);
        assertEquals(monthTitle(driver.app, today), ((TextView) view(calendar, "txtYm")).getText().toString());
        int c = cell(today);
        // The three slots are joined, so the check passes whichever slot the save filled, as long
        // as the other two are empty.
        String saved = ((TextView) view(calendar, "txtValA" + c)).getText().toString()
                + ((TextView) view(calendar, "txtValP" + c)).getText() + ((TextView) view(calendar, "txtValM" + c)).getText();
        assertEquals("69.9", saved);
        assertEquals(driver.app.getColor(R.color.colorToday), ((ColorDrawable) view(calendar, "linear" + c).getBackground()).getColor());
        // The calendar drawn from the saved key still closes every day after today.
        for (int i = c + 1; i < c + 1 + today.getActualMaximum(Calendar.DATE) - today.get(Calendar.DATE); i++) {
            assertFalse("future cell " + i, view(calendar, "linear" + i).isEnabled());
        }
        assertEquals(View.INVISIBLE, view(calendar, "btnNext").getVisibility());

        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        driver.settle();
        ListFragment list = tab(main, ListFragment.class);
        assertEquals(monthTitle(driver.app, today), ((TextView) view(list, "txtYm")).getText().toString());
        // Back makes the list store its own month key, the 0-based kind named above.
        click(driver, view(list, "btnBack"));
        assertEquals(monthTitle(driver.app, lastMonth), ((TextView) view(list, "txtYm")).getText().toString());

        // Home and back: both tabs are drawn again from the key the list stored.
        click(driver, main.findViewById(R.id.navigation_home));
        // Leaving to home and coming back redraws both tabs, this time from the key the list
        // stored.
        click(driver, main.findViewById(R.id.navigation_history));
        calendar = tab(main, CalendarFragment.class);
        list = tab(main, ListFragment.class);
        assertEquals(monthTitle(driver.app, lastMonth), ((TextView) view(calendar, "txtYm")).getText().toString());
        // The calendar shows last month's kind-2 record in its P slot, so the redrawn month is the
        // one the key names.
        assertEquals("71.4", ((TextView) view(calendar, "txtValP" + cell(lastMonth))).getText().toString());
        assertEquals(monthTitle(driver.app, lastMonth), ((TextView) view(list, "txtYm")).getText().toString());
        click(driver, view(list, "btnNext"));
        assertEquals(monthTitle(driver.app, today), ((TextView) view(list, "txtYm")).getText().toString());
        // Next from last month reaches the current month, where it is hidden again.
        assertEquals(View.INVISIBLE, view(list, "btnNext").getVisibility());
    }
}
