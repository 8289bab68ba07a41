/*
 * Tests restore at first run. makeBackup stores a user, has Common write a backup, then deletes
 * the Weight database so the app starts without data. The wizard or Profile then asks about
 * restoring, and pickBackup confirms and picks the single listed backup. Home then shows the
 * backed-up weight. A file that is not a database is checked to be neither listed nor copied over
 * the live database.
 */
package jp.co.telrerel.kumamonweight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import jp.co.telrerel.kumamonweight.db.WeightRestore;
import jp.co.telrerel.kumamonweight.ui.initial.InitialSettingActivity;
import jp.co.telrerel.kumamonweight.util.Common;

/** A backup made by the app is offered at first run and restored. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RestoreTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void wizardRestoresBackupAndMainShowsIt() throws Exception {
        makeBackup("72.5");

        // With the database gone, launching leads through one screen to the wizard, which shows
        // the restore question.
        driver.launch();
        driver.next();
        Activity wizard = driver.next();
        assertTrue(wizard instanceof InitialSettingActivity);
        driver.screenshot("restore-offer");
        pickBackup();
        driver.screenshot("restore-list");

        Activity main = driver.next();
        assertTrue(main instanceof MainActivity);
        driver.screenshot("restore-main");
        assertEquals("72.5kg", ((TextView) main.findViewById(R.id.txtVal1)).getText().toString());
    }

    @Test
    public void profileWithoutProfileRestoresBackup() throws Exception {
        makeBackup("64.0");

        // Profile also offers the restore when no profile exists.
        assertTrue(driver.open(new Intent(driver.app, ProfileActivity.class)) instanceof ProfileActivity);
        driver.screenshot("restore-profile");
        pickBackup();

        Activity main = driver.next();
        assertTrue(main instanceof MainActivity);
        assertEquals("64.0kg", ((TextView) main.findViewById(R.id.txtVal1)).getText().toString());
    }

    @Test
    public void fileThatIsNoDatabaseIsNeitherOfferedNorPutInPlace() throws Exception {
        File junk = new File(driver.app.getExternalFilesDir(null), "Weight20240101.backup");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write("not a database".getBytes(StandardCharsets.UTF_8));
        }
        driver.launch();
        driver.next();
        assertTrue(driver.next() instanceof InitialSettingActivity);
        // With only the non-database file present, no restore dialog appears.
        assertNull(ShadowDialog.getLatestDialog());

        // Called directly on that file, WeightRestore returns false and leaves the file where it
        // was. The app's Weight database file still has content.
        assertFalse(new WeightRestore(driver.app).createEmptyDataBase(driver.app, junk.getPath()));
        assertTrue(junk.exists());
        assertTrue(driver.app.getDatabasePath("Weight").length() > 0);
    }

    /** A user's data as the wizard saves it, backed up by the app, then the app's data is gone. */
    private void makeBackup(String weight) {
        AppDriver.setUpUser(driver.app, weight, "0");
        // setBackup reports success with the dig_result_ok text.
        assertEquals(driver.app.getString(R.string.dig_result_ok), new Common().setBackup(driver.app));
        assertTrue(driver.app.deleteDatabase("Weight"));
        String[] files = driver.app.getExternalFilesDir(null).list();
        // One backup writes two files, a .backup and a .zip, as SettingsTest's file listing also
        // shows.
        assertEquals(2, files.length);
    }

    /** Answers OK to the restore question and picks the one backup in the list. */
    private void pickBackup() {
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = list.getListView();
        // Exactly one entry must be listed, or the wrong backup could be picked.
        assertEquals(1, items.getCount());
        items.performItemClick(items.getChildAt(0), 0, 0);
        driver.settle();
    }
}
