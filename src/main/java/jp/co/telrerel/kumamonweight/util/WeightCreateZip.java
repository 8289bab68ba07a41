/*
 * Packs the image files named in the thum_dir columns of the app database into one zip archive.
 * createZip creates mCommon and then calls getFileNameList, which queries the settings, dailys01
 * to dailys12, maintes and maintes_mst tables through WeightDB. It keeps each path, prefixed with
 * Constants.sDir, whose file exists. createZip then copies each listed file into the archive. A
 * failure to create the archive file is thrown to the caller, while a file that cannot be opened,
 * added or copied is logged and the loop goes on.
 */
package jp.co.telrerel.kumamonweight.util;

import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jp.co.telrerel.kumamonweight.db.WeightDB;

public class WeightCreateZip {


	/**
	 * Raw list of full path strings in table order; a path referenced by several rows is added
	 * several times.
	 */
	private ArrayList mFileNameList;
	private WeightDB mWeightDB;
	private Common mCommon;

	public void createZip(Context ctx, String fileName, String key) throws IOException {

		// Must be set before getFileNameList runs, since that method calls getNullToEmpty on it.
		mCommon = new Common();

		getFileNameList(ctx, Constants.sDir);

		InputStream is = null;

		// getExternalFilesDir returns null when shared storage is unavailable, and this line then
		// throws; for fileName "a" and key "b" the archive is ab.zip in that directory.
		String sZipFile = ctx.getExternalFilesDir(null).getPath() + "/" + fileName + key + ".zip";
		ZipOutputStream zos = null;
		boolean isOutPutFile = true;
		// Copy buffer: a 5000-byte file is read in chunks of 2048, 2048 and 904 bytes.
		byte[] buf = new byte[2048];

		try {
			// If the file cannot be created, the exception goes on to the caller.
			zos = new ZipOutputStream(new FileOutputStream(sZipFile));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		}

		for(int i = 0; i < mFileNameList.size(); i++) {

			try {
				is = new FileInputStream(mFileNameList.get(i).toString());
				// Reset for each file, so one unreadable file does not cause the files after it to
				// be skipped.
				isOutPutFile = true;
			} catch (FileNotFoundException e) {
				isOutPutFile = false;
				e.printStackTrace();
			}

			if (isOutPutFile) {
				// The entry name is the full path string with its directory part, so that part is
				// kept in the archive. A path listed twice gives a duplicate name that
				// putNextEntry rejects. That exception is logged, the following write then fails
				// because no entry is open, and only the first copy is kept.
				ZipEntry entry = new ZipEntry(mFileNameList.get(i).toString());

				try {
					zos.putNextEntry(entry);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				try {
					int len;
					// read returns -1 at end of file; a read or write error is logged and leaves
					// that entry cut short.
					while ((len = is.read(buf)) != -1) {
						zos.write(buf, 0, len);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			try {
				// Also runs for skipped files, where no entry is open and the call does nothing.
				zos.closeEntry();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			// Closing writes the archive's central directory; if that fails, the error is only
			// logged and createZip still returns normally.
			zos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fills mFileNameList from 15 tables with the same steps for each: select thum_dir, build the
	 * full path, keep it if the file exists, then close the cursor. It opens its own WeightDB and
	 * closes it at the end.
	 */
	private void getFileNameList(Context ctx, String sDir) {

		mWeightDB = new WeightDB(ctx);

		mFileNameList = new ArrayList();

		// Only thum_dir is fetched. The filter thum_dir != '' drops empty values, and since in SQL
		// a NULL compared with != is never true, NULL rows are dropped as well.
		final String THUMNAILS[] = {"thum_dir"};

		// サムネイル設定情報
		Cursor mCursSettings = mWeightDB.query("settings"
											, THUMNAILS
											, "thum_dir != ''"
											, null
											, null);


		// moveToFirst returns false on an empty result, so the do-while body never runs for a
		// table with no rows.
		if (mCursSettings.moveToFirst()) {
			do {
				// No separator is added, so the stored value must carry whatever joins it to
				// Constants.sDir; a value of thum/a.jpg is appended as is.
				String thumFullPath = Constants.sDir
									+ mCommon.getNullToEmpty(mCursSettings.getString(mCursSettings.getColumnIndex("thum_dir")));

				File f = new File(thumFullPath);
				// Files that no longer exist in storage are dropped here, so the archive can hold
				// fewer files than there are rows.
				if (f.exists()) {

					mFileNameList.add(thumFullPath);

				}
			} while (mCursSettings.moveToNext());
		}
		// Each cursor is closed before the next table is queried.
		mCursSettings.close();


		// dailys01
		Cursor mCursor01 = mWeightDB.query("dailys01"
										, THUMNAILS
										, "thum_dir != ''"
										, null
										, null);


		// Same steps as the settings block, for dailys01.
		if (mCursor01.moveToFirst()) {
			do {
				String thumFullPath = Constants.sDir
									+ mCommon.getNullToEmpty(mCursor01.getString(mCursor01.getColumnIndex("thum_dir")));

				File f = new File(thumFullPath);
				if (f.exists()) {

					mFileNameList.add(thumFullPath);

				}

			} while (mCursor01.moveToNext());
		}
		mCursor01.close();

		// dailys02
		Cursor mCursor02 = mWeightDB.query("dailys02"
										, THUMNAILS
										, "thum_dir != ''"
										, null
										, null);


		if (mCursor02.moveToFirst()) {
			do {
				String thumFullPath = Constants.sDir
									+ mCommon.getNullToEmpty(mCursor02.getString(mCursor02.getColumnIndex("thum_dir")));

				File f = new File(thumFullPath);
				if (f.exists()) {

					mFileNameList.add(thumFullPath);

				}

			} while (mCursor02.moveToNext());
		}
		mCursor02.close();

		// dailys03
		Cursor mCursor03 = mWeightDB.query("dailys03"
										, THUMNAILS
										, "thum_dir != ''"
										, null
										, null);


		if (mCursor03.moveToFirst()) {
			do {
				String thumFullPath = Constants.sDir
									+ mCommon.getNullToEmpty(mCursor03.getString(mCursor03.getColumnIndex("thum_dir")));

				File f = new File(thumFullPath);
				if (f.exists()) {

					mFileNameList.add(thumFullPath);

				}

			} while (mCursor03.moveToNext());
		}
		mCursor03.close();

		// dailys04
		Cursor mCursor04 = mWeightDB.query("dailys04"
										, THUMNAILS
										, "thum_dir != ''"
										, null
										, null);


		if (mCursor04.moveToFirst()) {
			do {
				String thumFullPath = Constants.sDir
									+ mCommon.getNullToEmpty(mCursor04.getString(mCursor04.getColumnIndex("thum_dir")));

				File f = new File(thumFullPath);
				if (f.exists()) {

					mFileNameList.add(thumFullPath);

				}
			} while (mCursor04.moveToNext());
		}
		mCursor04.close();


		// dailys05
		Cursor mCursor05 = mWeightDB.query("dailys05"
										, THUMNAILS
										, "thum_dir != ''"
										, null
										, null);


		if (mCursor05.moveToFirst()) {
			do {
				String thumFullPath = Constants.sDir
									+ mCommon.getNullToEmpty(mCursor05.getString(mCursor05.getColumnIndex("thum_dir")));

				File f = new File(thumFullPath);
				if (f.exists()) {

					mFileNameList.add(thumFullPath);

				}
			} while (mCursor05.moveToNext());
		}
		mCursor05.close();

		// dailys06
		Cursor mCursor06 = mWeightDB.query("dailys06"
										, THUMNAILS
										, "thum_dir != ''"
										, null
										, null);


		if (mCursor06.moveToFirst()) {
			do {
				String thumFullPath = Constants.sDir
									+ mCommon.getNullToEmpty(mCursor06.getString(mCursor06.getColumnIndex("thum_dir")));

				File f = new File(thumFullPath);
				if (f.exists()) {

					mFileNameList.add(thumFullPath);

				}
			} while (mCursor06.moveToNext());
		}
		mCursor06.close();

		// dailys07
		Cursor mCursor07 = mWeightDB.query("dailys07"
										, THUMNAILS
										, "thum_dir != ''"
										, null
										, null);


		if (mCursor07.moveToFirst()) {
			do {
				String thumFullPath = Constants.sDir
									+ mCommon.getNullToEmpty(mCursor07.getString(mCursor07.getColumnIndex("thum_dir")));

				File f = new File(thumFullPath);
				if (f.exists()) {

					mFileNameList.add(thumFullPath);

				}
			} while (mCursor07.moveToNext());
		}
		mCursor07.close();

		// dailys08
		Cursor mCursor08 = mWeightDB.query("dailys08"
										, THUMNAILS
										, "thum_dir != ''"
										, null
										, null);


		if (mCursor08.moveToFirst()) {
			do {
				String thumFullPath = Constants.sDir
									+ mCommon.getNullToEmpty(mCursor08.getString(mCursor08.getColumnIndex("thum_dir")));

				File f = new File(thumFullPath);
				if (f.exists()) {

					mFileNameList.add(thumFullPath);

				}
			} while (mCursor08.moveToNext());
		}
		mCursor08.close();


		// dailys09
		Cursor mCursor09 = mWeightDB.query("dailys09"
										, THUMNAILS
										, "thum_dir != ''"
										, null
										, null);


		if (mCursor09.moveToFirst()) {
			do {
				String thumFullPath = Constants.sDir
									+ mCommon.getNullToEmpty(mCursor09.getString(mCursor09.getColumnIndex("thum_dir")));

				File f = new File(thumFullPath);
				if (f.exists()) {

					mFileNameList.add(thumFullPath);

				}
			} while (mCursor09.moveToNext());
		}
		mCursor09.close();

		// dailys10
		Cursor mCursor10 = mWeightDB.query("dailys10"
										, THUMNAILS
										, "thum_dir != ''"
										, null
										, null);


		if (mCursor10.moveToFirst()) {
			do {
				String thumFullPath = Constants.sDir
									+ mCommon.getNullToEmpty(mCursor10.getString(mCursor10.getColumnIndex("thum_dir")));

				File f = new File(thumFullPath);
				if (f.exists()) {

					mFileNameList.add(thumFullPath);

				}
			} while (mCursor10.moveToNext());
		}
		mCursor10.close();


		// dailys11
		Cursor mCursor11 = mWeightDB.query("dailys11"
										, THUMNAILS
										, "thum_dir != ''"
										, null
										, null);


		if (mCursor11.moveToFirst()) {
			do {
				String thumFullPath = Constants.sDir
									+ mCommon.getNullToEmpty(mCursor11.getString(mCursor11.getColumnIndex("thum_dir")));

				File f = new File(thumFullPath);
				if (f.exists()) {

					mFileNameList.add(thumFullPath);

				}
			} while (mCursor11.moveToNext());
		}
		mCursor11.close();


		// dailys12
		Cursor mCursor12 = mWeightDB.query("dailys12"
										, THUMNAILS
										, "thum_dir != ''"
										, null
										, null);


		if (mCursor12.moveToFirst()) {
			do {
				String thumFullPath = Constants.sDir
									+ mCommon.getNullToEmpty(mCursor12.getString(mCursor12.getColumnIndex("thum_dir")));

				File f = new File(thumFullPath);
				if (f.exists()) {

					mFileNameList.add(thumFullPath);

				}
			} while (mCursor12.moveToNext());
		}
		mCursor12.close();





		// maintes
		Cursor mCursAnniv = mWeightDB.query("maintes"
										, THUMNAILS
										, "thum_dir != ''"
										, null
										, null);


		// maintes is handled the same way as the dailys tables.
		if (mCursAnniv.moveToFirst()) {
			do {
				String thumFullPath = Constants.sDir
									+ mCommon.getNullToEmpty(mCursAnniv.getString(mCursAnniv.getColumnIndex("thum_dir")));

				File f = new File(thumFullPath);
				if (f.exists()) {

					mFileNameList.add(thumFullPath);

				}
			} while (mCursAnniv.moveToNext());
		}
		mCursAnniv.close();


		// maintes_mst
		Cursor mCursAnnivMst = mWeightDB.query("maintes_mst"
											, THUMNAILS
											, "thum_dir != ''"
											, null
											, null);


		if (mCursAnnivMst.moveToFirst()) {
			do {
				String thumFullPath = Constants.sDir
									+ mCommon.getNullToEmpty(mCursAnnivMst.getString(mCursAnnivMst.getColumnIndex("thum_dir")));

				File f = new File(thumFullPath);
				if (f.exists()) {

					mFileNameList.add(thumFullPath);

				}
			} while (mCursAnnivMst.moveToNext());
		}
		mCursAnnivMst.close();

		// Closed only after all 15 cursors have been closed.
		mWeightDB.close();

	}

}
