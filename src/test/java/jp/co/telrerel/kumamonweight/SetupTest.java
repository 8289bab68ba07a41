/*
 * Drives the first-run setup wizard as a user would, through an AppDriver: it opens the wizard
 * from launch, fills each step and taps the action bar's save item. It then checks the settings
 * and historys tables in WeightDB, the alarm set with AlarmManager and the main screen that
 * follows. A second test checks that a step with an empty field stays put with an error, and that
 * a lone "." does not block the wizard. Every tap that moves the wizard on is followed by
 * driver.settle() before the next check.
 */
package jp.co.telrerel.kumamonweight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import jp.co.telrerel.kumamonweight.db.WeightDB;
import jp.co.telrerel.kumamonweight.receiver.AlarmReceiver;
import jp.co.telrerel.kumamonweight.ui.initial.InitialSettingActivity;

/** The first-run setup wizard, tapped through as a new user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetupTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    @Test
    public void wizardSavesProfileSchedulesReminderAndOpensMain() throws Exception {
        Activity wizard = openWizard();
        driver.screenshot("setup-1");

        // Step 1: tap the date field, pick 1990-03-15 in the picker.
        EditText date = wizard.findViewById(R.id.editDate);
        // A down and an up at the same point and time make a tap inside the field, which is
        // expected to open the date picker.
        long t = SystemClock.uptimeMillis();
        date.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        date.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        // The cast fails unless the tap opened a DatePickerDialog as the most recent dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so 2 is March, and date_m is asserted as 2 below.
        picker.getDatePicker().updateDate(1990, 2, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        save();
        driver.screenshot("setup-2");

        // Step 2: female.
        wizard.findViewById(R.id.button2).performClick();
        save();
        driver.screenshot("setup-3");

        // Step 3: inches, 65.
        wizard.findViewById(R.id.button2).performClick();
        ((EditText) wizard.findViewById(R.id.editHeight)).setText("65");
        save();
        driver.screenshot("setup-4");

        // Step 4: pounds, 150.
        wizard.findViewById(R.id.button2).performClick();
        ((EditText) wizard.findViewById(R.id.editWeight)).setText("150");
        save();
        driver.screenshot("setup-5");

        // Step 5: target 140.
        ((EditText) wizard.findViewById(R.id.editWeight)).setText("140");
        save();

        // Reads back what the wizard wrote: the settings row and the first historys row.
        WeightDB db = new WeightDB(driver.app);
        Cursor s = db.query("settings", new String[]{"date_y", "date_m", "date_d", "gender", "height", "weight",
                "target_weight", "height_unit", "weight_unit"}, null, null, null);
        assertTrue(s.moveToFirst());
        assertEquals(1990, s.getInt(0));
        assertEquals(2, s.getInt(1));
        assertEquals(15, s.getInt(2));
        // Female, picked with button2, is stored as gender 2.
        assertEquals(2, s.getInt(3));
        assertEquals(65f, s.getFloat(4), 0.01);
        assertEquals(150f, s.getFloat(5), 0.01);
        assertEquals(140f, s.getFloat(6), 0.01);
        // Unit code 2 in both columns matches button2 in steps 3 and 4, inches and pounds.
        assertEquals(2, s.getInt(7));
        assertEquals(2, s.getInt(8));
        // The first history row carries the starting weight and target entered in the wizard.
        Cursor h = db.query("historys", new String[]{"weight", "target_weight", "height_unit", "weight_unit"}, "_id = 1", null, null);
        assertTrue(h.moveToFirst());
        assertEquals(150f, h.getFloat(0), 0.01);
        assertEquals(140f, h.getFloat(1), 0.01);
        assertEquals(2, h.getInt(2));
        assertEquals(2, h.getInt(3));

        // The shadow AlarmManager exposes the next alarm set; it must repeat once a day and target
        // AlarmReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) driver.app.getSystemService(AlarmManager.class))
                .peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The shadow of the PendingIntent gives back the intent it was built from.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // After the last save, the next activity started must be the main screen.
        Activity main = driver.next();
        assertTrue(main instanceof MainActivity);
        driver.screenshot("setup-main");
        assertTrue(findText(main.getWindow().getDecorView(), main.getString(R.string.save)));
        // 150 pounds shows as the float 150.0 followed by "lb".
        assertEquals("150.0lb", ((TextView) main.findViewById(R.id.txtVal1)).getText().toString());
    }

    @Test
    public void stepWithEmptyFieldRefusesToGoOn() {
        Activity wizard = openWizard();
        // Steps 1 and 2 need no typing, so two saves reach step 3.
        save();
        save();
        // Each row holds the expected step title, the field to clear and the layout that should
        // show the error; steps 4 and 5 share editWeight.
        int[][] steps = {{R.string.step_3, R.id.editHeight, R.id.textInputHeight},
                {R.string.step_4, R.id.editWeight, R.id.textInputWeight},
                {R.string.step_5, R.id.editWeight, R.id.textInputWeight}};
        for (int[] step : steps) {
            ((EditText) wizard.findViewById(step[1])).setText("");
            save();
            // An unchanged step title shows the wizard did not move on.
            assertEquals(wizard.getString(step[0]), ((TextView) wizard.findViewById(R.id.textStep)).getText().toString());
            assertEquals(wizard.getString(R.string.dig_required),
                    ((TextInputLayout) wizard.findViewById(step[2])).getError().toString());
            // A lone "." while typing, stepped with +, does not stop the wizard.
            ((EditText) wizard.findViewById(step[1])).setText(".");
            // A lone "." followed by btnPlus must not stop the test; 60 is then typed so the save
            // goes through.
            wizard.findViewById(R.id.btnPlus).performClick();
            ((EditText) wizard.findViewById(step[1])).setText("60");
            save();
        }
        // The save on step 5 ends the wizard.
        assertTrue(wizard.isFinishing());
    }

    private Activity openWizard() {
        // Launch gives the splash; the first next() gives the main screen, which sends a new user
        // on to setup.
        driver.launch();
        driver.next();
        Activity wizard = driver.next();
        assertTrue(wizard instanceof InitialSettingActivity);
        return wizard;
    }

    /** Taps the save action in the action bar. */
    private void save() {
        // Searches the current activity's window, so it works on whichever screen the driver is
        // on.
        ActionMenuItemView item = find(driver.current.getWindow().getDecorView(), R.id.action_save);
        assertNotNull("no save action", item);
        item.performClick();
        driver.settle();
    }

    /**
     * Depth-first search that returns the first action item with the given menu id, or null if
     * there is none.
     */
    private static ActionMenuItemView find(View v, int id) {
        if (v instanceof ActionMenuItemView && ((ActionMenuItemView) v).getItemData().getItemId() == id) {
            return (ActionMenuItemView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ActionMenuItemView found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search that is true as soon as any TextView's text equals text exactly.
     */
    private static boolean findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (findText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
