/*
 * Restores image files from a zip by writing each entry to the absolute path named in it, once a
 * check confirms that path lies under the app files directory. readZip derives the zip path,
 * creates at most one missing folder level per entry, and copies the bytes through stream fields
 * shared across the loop.
 */
package jp.co.telrerel.kumamonweight.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip made by WeightCreateZip back into the app files directory. Callers pass the
 * backup file; its images are in the zip of the same name beside it.
 */
public class WeightReadZip {

	// インプットストリーム
	private ZipInputStream in;

	// アウトプットストリーム
	BufferedOutputStream out;

	/**
	 * Compares canonical paths plus a trailing separator, so a sibling such as files2/x does not
	 * pass for files, and the directory does not count as inside itself.
	 */
	private boolean isInsideDir(File dir, File target) throws IOException {
		String base = dir.getCanonicalPath();
		String path = target.getCanonicalPath();
		return path.startsWith(base + File.separator);
	}

	// Zipファイルを読み込み展開（成功でtrue、画像のZipが無ければ展開なしでtrue）
	public boolean readZip(Context context, String backupPath) {
		boolean result = true;
		// Every occurrence of the dot plus Constants.sBackupName is replaced, so the backup and
		// its zip must share a base name.
		String zipPath = backupPath.replace("." + Constants.sBackupName, ".zip");

		// Zipファイルが存在するか判定
		if (new File(zipPath).exists()) {
			try {

				// Zipファイルを開く
				in = new ZipInputStream(new BufferedInputStream(
						new FileInputStream(zipPath)));

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			}
			try {

				// エントリの取得
				ZipEntry ze;

				while ((ze = in.getNextEntry()) != null) {

					// エントリ名
					String targetDir = ze.getName();

					if (!isInsideDir(context.getFilesDir(), new File(targetDir))) {
						Log.d("DataContainer", "entry outside files dir:" + targetDir);
						continue;
					}

					// エントリ名から末尾10文字を除いてフォルダ部分を取り出す
					String dirPath = context.getFilesDir().toString();
					targetDir = targetDir.replace(dirPath, "");

					// The last ten characters are taken as the file name: for <files>/t/ab12cd.png
					// the remainder is /t/, so <files>/t/ is created if absent.
					String fileName = targetDir.substring(targetDir.length() - 10);

					targetDir = targetDir.replaceFirst(fileName, "");

					File fMainDir = new File(dirPath + targetDir);
					if(!fMainDir.exists()){
						// mkdir makes one level only. A failure is just logged, and opening the
						// file below then throws, which ends the loop with a false result.
						boolean bMainDirFlg = fMainDir.mkdir();
						if(!bMainDirFlg){
							Log.d("DataContainer","main dir mkdir error:"+ze.getName());
						}
					}

					out = new BufferedOutputStream(
							new FileOutputStream(ze.getName()));

					int c;

					try {

						while ((c = in.read()) != -1)
							out.write(c);

					} catch (IOException e) {

						Log.d("DataContainer", "" + e);
						result = false;

					} finally {
						try {
							if (out != null) {
								out.close();
							}
						} catch (IOException e) {
							// 何もしない
						}
					}
				}
			} catch (FileNotFoundException e) {

				Log.d("DataContainer", "" + e);
				result = false;

			} catch (IOException e) {

				Log.d("DataContainer", "" + e);
				result = false;

			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					// 何もしない
				}

				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					// 何もしない
				}
			}
		}
		return result;
	}
}
