/*
 * Checks where launching leads, through an AppDriver. A new user goes from the splash to the main
 * screen and on to the setup wizard. With the initial-display preference set to "1", the screen
 * after the splash is the record screen.
 */
package jp.co.telrerel.kumamonweight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.telrerel.kumamonweight.ui.initial.InitialSettingActivity;

/** Launcher -> splash -> main screen, which sends a new user on to the setup wizard. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserGoesFromSplashThroughMainToSetup() {
        AppDriver driver = new AppDriver();
        assertTrue(driver.launch() instanceof SplashActivity);
        assertTrue(driver.next() instanceof MainActivity);
        assertTrue(driver.next() instanceof InitialSettingActivity);
    }

    @Test
    public void recordChosenAsInitialScreenOpensRecord() {
        AppDriver driver = new AppDriver();
        // commit() writes synchronously, so the preference is in place before launch reads it.
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit()
                .putString(driver.app.getString(R.string.pref_initial_display), "1").commit();
        driver.launch();
        Activity next = driver.next();
        assertEquals(RecordActivity.class, next.getClass());
    }
}
