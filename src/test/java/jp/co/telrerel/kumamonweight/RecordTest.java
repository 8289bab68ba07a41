/*
 * Exercises the record screen and the history list. The usual path sets up the user, launches, and
 * taps Home's + button. It then fills fields and saves through the action bar menu. Finally it
 * reads the saved row back from the month's table under the day's date key. The static helpers are
 * shared with other tests; the private ones build taps, date picks, voice results and cursors.
 * JUnit creates a new instance per test, so each test gets its own driver.
 */
package jp.co.telrerel.kumamonweight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;

import jp.co.telrerel.kumamonweight.db.WeightDB;
import jp.co.telrerel.kumamonweight.util.Common;

/**
 * Jobs 5 and 6: recording a measurement, and editing or deleting one reached from the history list.
 * The user is set up as the wizard leaves one: born 1990, male, 170 cm, 70 kg, target 65 kg.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    private final AppDriver driver = new AppDriver();
    /**
     * Supplies the date key and month table name that rows() uses to find a day's record.
     */
    private final Common common = new Common();

    @Test
    public void measurementIsSavedAndShownOnHome() {
        setUpUser(driver.app);
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit()
                .putString(driver.app.getString(R.string.pref_move_to), "0").commit();
        driver.launch();
        driver.next().findViewById(R.id.fab).performClick();
        Activity record = driver.next();

        // A tap on the time field opens a list dialog. Picking position 2 is what is stored below
        // as ampm_kind 3.
        tap(record.findViewById(R.id.editTime), 10);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        type(record, R.id.editWeight, "68.5");
        // The change is taken against the set-up user's 70 kg: 68.5 − 70 = −1.5.
        assertEquals("-1.5kg", text(record, R.id.txtVal2));
        assertEquals(R.mipmap.ic_smile, face(record));
        type(record, R.id.editFat, "20.5");
        type(record, R.id.editWest, "80");
        type(record, R.id.editMemo, "after a run");
        type(record, R.id.editTag, "run");
        // button1 and button3 turn on stamp1 and stamp3, read back below as 101000.
        record.findViewById(R.id.button1).performClick();
        record.findViewById(R.id.button3).performClick();
        menu(driver, R.id.action_save);

        Activity main = driver.next();
        assertEquals("Saved", snackbar(main));
        assertEquals("68.5kg", text(main, R.id.txtVal1));
        assertEquals("-1.5kg", text(main, R.id.txtVal6));
        assertEquals(R.mipmap.ic_smile, face(main));
        Calendar today = Calendar.getInstance();
        try (Cursor row = rows(today)) {
            assertTrue(row.moveToFirst());
            assertEquals(1, row.getCount());
            assertEquals(3, row.getInt(row.getColumnIndex("ampm_kind")));
            assertEquals(68.5f, row.getFloat(row.getColumnIndex("weight")), 0.001f);
            assertEquals(20.5f, row.getFloat(row.getColumnIndex("fat")), 0.001f);
            assertEquals(80f, row.getFloat(row.getColumnIndex("west")), 0.001f);
            assertEquals("after a run", row.getString(row.getColumnIndex("memo")));
            assertEquals("run", row.getString(row.getColumnIndex("tag")));
            assertEquals("101000", stamps(row));
        }
        try (Cursor history = history()) {
            // History row 1 takes today's date and the BMI of the new weight: 68.5 / 1.70² ≈
            // 23.70.
            assertEquals(today.get(Calendar.DATE), history.getInt(history.getColumnIndex("date_d")));
            assertEquals(23.7f, history.getFloat(history.getColumnIndex("bmi")), 0.01f);
        }
    }

    /** An empty weight is refused with its message; so is a date after today, which the picker does not offer. */
    @Test
    public void saveIsRefusedWithoutAWeightOrForAFutureDate() {
        Activity record = openRecord();
        menu(driver, R.id.action_save);
        assertEquals("Required", ((TextInputLayout) record.findViewById(R.id.textInputWeight)).getError());
        assertFalse(record.isFinishing());

        Calendar tomorrow = Calendar.getInstance();
        // The picker's max date lies before tomorrow. Forcing tomorrow in through updateDate and
        // OK checks that saving also refuses a future date, shows the date error, and writes no
        // row for that day.
        tomorrow.add(Calendar.DATE, 1);
        DatePickerDialog picker = openDatePicker(record);
        assertTrue(picker.getDatePicker().getMaxDate() < tomorrow.getTimeInMillis());
        chooseDate(picker, tomorrow);
        type(record, R.id.editWeight, "69.0");
        menu(driver, R.id.action_save);
        assertEquals("A future date cannot be recorded", ((TextInputLayout) record.findViewById(R.id.textInputDate)).getError());
        assertFalse(record.isFinishing());
        try (Cursor row = rows(tomorrow)) {
            assertEquals(0, row.getCount());
        }
    }

    /** A lone decimal point as the weight or the fat is refused as an empty weight is, and nothing is saved. */
    @Test
    public void saveIsRefusedForALoneDecimalPoint() {
        Activity record = openRecord();
        // A lone "." gets the same Required error as an empty field: first on the weight, then on
        // the fat once the weight is valid.
        type(record, R.id.editWeight, ".");
        menu(driver, R.id.action_save);
        assertEquals("Required", ((TextInputLayout) record.findViewById(R.id.textInputWeight)).getError());
        type(record, R.id.editWeight, "69.0");
        type(record, R.id.editFat, ".");
        menu(driver, R.id.action_save);
        assertEquals("Required", ((TextInputLayout) record.findViewById(R.id.textInputFat)).getError());
        assertFalse(record.isFinishing());
        try (Cursor row = rows(Calendar.getInstance())) {
            assertEquals(0, row.getCount());
        }
    }

    /** The right-hand icon starts voice input; the result fills an empty memo and is appended to a tag. */
    @Test
    public void voiceInputFillsOrAppends() {
        Activity record = openRecord();
        ShadowActivity shadow = shadowOf(record);
        EditText tag = record.findViewById(R.id.editTag);
        tag.setText("walk");
        // Clears earlier starts, so the check below shows that a tap at x = 10, away from the
        // right-hand icon, starts no voice input.
        shadowOf(driver.app).clearNextStartedActivities();
        tap(tag, 10);
        assertNull(shadow.getNextStartedActivityForResult());

        // Ten pixels from the right edge lands on the icon. The recognized text is appended to the
        // existing tag after a space.
        tap(tag, tag.getWidth() - 10);
        ShadowActivity.IntentForResult speech = shadow.getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
        shadow.receiveResult(speech.intent, Activity.RESULT_OK, spoken("run"));
        assertEquals("walk run", tag.getText().toString());

        EditText memo = record.findViewById(R.id.editMemo);
        // The memo is empty, so the spoken text fills it rather than being appended.
        tap(memo, memo.getWidth() - 10);
        speech = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(speech.intent, Activity.RESULT_OK, spoken("good sleep"));
        assertEquals("good sleep", memo.getText().toString());
    }

    /** The first + fills the latest weight, then each press steps 0.1; the face follows the target (65). */
    @Test
    public void steppersAndFaceFollowTheWeight() {
        Activity record = openRecord();
        View plus = record.findViewById(R.id.btnWeightPlus);
        View minus = record.findViewById(R.id.btnWeightMinus);
        // With the weight field empty, the first + copies the latest weight, 70.0. That equals the
        // last record and gives the normal face; each later press steps by 0.1.
        plus.performClick();
        assertEquals("70.0", text(record, R.id.editWeight));
        assertEquals(R.mipmap.ic_normal, face(record));
        plus.performClick();
        assertEquals("70.1", text(record, R.id.editWeight));
        assertEquals("+0.1kg", text(record, R.id.txtVal2));
        // +0.1 against 70 gives the bad face and −0.1 the smile.
        assertEquals(R.mipmap.ic_bad, face(record));
        minus.performClick();
        minus.performClick();
        assertEquals("69.9", text(record, R.id.editWeight));
        assertEquals("-0.1kg", text(record, R.id.txtVal2));
        assertEquals(R.mipmap.ic_smile, face(record));
        // 64.0 is below the 65 kg target, and the face turns bad even though the weight fell.
        type(record, R.id.editWeight, "64.0");
        assertEquals(R.mipmap.ic_bad, face(record));
    }

    /** Choosing a date loads that date's record, so saving updates it instead of adding a second row. */
    @Test
    public void choosingADateLoadsItsRecord() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        Activity record = openRecord();
        // The first save writes yesterday's month table under yesterday's date key.
        chooseDate(openDatePicker(record), yesterday);
        type(record, R.id.editWeight, "68.5");
        type(record, R.id.editMemo, "first");
        menu(driver, R.id.action_save);

        driver.next().findViewById(R.id.fab).performClick();
        record = driver.next();
        // Picking yesterday again reloads its weight and memo. The second save therefore
        // overwrites that same row, leaving one row with 68.0.
        chooseDate(openDatePicker(record), yesterday);
        assertEquals("68.5", text(record, R.id.editWeight));
        assertEquals("first", text(record, R.id.editMemo));
        type(record, R.id.editWeight, "68.0");
        menu(driver, R.id.action_save);
        try (Cursor row = rows(yesterday)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals(68.0f, row.getFloat(row.getColumnIndex("weight")), 0.001f);
        }
    }

    /** With Record as the initial screen the home screen has not run: BMI and change still come out right. */
    @Test
    public void startedStraightOnRecordStoresTheRealBmiAndChange() {
        setUpUser(driver.app);
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit()
                .putString(driver.app.getString(R.string.pref_initial_display), "1")
                // the units the home screen saved on an earlier run
                .putString(driver.app.getString(R.string.pref_unit_height), "1")
                .putString(driver.app.getString(R.string.pref_unit_weight), "1")
                .putBoolean(driver.app.getString(R.string.pref_unit_set), true).commit();
        driver.launch();
        Activity record = driver.next();
        assertEquals(RecordActivity.class, record.getClass());
        type(record, R.id.editWeight, "69.0");
        // Home never ran, yet the change is still taken from the stored 70 kg: 69 − 70 = −1.0. The
        // BMI below is 69 / 1.70² ≈ 23.88.
        assertEquals("-1.0kg", text(record, R.id.txtVal2));
        menu(driver, R.id.action_save);
        try (Cursor history = history()) {
            assertEquals(23.88f, history.getFloat(history.getColumnIndex("bmi")), 0.01f);
            // weight_fluctuation is read as a string, so its stored text form is checked too.
            assertEquals("-1.0", history.getString(history.getColumnIndex("weight_fluctuation")));
        }
    }

    @Test
    public void recordOpenedFromTheListIsEditedAndDeleted() {
        Activity record = openRecord();
        type(record, R.id.editWeight, "69.0");
        menu(driver, R.id.action_save);
        Activity main = driver.next();
        Calendar today = Calendar.getInstance();

        record = openFromList(main, today);
        // The list row opens the saved 69.0, shown as "69".
        assertEquals("69", text(record, R.id.editWeight));
        type(record, R.id.editWeight, "68.5");
        menu(driver, R.id.action_save);
        main = driver.next();
        assertEquals("Saved", snackbar(main));

        record = openFromList(main, today);
        assertEquals("68.5", text(record, R.id.editWeight));
        // Delete asks first. The negative button keeps the row; the positive one removes it and
        // returns to Home with a Deleted snackbar.
        menu(driver, R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        driver.settle();
        try (Cursor row = rows(today)) {
            assertEquals(1, row.getCount());
        }
        menu(driver, R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertEquals("Deleted", snackbar(driver.next()));
        try (Cursor row = rows(today)) {
            assertEquals(0, row.getCount());
        }
    }

    /** A record kept in kg, opened after the unit became lb, shows in lb and keeps its weight when saved. */
    @Test
    public void recordInTheOtherUnitIsEditedInTheCurrentOne() {
        Activity record = openRecord();
        type(record, R.id.editWeight, "68.5");
        menu(driver, R.id.action_save);
        driver.next();
        // The weight unit is switched to lb ("2") after a kg record was saved.
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit()
                .putString(driver.app.getString(R.string.pref_unit_weight), "2").commit();
        Calendar today = Calendar.getInstance();
        WeightApp weightApp = (WeightApp) driver.app;
        // With the app's lKey set to today's date key and iDispKind set to 1, Record opens on
        // today's record. 68.5 kg × 2.20462 ≈ 151.02, shown as 151.0.
        weightApp.setlKey(common.getDateKey(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE)));
        weightApp.setiDispKind(1);

        record = driver.open(new Intent(driver.app, RecordActivity.class));
        assertEquals("151.0", text(record, R.id.editWeight));
        // Saving rewrites the row in the current unit: weight 151.0 with weight_unit 2.
        menu(driver, R.id.action_save);
        try (Cursor row = rows(today)) {
            row.moveToFirst();
            assertEquals(151.0f, row.getFloat(row.getColumnIndex("weight")), 0.001f);
            assertEquals(2, row.getInt(row.getColumnIndex("weight_unit")));
        }
    }

    // --- helpers, also used by HomeTest ---

    static void setUpUser(Context context) {
        // The same set-up user as ProfileTest's addUser, except the second value passed is "0"
        // instead of "80".
        AppDriver.setUpUser(context, "70", "0");
    }

    /** Picks an item of the current screen's action bar menu, as a tap on it does. */
    static void menu(AppDriver driver, int id) {
        // Finds the item on the app-compat toolbar's menu and passes it to onMenuItemSelected with
        // the options-panel feature id. It then settles, so the choice's effects, such as a
        // finished screen, can be checked.
        Toolbar bar = driver.current.findViewById(androidx.appcompat.R.id.action_bar);
        driver.current.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, bar.getMenu().findItem(id));
        driver.settle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int face(Activity activity) {
        // The face is identified by the resource id its drawable was created from, as
        // Robolectric's drawable shadow records it.
        return shadowOf(((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
    }

    static String snackbar(Activity activity) {
        return text(activity, com.google.android.material.R.id.snackbar_text);
    }

    /** Set-up user, main screen, then the record screen through the + button. */
    private Activity openRecord() {
        setUpUser(driver.app);
        driver.launch();
        driver.next().findViewById(R.id.fab).performClick();
        return driver.next();
    }

    private Activity openFromList(Activity main, Calendar day) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).findViewById(R.id.navigation_history).performClick();
        driver.settle();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        driver.settle();
        ((ListView) main.findViewById(R.id.listView)).performItemClick(null, day.get(Calendar.DATE) - 1, 0);
        return driver.next();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A finger lifted at x (from the view's left edge), with the raw screen position a real touch has. */
    private static void tap(View view, float x) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The event is built in screen coordinates, then shifted back by the view's position.
        // getX/getY thus become view-local while getRawX/getRawY keep the screen position, as a
        // real touch reports them.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + x, at[1] + view.getHeight() / 2f, 0);
        up.offsetLocation(-at[0], -at[1]);
        view.dispatchTouchEvent(up);
        // The obtained event is returned to the pool once dispatched.
        up.recycle();
    }

    private DatePickerDialog openDatePicker(Activity record) {
        tap(record.findViewById(R.id.editDate), 10);
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    private void chooseDate(DatePickerDialog picker, Calendar day) {
        // Sets the day, confirms with the positive button, then settles so the screen has loaded
        // that day's record.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
    }

    private static Intent spoken(String text) {
        ArrayList<String> results = new ArrayList<>();
        results.add(text);
        // A result intent shaped like a speech recognizer's, with one candidate under
        // EXTRA_RESULTS.
        return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results);
    }

    private Cursor rows(Calendar day) {
        // A day's record lives in its month's table under _id equal to the day's date key.
        // Querying a day with no record gives an empty cursor, which callers close.
        long key = common.getDateKey(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        return new WeightDB(driver.app).query(common.getTableName(day.get(Calendar.MONTH)), null,
                "_id = ?", new String[]{String.valueOf(key)}, null);
    }

    private Cursor history() {
        // History keeps a single row, _id = 1. The cursor is moved onto it without checking the
        // result, and callers close it.
        Cursor history = new WeightDB(driver.app).query("historys", null, "_id = 1", null, null);
        history.moveToFirst();
        return history;
    }

    private static String stamps(Cursor row) {
        StringBuilder s = new StringBuilder();
        // Joins stamp1 to stamp6 in order as digits; for example, 1,0,1,0,0,0 gives "101000".
        for (int i = 1; i <= 6; i++) {
            s.append(row.getInt(row.getColumnIndex("stamp" + i)));
        }
        return s.toString();
    }
}
