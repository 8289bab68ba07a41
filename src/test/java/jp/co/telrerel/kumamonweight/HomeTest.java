/*
 * Robolectric tests of the home screen for a set-up user with one measurement today. openHome
 * writes today's daily row through AppDriver and overwrites the historys row the home screen
 * reads, then launches the app. The first test checks the values shown, the first points of the
 * measurement and target lines, and the share, settings and init menu items; the second switches
 * the weight unit to lb before opening and checks the converted text and chart.
 */
package jp.co.telrerel.kumamonweight;

import static jp.co.telrerel.kumamonweight.RecordTest.menu;
import static jp.co.telrerel.kumamonweight.RecordTest.setUpUser;
import static jp.co.telrerel.kumamonweight.RecordTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import androidx.preference.PreferenceManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import jp.co.telrerel.kumamonweight.db.WeightDB;

/**
 * The home screen of a set-up user (170 cm, target 65 kg) whose latest measurement, kept in kg,
 * is 68.5 kg with 20.5 % body fat, 1.5 kg down.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh driver.
     */
    private final AppDriver driver = new AppDriver();

    @Test
    public void homeShowsTheLatestMeasurementAndItsMenuWorks() throws Exception {
        Activity main = openHome();
        // The weight, change, BMI and fat shown come from the historys row openHome writes; 65.0
        // is the target from the user set-up.
        assertEquals("68.5kg", text(main, R.id.txtVal1));
        assertEquals("-1.5kg", text(main, R.id.txtVal6));
        assertEquals("23.7", text(main, R.id.txtVal2));
        assertEquals("Normal", text(main, R.id.txtVal2Comment));
        assertEquals("20.5%", text(main, R.id.txtVal3));
        assertEquals("Slightly high", text(main, R.id.txtVal3Comment));
        assertEquals("65.0kg", text(main, R.id.txtVal4));
        assertEquals("63.6kg", text(main, R.id.txtVal5));
        List<ILineDataSet> chart = ((LineChart) main.findViewById(R.id.lineChart)).getData().getDataSets();
        // Data set 0 is the measurement line and data set 1 the target line.
        assertEquals(68.5f, chart.get(0).getEntryForIndex(0).getY(), 0.001f);
        assertEquals(65.0f, chart.get(1).getEntryForIndex(0).getY(), 0.001f);

        menu(driver, R.id.action_share);
        // The share item starts an ACTION_SEND intent carrying a PNG through the app's content
        // provider.
        Intent share = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        Uri png = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://jp.co.telrerel.kumamonweight.provider/external_files/Documents/capture.png", png.toString());
        File file = new File(driver.app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "capture.png");
        // The captured file must decode to a bitmap, which a missing or empty file would not.
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));

        menu(driver, R.id.action_settings);
        assertEquals(new ComponentName(driver.app, SettingsActivity.class), shadowOf(driver.app).getNextStartedActivity().getComponent());
        menu(driver, R.id.action_init);
        assertEquals(new ComponentName(driver.app, ProfileActivity.class), shadowOf(driver.app).getNextStartedActivity().getComponent());
    }

    /** The target is kept in the profile's unit (kg); with lb chosen, its text and chart line are in lb. */
    @Test
    public void targetIsShownInThePreferredUnit() {
        // These unit preferences are written before openHome, so the main screen reads them on
        // launch.
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit()
                .putString(driver.app.getString(R.string.pref_unit_height), "1")
                .putString(driver.app.getString(R.string.pref_unit_weight), "2")
                .putBoolean(driver.app.getString(R.string.pref_unit_set), true).commit();
        Activity main = openHome();
        // Stored values stay in kg and are converted for display: 68.5 kg × 2.20462 ≈ 151.0 lb,
        // and the 65 kg target gives 143.3 lb.
        assertEquals("151.0lb", text(main, R.id.txtVal1));
        assertEquals("143.3lb", text(main, R.id.txtVal4));
        List<ILineDataSet> chart = ((LineChart) main.findViewById(R.id.lineChart)).getData().getDataSets();
        assertEquals(151.0f, chart.get(0).getEntryForIndex(0).getY(), 0.001f);
        assertEquals(143.3f, chart.get(1).getEntryForIndex(0).getY(), 0.001f);
    }

    /** Set-up user with today's measurement written as RecordActivity.setSave writes it, then the main screen. */
    private Activity openHome() {
        setUpUser(driver.app);
        Calendar today = Calendar.getInstance();
        // m is Calendar's 0-based month, the form addRecord and the historys row take.
        int y = today.get(Calendar.YEAR), m = today.get(Calendar.MONTH), d = today.get(Calendar.DATE);
        AppDriver.addRecord(driver.app, y, m, d, 1, "68.5", "20.5", "");
        WeightDB db = new WeightDB(driver.app);
        ContentValues history = new ContentValues();
        history.put("date_y", y);
        history.put("date_m", m);
        history.put("date_d", d);
        history.put("ampm_kind", 1);
        history.put("weight", "68.5");
        history.put("weight_fluctuation", "-1.5");
        history.put("fat", "20.5");
        history.put("west", "80");
        history.put("bmi", 23.7f);
        // Both units are 1, the kg setting the measurement is kept in, so the lb test's numbers
        // are converted from kg.
        history.put("height_unit", 1);
        history.put("weight_unit", 1);
        // Row 1 of historys is overwritten with these fields; -1.5 becomes the change shown and
        // 23.7 the BMI.
        db.update("historys", 1L, history, null, null);
        // The launch comes after all writes, so the main screen reads them.
        driver.launch();
        return driver.next();
    }
}
