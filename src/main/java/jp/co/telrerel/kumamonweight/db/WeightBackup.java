/*
 * Backs up an app database in two steps: a full WAL checkpoint moves writes still in the log into
 * the main file, then that file is streamed byte for byte into the app's external files folder.
 * copyFile is shared with WeightRestore, which uses it to copy a backup back over the database.
 */
package jp.co.telrerel.kumamonweight.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a database of the app to its external files folder as <dbName><key>.<ext>, e.g.
 * Weight20240101.backup, the name Common.getFileList and the restore dialogs expect.
 */
public class WeightBackup {

    public static void copyDbToSd(Context context, String dbName, String key, String ext) throws IOException {
        File dbFile = context.getDatabasePath(dbName);
        // 書き込み途中のログを本体に反映してからコピーする
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        Cursor c = db.rawQuery("PRAGMA wal_checkpoint(FULL)", null);
        c.moveToFirst();
        c.close();
        db.close();

        copyFile(dbFile, new File(context.getExternalFilesDir(null), dbName + key + "." + ext));
    }

    /**
     * An existing target file is overwritten, and try-with-resources closes both streams even when
     * a read or write throws.
     */
    static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int len;
            // read returns -1 only at end of file, and each pass writes just len bytes, so a short
            // last chunk carries none of the previous read's leftovers.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
    }
}
