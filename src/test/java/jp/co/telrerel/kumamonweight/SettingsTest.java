/*
 * Drives the Settings screen through its preference fragment, plus the behaviour its choices cause
 * later: the start screen, theme, reminder alarm and notification, password lock, backups and
 * restore, share and contact intents, and the update-info screen. Small helpers click a preference
 * or dialog button and then idle the main looper, so posted dialogs and started screens exist
 * before assertions. snackbar waits in both looper and real time, because backup and restore
 * results can arrive from another thread.
 */
package jp.co.telrerel.kumamonweight;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.Constants;
import jp.co.telrerel.kumamonweight.util.VersionUtil;

/**
 * Jobs 11-13 and 16: Settings (start screen, screen after saving, theme, reminder, password,
 * backup, restore, share, contact, about), the password lock, the daily backup and the update info.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    private final AppDriver driver = new AppDriver();

    /** Opens Settings from Home's menu and returns its preference fragment. */
    private PreferenceFragmentCompat openSettings() {
        Activity main = driver.open(new Intent(driver.app, MainActivity.class));
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Activity settings = driver.next();
        assertEquals(SettingsActivity.class, settings.getClass());
        return (PreferenceFragmentCompat) ((FragmentActivity) settings).getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    private void click(PreferenceFragmentCompat settings, String key) {
        settings.findPreference(key).performClick();
        // Idling runs whatever the click posted, such as a dialog or a started screen.
        shadowOf(getMainLooper()).idle();
    }

    private void clickString(PreferenceFragmentCompat settings, int key) {
        click(settings, driver.app.getString(key));
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void pick(int position) {
        ListView list = dialog().getListView();
        // Robolectric's list shadow clicks the row at that position; idling then lets the dialog
        // act on it.
        shadowOf(list).performItemClick(position);
        shadowOf(getMainLooper()).idle();
    }

    /** Types two entries in Settings' password dialog and presses OK. */
    private void password(PreferenceFragmentCompat settings, String first, String confirm) {
        click(settings, "password");
        List<EditText> fields = new ArrayList<>();
        // EditTexts are gathered depth-first in layout order, so the entry is expected first and
        // the confirmation second.
        collect(dialog().getWindow().getDecorView(), fields);
        fields.get(0).setText(first);
        fields.get(1).setText(confirm);
        ok();
    }

    private static void collect(View view, List<EditText> out) {
        // An EditText is collected and not searched further, and any other ViewGroup is walked
        // child by child.
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * The snackbar text on the screen, waiting up to about 5 s for one posted by a worker thread;
     * then lets it time out so the next one can be read.
     */
    private static String snackbar(Activity activity) throws InterruptedException {
        String shown = null;
        // Each round advances the looper 10 ms for posted work and sleeps 10 ms of real time for a
        // worker thread. 500 rounds make the "about 5 s", and the loop stops at the first text
        // seen.
        for (int i = 0; i < 500 && shown == null; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
            if (text != null) {
                shown = text.getText().toString();
            }
            Thread.sleep(10);
        }
        // Advancing 4 s lets the shown snackbar time out, so the next call cannot read the same
        // one.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shown;
    }

    private String pref(String file, int key) {
        // Callers use one string resource as both the preferences file name and the key.
        return driver.app.getSharedPreferences(file, Context.MODE_PRIVATE).getString(driver.app.getString(key), null);
    }

    private void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        driver.settle();
    }

    private String backupFiles() {
        String[] names = driver.app.getExternalFilesDir(null).list();
        // Sorted so the expected string does not depend on directory order.
        Arrays.sort(names);
        return Arrays.toString(names);
    }

    @Test
    public void startScreenAndScreenAfterSavingFollowTheirLists() throws Exception {
        ProfileTest.addUser(driver);
        PreferenceFragmentCompat settings = openSettings();
        clickString(settings, R.string.pref_initial_display);
        // pick(1) makes Record the start screen and pick(0) makes Home the screen after saving, as
        // the summaries show.
        pick(1);
        clickString(settings, R.string.pref_move_to);
        pick(0);
        assertEquals("Record", String.valueOf(settings.findPreference(driver.app.getString(R.string.pref_initial_display)).getSummary()));
        assertEquals("Home", String.valueOf(settings.findPreference(driver.app.getString(R.string.pref_move_to)).getSummary()));

        driver.launch();
        Activity record = driver.next();
        assertEquals(RecordActivity.class, record.getClass());
        ((EditText) record.findViewById(R.id.editWeight)).setText("69");
        shadowOf(record).clickMenuItem(R.id.action_save);
        Activity main = driver.next();
        assertEquals(MainActivity.class, main.getClass());
        // Home learns which tab to show from EXTRA_KIND, and a save from Record asks for the Home
        // tab.
        assertEquals(R.id.navigation_home, main.getIntent().getIntExtra(Constants.EXTRA_KIND, 0));
    }

    @Test
    public void themePickedInTheListIsUsedByTheScreens() throws Exception {
        ProfileTest.addUser(driver);
        PreferenceFragmentCompat settings = openSettings();
        clickString(settings, R.string.pref_color);
        Activity themes = driver.next();
        assertEquals(ThemeListActivity.class, themes.getClass());
        // Theme position 2 is AppThemeRed. Back returns to a Settings using it, and a newly opened
        // Home uses it too, down to the fab's tint.
        shadowOf((ListView) themes.findViewById(R.id.listView)).performItemClick(2);
        back(themes);

        Activity again = driver.next();
        assertEquals(SettingsActivity.class, again.getClass());
        assertEquals(R.style.AppThemeRed, (int) shadowOf(again).callGetThemeResId());
        driver.screenshot("settings_red");
        Activity main = driver.open(new Intent(driver.app, MainActivity.class));
        assertEquals(R.style.AppThemeRed, (int) shadowOf(main).callGetThemeResId());
        ColorStateList fab = ((FloatingActionButton) main.findViewById(R.id.fab)).getBackgroundTintList();
        assertEquals(ContextCompat.getColor(driver.app, R.color.colorPrimaryDarkRed), fab.getDefaultColor());
    }

    @Test
    public void reminderSwitchAndTimeSetTheAlarmWhichPostsTheNotification() throws Exception {
        ProfileTest.addUser(driver);
        PreferenceFragmentCompat settings = openSettings();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) driver.app.getSystemService(Context.ALARM_SERVICE));
        // The first click on the reminder preference leaves no alarm, and the second schedules one
        // at 7 o'clock; the asserts depend on that order.
        clickString(settings, R.string.pref_reminder);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        clickString(settings, R.string.pref_reminder);
        assertEquals(1, alarms.getScheduledAlarms().size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));

        clickString(settings, R.string.pref_remind_time);
        DialogFragment timeDialog = null;
        // The time dialog is taken as the last DialogFragment in the fragment manager.
        for (Fragment fragment : settings.getParentFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                timeDialog = (DialogFragment) fragment;
            }
        }
        TimePicker picker = timeDialog.getDialog().findViewById(R.id.timePicker);
        picker.setHour(21);
        picker.setMinute(5);
        ok();
        assertEquals("21:05", String.valueOf(settings.findPreference(driver.app.getString(R.string.pref_remind_time)).getSummary()));
        assertEquals(1, alarms.getScheduledAlarms().size());
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().triggerAtTime);
        // Compared as minutes since midnight: 21 × 60 + 5 = 1265. The new time replaces the alarm
        // rather than adding one, and it repeats daily.
        assertEquals(21 * 60 + 5, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().interval);

        // Firing the alarm posts exactly one notification, titled with the app name, with
        // reminder_context as its text.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(driver.app.getString(R.string.app_name), String.valueOf(posted.get(0).extras.get(Notification.EXTRA_TITLE)));
        assertEquals(driver.app.getString(R.string.reminder_context), String.valueOf(posted.get(0).extras.get(Notification.EXTRA_TEXT)));
    }

    @Test
    public void setPasswordLocksTheNextStartUntilItIsTypedRight() throws Exception {
        ProfileTest.addUser(driver);
        password(openSettings(), "kuma1", "kuma1");
        // Clears earlier starts, so this launch is seen as Home followed by the lock screen on
        // top.
        shadowOf(driver.app).clearNextStartedActivities();

        driver.launch();
        assertEquals(MainActivity.class, driver.next().getClass());
        Activity lock = driver.next();
        assertEquals(PasswordActivity.class, lock.getClass());
        driver.screenshot("password_lock");
        ((EditText) lock.findViewById(R.id.editPassword)).setText("kuma2");
        lock.findViewById(R.id.btnOk).performClick();
        // A wrong entry shows the formatted error snackbar and starts nothing.
        assertEquals(String.format(driver.app.getString(R.string.dig_birth_exception), driver.app.getString(R.string.menu_pass)), snackbar(lock));
        assertNull(shadowOf(driver.app).getNextStartedActivity());
        ((EditText) lock.findViewById(R.id.editPassword)).setText("kuma1");
        lock.findViewById(R.id.btnOk).performClick();
        Activity unlocked = driver.next();
        assertEquals(MainActivity.class, unlocked.getClass());
        assertNull(shadowOf(driver.app).getNextStartedActivity());

        // leaving the main screen with Back arms the password for the next start again
        back(unlocked);
        shadowOf(driver.app).clearNextStartedActivities();
        driver.launch();
        driver.next();
        assertEquals(PasswordActivity.class, driver.next().getClass());
    }

    @Test
    public void mismatchedPasswordIsRefusedAndClearingUnlocksTheNextStart() throws Exception {
        ProfileTest.addUser(driver);
        PreferenceFragmentCompat settings = openSettings();
        password(settings, "kuma1", "kuma2");
        // A mismatched pair shows the formatted mismatch message and stores no password.
        assertEquals(String.format(driver.app.getString(R.string.dig_pass_exception), driver.app.getString(R.string.menu_pass),
                driver.app.getString(R.string.dig_pass_conf)), snackbar(settings.getActivity()));
        assertNull(pref(driver.app.getString(R.string.pref_password), R.string.pref_password));

        password(settings, "kuma1", "kuma1");
        // A matching pair is stored in the pref_deily_password file. An empty first entry then
        // stores "" in the pref_password file, and the next start has no lock.
        assertEquals("kuma1", pref(driver.app.getString(R.string.pref_deily_password), R.string.pref_deily_password));
        password(settings, "", "kuma1");
        assertEquals("", pref(driver.app.getString(R.string.pref_password), R.string.pref_password));
        shadowOf(driver.app).clearNextStartedActivities();
        driver.launch();
        assertEquals(MainActivity.class, driver.next().getClass());
        assertNull(shadowOf(driver.app).getNextStartedActivity());
    }

    @Test
    public void backupNowThenRestoreBringsTheOldValueBack() throws Exception {
        ProfileTest.addUser(driver);
        PreferenceFragmentCompat settings = openSettings();
        click(settings, "restore");
        // Restore before any backup exists only shows the not-exist message.
        assertEquals(driver.app.getString(R.string.dig_notexsist_exception), snackbar(settings.getActivity()));

        click(settings, "backup");
        ok();
        assertEquals(driver.app.getString(R.string.dig_result_ok), snackbar(settings.getActivity()));
        // Both backup files are named after today's date key, for example Weight plus the key plus
        // .backup.
        String key = String.valueOf(new Common().getNowDateKey());
        assertEquals("[Weight" + key + ".backup, Weight" + key + ".zip]", backupFiles());

        Activity profile = driver.open(new Intent(driver.app, ProfileActivity.class));
        ((EditText) profile.findViewById(R.id.editTargetWeight)).setText("50");
        shadowOf(profile).clickMenuItem(R.id.action_save);
        assertEquals("50.0kg", RecordTest.text(driver.next(), R.id.txtVal4));

        settings = openSettings();
        click(settings, "restore");
        ok();
        pick(0);
        assertEquals(driver.app.getString(R.string.dig_result_ok), snackbar(settings.getActivity()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        back(settings.getActivity());
        assertEquals("65.0kg", RecordTest.text(driver.next(), R.id.txtVal4));
    }

    @Test
    public void backupNowTellsWhenItsZipCannotBeWritten() throws Exception {
        ProfileTest.addUser(driver);
        String key = String.valueOf(new Common().getNowDateKey());
        // A directory at today's zip path makes writing the zip fail with FileNotFoundException.
        // The snackbar starts with that class name, as Throwable.toString formats it.
        assertTrue(new File(driver.app.getExternalFilesDir(null), "Weight" + key + ".zip").mkdir());
        PreferenceFragmentCompat settings = openSettings();
        click(settings, "backup");
        ok();
        String shown = snackbar(settings.getActivity());
        assertTrue(shown, shown != null && shown.startsWith(FileNotFoundException.class.getName()));
    }

    @Test
    public void backOnTheMainScreenBacksUpOnceADayAndDropsTheOldestPastTheCount() throws Exception {
        ProfileTest.addUser(driver);
        File dir = driver.app.getExternalFilesDir(null);
        // Makes backup pairs for days 1 to iBackupFileCnt + 1 of one month. After Back adds
        // today's pair, the expected list keeps days 2 to 4 and drops day 1, so it fits an
        // iBackupFileCnt of 3.
        for (int day = 1; day <= Constants.iBackupFileCnt + 1; day++) {
            assertTrue(new File(dir, "Weight2020010" + day + ".backup").createNewFile());
            assertTrue(new File(dir, "Weight2020010" + day + ".zip").createNewFile());
        }
        Activity main = driver.open(new Intent(driver.app, MainActivity.class));
        back(main);
        // Finishing may take several settle rounds after Back, so up to five are tried before
        // asserting.
        for (int i = 0; i < 5 && !main.isFinishing(); i++) {
            driver.settle();
        }
        assertTrue(main.isFinishing());
        String key = String.valueOf(new Common().getNowDateKey());
        String kept = "[Weight20200102.backup, Weight20200102.zip, Weight20200103.backup, Weight20200103.zip, "
                + "Weight20200104.backup, Weight20200104.zip, Weight" + key + ".backup, Weight" + key + ".zip]";
        assertEquals(kept, backupFiles());

        // Today's pair already exists, so a second Back makes no new backup and drops nothing
        // more. Removing day 2 is the only change.
        assertTrue(new File(dir, "Weight20200102.backup").delete());
        assertTrue(new File(dir, "Weight20200102.zip").delete());
        back(driver.open(new Intent(driver.app, MainActivity.class)));
        assertEquals(kept.replace("Weight20200102.backup, Weight20200102.zip, ", ""), backupFiles());
    }

    @Test
    public void shareContactAndAboutOpenTheirScreens() throws Exception {
        ProfileTest.addUser(driver);
        PreferenceFragmentCompat settings = openSettings();
        click(settings, "share");
        // Share sends the app's package id in the text, and contact addresses the support mail
        // constant.
        Intent share = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=jp.co.telrerel.kumamonweight"));
        click(settings, "contact");
        Intent contact = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals(Constants.SUPPORT_MAIL, contact.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        clickString(settings, R.string.pref_about);
        Activity about = driver.next();
        assertEquals(AboutActivity.class, about.getClass());
        assertEquals("Ver" + BuildConfig.VERSION_NAME, RecordTest.text(about, R.id.txtVersion));
        driver.screenshot("about");
    }

    @Test
    public void updateInfoIsShownOnceAfterAnUpdate() {
        ProfileTest.addUser(driver);
        // A stored version code one below the current build makes Home show the update info. The
        // second open starts nothing.
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit()
                .putInt(VersionUtil.PREF_KEY_LATEST_VER_CODE, BuildConfig.VERSION_CODE - 1).commit();
        driver.open(new Intent(driver.app, MainActivity.class));
        assertEquals(UpdateInfoActivity.class, driver.next().getClass());
        shadowOf(driver.app).clearNextStartedActivities();
        driver.open(new Intent(driver.app, MainActivity.class));
        assertNull(shadowOf(driver.app).getNextStartedActivity());
    }
}
