/*
 * Stand-in for the photo editor SDK's editing screen, which no registry here serves: it makes no
 * edits. It adds the image at getData() to the media store unchanged and returns that content Uri
 * with RESULT_OK, or RESULT_CANCELED when the image cannot be read.
 */
package com.aviary.android.feather;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.FileNotFoundException;

public class FeatherActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri source = getIntent().getData();
		String url = null;
		try {
			url = MediaStore.Images.Media.insertImage(getContentResolver(), source.getPath(),
					source.getLastPathSegment(), null);
		} catch (FileNotFoundException e) {
			Log.e("FeatherActivity", "Cannot read " + source, e);
		}
		if (url == null)
			setResult(RESULT_CANCELED);
		else
			setResult(RESULT_OK, new Intent().setData(Uri.parse(url)));
		finish();
	}
}
