/*
 * Drives the profile screen end to end. Each test builds its own AppDriver and may store a set-up
 * user first. It opens Profile, types or clicks, then saves through the options menu. Results are
 * checked on the returned Home screen and in rows read back through WeightDB. addUser is also used
 * by SettingsTest.
 */
package jp.co.telrerel.kumamonweight;

import static jp.co.telrerel.kumamonweight.RecordTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import jp.co.telrerel.kumamonweight.db.WeightDB;

/** Profile, reached from Home's menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    /** A set-up user (170 cm, 70 kg, target 65 kg, waist 80 cm). */
    static void addUser(AppDriver driver) {
        AppDriver.setUpUser(driver.app, "70", "80");
    }

    /**
     * Opens row _id = 1 of the table with only the named columns, so getFloat(0) and getInt(1)
     * follow the order the caller passes. The assertion makes a missing row fail with the table's
     * name. The cursor is left on that row and is not closed here.
     */
    static Cursor row(AppDriver driver, String table, String... columns) {
        Cursor cursor = new WeightDB(driver.app).query(table, columns, "_id = 1", null, null);
        assertTrue(table + " row 1", cursor.moveToFirst());
        return cursor;
    }

    @Test
    public void profileFromHomeConvertsUnitsAndSavesTheTarget() throws Exception {
        AppDriver driver = new AppDriver();
        addUser(driver);
        Activity main = driver.open(new Intent(driver.app, MainActivity.class));
        // Home's action_init menu item is the way into Profile.
        shadowOf(main).clickMenuItem(R.id.action_init);
        Activity profile = driver.next();
        assertEquals(ProfileActivity.class, profile.getClass());
        assertEquals("170", text(profile, R.id.editHeight));
        assertEquals("70", text(profile, R.id.editWeight));

        // Switching to inches and pounds converts every shown value from the stored metric ones,
        // to one decimal: 170 / 2.54 = 66.9, 80 / 2.54 = 31.5, 70 × 2.20462 = 154.3 and 65 ×
        // 2.20462 = 143.3.
        profile.findViewById(R.id.buttonIn).performClick();
        profile.findViewById(R.id.buttonLb).performClick();
        assertEquals("66.9", text(profile, R.id.editHeight));
        assertEquals("31.5", text(profile, R.id.editWest));
        assertEquals("154.3", text(profile, R.id.editWeight));
        assertEquals("143.3", text(profile, R.id.editTargetWeight));
        ((EditText) profile.findViewById(R.id.editTargetWeight)).setText("140");
        driver.screenshot("profile_in_lb");
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));

        Activity back = driver.next();
        assertEquals(MainActivity.class, back.getClass());
        assertEquals(driver.app.getString(R.string.save), text(back, com.google.android.material.R.id.snackbar_text));
        assertEquals("140.0lb", text(back, R.id.txtVal4));
        driver.screenshot("profile_saved_home");

        // Picking inches and pounds stores both units as 2, and the target is kept as typed in lb,
        // not converted back.
        Cursor settings = row(driver, "settings", "target_weight", "height_unit", "weight_unit");
        assertEquals(140f, settings.getFloat(0), 0.001f);
        assertEquals(2, settings.getInt(1));
        assertEquals(2, settings.getInt(2));
        Cursor history = row(driver, "historys", "target_weight", "bmi");
        assertEquals(140f, history.getFloat(0), 0.001f);
        // This is 24.24, not the 24.22 that 70 kg at 170 cm gives. It matches the rounded 154.3 lb
        // and 66.9 in: about 69.99 kg over 1.699 m squared.
        assertEquals(24.24f, history.getFloat(1), 0.001f);
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(driver.app)
                .getString(driver.app.getString(R.string.pref_unit_weight), ""));
    }

    @Test
    public void emptyTargetIsRefusedAndTheBirthdayCannotBeAfterToday() {
        AppDriver driver = new AppDriver();
        addUser(driver);
        Activity profile = driver.open(new Intent(driver.app, ProfileActivity.class));

        ((EditText) profile.findViewById(R.id.editTargetWeight)).setText("");
        // An empty target shows the required error on its TextInputLayout. It starts no screen and
        // leaves the stored 65 kg target as it was.
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        driver.settle();
        assertEquals(driver.app.getString(R.string.dig_required),
                String.valueOf(((TextInputLayout) profile.findViewById(R.id.textInputTargetWeight)).getError()));
        assertNull(shadowOf(driver.app).getNextStartedActivity());
        assertEquals(65f, row(driver, "settings", "target_weight").getFloat(0), 0.001f);

        // now is read before the touch and the clock is read again after it. So a max date set
        // when the picker opens must fall between a minute before now and that later reading,
        // which means no future day can be picked.
        long now = System.currentTimeMillis();
        long t = SystemClock.uptimeMillis();
        // An ACTION_UP at 0,0 on the date field is enough to open the picker, which is then the
        // latest dialog.
        profile.findViewById(R.id.editDate).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.getDatePicker().getMaxDate() >= now - 60_000
                && picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
    }

    @Test
    public void firstSaveWithoutProfileWritesTheHistoryRowWithItsUnits() {
        AppDriver driver = new AppDriver();
        // No user is set up, so this save is the first profile ever written.
        Activity profile = driver.open(new Intent(driver.app, ProfileActivity.class));
        profile.findViewById(R.id.buttonIn).performClick();
        profile.findViewById(R.id.buttonLb).performClick();
        ((EditText) profile.findViewById(R.id.editHeight)).setText("67");
        ((EditText) profile.findViewById(R.id.editWeight)).setText("150");
        ((EditText) profile.findViewById(R.id.editTargetWeight)).setText("140");
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));

        // The first save creates history row 1 holding the typed lb values unchanged, with both
        // units stored as 2.
        Cursor history = row(driver, "historys", "target_weight", "weight", "height_unit", "weight_unit");
        assertEquals(140f, history.getFloat(0), 0.001f);
        assertEquals(150f, history.getFloat(1), 0.001f);
        assertEquals(2, history.getInt(2));
        assertEquals(2, history.getInt(3));
        Activity home = driver.next();
        assertEquals("150.0lb", text(home, R.id.txtVal1));
        assertEquals("140.0lb", text(home, R.id.txtVal4));
    }
}
