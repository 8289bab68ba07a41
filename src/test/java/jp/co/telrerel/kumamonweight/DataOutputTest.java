package jp.co.telrerel.kumamonweight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;
import jp.co.telrerel.kumamonweight.util.Constants;

/** Settings > data output writes the records of a date range to a CSV and shares it. */
@RunWith(RobolectricTestRunner.class)
public class DataOutputTest {

    private final Locale defaultLocale = Locale.getDefault();
    private final AppDriver driver = new AppDriver();

    /**
     * FileProvider keeps the folders it resolved in a static cache, while Robolectric gives each
     * test new folders: the cache is dropped so the provider resolves this test's folders.
     */
    @Before
    public void dropFileProviderCache() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void exportAcrossTheYearSharesEveryRecordOfTheRange() throws IOException {
        // This locale's default date format (dd.MM.yyyy) could not parse the "yyyy/MM/01" strings the
        // months of the range were counted from, so only the header was written.
        Locale.setDefault(Locale.GERMANY);
        DataOutputActivity screen = openDataOutput();
        // The reward dialog shows while unpaid; the user accepts, the ad never fills.
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();

        String csv = export(screen, 2025, 11, 1, 2026, 0, 31);

        assertEquals(csv, 4, csv.trim().split("\n").length);
        assertTrue(csv, csv.contains("60.1") && csv.contains("60.2") && csv.contains("60.3"));
        assertFalse(csv, csv.contains("59.9") || csv.contains("60.4"));
    }

    @Test
    public void rangesWithinAYearKeepToTheirDays() throws IOException {
        DataOutputActivity screen = openDataOutput();

        String january = export(screen, 2026, 0, 1, 2026, 0, 31);
        assertEquals(january, 2, january.trim().split("\n").length);
        assertTrue(january, january.contains("60.3"));
        // The medium date and the memo hold commas, so they are quoted to stay one column each.
        assertTrue(january, january.contains("\"Jan 10, 2026\","));
        assertTrue(january, january.endsWith(",\"rain, cold\"\n"));

        // November 20 to December 10: the first month from its day, the last up to its day.
        String months = export(screen, 2025, 10, 20, 2025, 11, 10);
        assertEquals(months, 2, months.trim().split("\n").length);
        assertTrue(months, months.contains("60.1"));
    }

    /** A set-up user with records (one with a memo) on 2025-11-15, 2025-12-05, 2025-12-24, 2026-01-10 and 2026-02-03. */
    private DataOutputActivity openDataOutput() {
        AppDriver.setUpUser(driver.app, "60", "0");
        AppDriver.addRecord(driver.app, 2025, 10, 15, Constants.AM, "59.9", "20", "");
        AppDriver.addRecord(driver.app, 2025, 11, 5, Constants.AM, "60.1", "20", "");
        AppDriver.addRecord(driver.app, 2025, 11, 24, Constants.AM, "60.2", "20", "");
        AppDriver.addRecord(driver.app, 2026, 0, 10, Constants.AM, "60.3", "20", "rain, cold");
        AppDriver.addRecord(driver.app, 2026, 1, 3, Constants.AM, "60.4", "20", "");

        driver.launch();
        Activity main = driver.next();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settingsScreen = (SettingsActivity) driver.next();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settingsScreen.getSupportFragmentManager().findFragmentById(R.id.settings);
        fragment.findPreference("data_output").performClick();
        return (DataOutputActivity) driver.next();
    }

    /** Picks both dates, taps output and returns the text of the CSV shared through the FileProvider. */
    private String export(DataOutputActivity screen, int y1, int m1, int d1, int y2, int m2, int d2) throws IOException {
        pick(screen.findViewById(R.id.editDateStart), y1, m1, d1);
        pick(screen.findViewById(R.id.editDateEnd), y2, m2, d2);
        screen.findViewById(R.id.buttonOutput).performClick();
        driver.settle();

        Intent send = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File csv = new File(driver.app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "KumamonWeight.csv");
        assertEquals(FileProvider.getUriForFile(driver.app, "jp.co.telrerel.kumamonweight.provider", csv),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        return new String(Files.readAllBytes(csv.toPath()), Charset.defaultCharset());
    }

    private void pick(View field, int year, int month, int day) {
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
