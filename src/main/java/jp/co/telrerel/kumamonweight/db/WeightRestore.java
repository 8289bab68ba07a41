package jp.co.telrerel.kumamonweight.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.IOException;

import jp.co.telrerel.kumamonweight.util.Constants;

/**
 * Puts a backup made by WeightBackup (Weight<yyyyMMdd>.backup) in place of the app's "Weight"
 * database.
 */
public class WeightRestore {

    public WeightRestore(Context context) {
    }

    /**
     * True when the backup file is there and opens as a database. SQLite reads the file only at the
     * first statement, so the version is read; the no-op error handler keeps Android from deleting
     * a file that is no database.
     */
    public boolean checkBackupDbExists(Context context, String backupPath) {
        if (!new File(backupPath).isFile()) {
            return false;
        }
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(backupPath, null, SQLiteDatabase.OPEN_READONLY, dbObj -> { });
            db.getVersion();
            db.close();
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * Replaces the database (and its journal files) with a copy of the backup.
     */
    public Boolean createEmptyDataBase(Context context, String backupPath) throws IOException {
        if (!checkBackupDbExists(context, backupPath)) {
            return false;
        }
        File dbFile = context.getDatabasePath(Constants.DATABASE_NAME);
        context.deleteDatabase(Constants.DATABASE_NAME);
        dbFile.getParentFile().mkdirs();
        WeightBackup.copyFile(new File(backupPath), dbFile);
        return true;
    }
}
