package jp.co.telrerel.kumamonweight;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import jp.co.telrerel.kumamonweight.db.WeightDB;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

/**
 * Runs the app in Robolectric as a user would: opens the manifest's launcher activity, lets the
 * main looper and the app's background work run, answers a permission request with Allow and
 * opens each activity the app starts.
 */
public class AppDriver {

    public final Application app = RuntimeEnvironment.getApplication();
    public Activity current;

    public AppDriver() {
        // Robolectric starts with no storage mounted; a device has it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Opens the launcher activity of the manifest. */
    public Activity launch() {
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return current;
    }

    /** Lets posted and background work run for about a second; a permission request is allowed. */
    public void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
            if (request != null && current.checkSelfPermission(request.requestedPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
        }
    }

    /** Opens the next activity the app started, or returns null when it started none. */
    public Activity next() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return open(intent);
            }
            System.out.println("outside the app: " + intent);
        }
        return null;
    }

    /**
     * Makes a user who has been through the setup wizard: the settings row and the historys
     * summary row that InitialSettingActivity.setSave writes (born 1990-05-10, male, 170 cm,
     * target 65 kg, cm and kg).
     */
    public static void setUpUser(Context context, String weight, String west) {
        WeightDB db = new WeightDB(context, Constants.iWritable);
        ContentValues settings = new ContentValues();
        settings.put("_id", 1);
        settings.put("date_y", 1990);
        settings.put("date_m", 4);
        settings.put("date_d", 10);
        settings.put("gender", 1);
        settings.put("height", "170");
        settings.put("weight", weight);
        settings.put("target_weight", "65");
        settings.put("height_unit", Constants.UNIT_CM);
        settings.put("weight_unit", Constants.UNIT_KG);
        settings.put("bmi", 24.22f);
        settings.put("fat", "0");
        settings.put("west", west);
        db.insert("settings", settings);
        ContentValues history = new ContentValues(settings);
        history.remove("_id");
        history.remove("gender");
        history.remove("height");
        history.put("ampm_kind", 1);
        db.insert("historys", history);
        db.dbClose();
    }

    /**
     * Adds a record of a day (month 0-based) and time slot the way RecordActivity saves one, in cm
     * and kg with a waist of 80; stamps lists the stamps (1-6) that are on. Returns its key.
     */
    public static long addRecord(Context context, int year, int month, int day, int ampm, String weight, String fat, String memo, int... stamps) {
        Common common = new Common();
        ContentValues record = new ContentValues();
        long key = common.getDateKey(year, month, day);
        record.put("_id", key);
        record.put("setting_id", 1);
        record.put("date_y", year);
        record.put("date_m", month);
        record.put("date_d", day);
        record.put("ampm_kind", ampm);
        record.put("weight", weight);
        record.put("fat", fat);
        record.put("west", "80");
        record.put("memo", memo);
        for (int stamp : stamps) {
            record.put("stamp" + stamp, 1);
        }
        record.put("height_unit", Constants.UNIT_CM);
        record.put("weight_unit", Constants.UNIT_KG);
        WeightDB db = new WeightDB(context, Constants.iWritable);
        db.insert(common.getTableName(month), record);
        db.dbClose();
        return key;
    }

    /** Draws the current screen into target/screens/<name>.png. */
    public void screenshot(String name) throws IOException {
        View decor = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
