/*
 * Saves a bitmap as a timestamped JPEG in a folder named after the app inside the public Pictures
 * directory, and returns the saved path or null to the caller.
 */
package com.syratro.collage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.syratro.collage.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SaveToStorage {

	private static final String TAG = "SaveToStorage";

	/**
	 * Writes the bitmap as a JPEG under Pictures/<app_name>/ and returns the file's absolute path,
	 * or null when the folder cannot be made or the write fails.
	 */
	public static String save(Bitmap bitmap, Context ctx) {

		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				ctx.getResources().getString(R.string.app_name));
		// mkdirs runs only when the folder is missing; a false result means the folder could not
		// be made.
		if (!dir.exists() && !dir.mkdirs()) {
			Log.d(TAG, "Failed to create " + dir);
			return null;
		}

		// The name has one-second resolution, so two saves in the same second get the same name,
		// and the second save overwrites the first.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		File file = new File(dir, "IMG_" + timeStamp + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// compress returns false instead of throwing when it cannot encode, so that case
			// becomes an IOException and takes the same failure path.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out))
				throw new IOException("JPEG not written");
		} catch (IOException e) {
			Log.e(TAG, "Failed to write " + file, e);
			return null;
		}
		return file.getAbsolutePath();
	}
}
