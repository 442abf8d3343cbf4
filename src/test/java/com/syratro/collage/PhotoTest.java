/*
 * Checks that photos reach the collage through the editor. A gallery pick can become the frame
 * background, a gallery pick or camera shot can become a new image, and a cancelled or failed step
 * adds nothing. Each path answers the activity's requests in order: first the pick or capture,
 * then the editor through runEditor. Results are checked by size and by a red centre pixel.
 */
package com.syratro.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** A photo from the gallery or camera goes through the editor. */
@Config(shadows = PhotoTest.NoScan.class)
public class PhotoTest extends CollageTestBase {

	/**
	 * The host's media store. Android 11 on scans a camera's file: output to give the camera a
	 * content Uri, which Robolectric's media provider cannot; this host hands on the file: Uri,
	 * as Android before 11 does.
	 */
	@Implements(MediaStore.class)
	public static class NoScan {
		@Implementation
		protected static Uri scanFile(android.content.ContentResolver resolver, File file) {
			return Uri.fromFile(file);
		}
	}

	private Dialog addPhoto() {
		click(R.id.addphoto_l);
		return ShadowDialog.getLatestDialog();
	}

	private static void assertRed(Bitmap bitmap, int width, int height) {
		assertEquals(width, bitmap.getWidth());
		assertEquals(height, bitmap.getHeight());
		// Only the centre pixel is sampled, with loose bounds, since JPEG compression shifts
		// colours slightly.
		int pixel = bitmap.getPixel(width / 2, height / 2);
		assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);
	}

	@Test
	public void backgroundFromGalleryPhoto() throws Exception {
		pick(R.id.background_l, 0);
		answerPick(40, 30, Color.RED);
		runEditor();
		assertRed(((BitmapDrawable) frame.getBackground()).getBitmap(), 40, 30);
		// A background photo must not also be added as an image.
		assertTrue(activity.imgView.isEmpty());
	}

	@Test
	public void galleryPhotoIsAddedAsImage() throws Exception {
		// A cancelled background pick first: the photo must still become an image.
		pick(R.id.background_l, 0);
		answer(android.content.Intent.ACTION_PICK, Activity.RESULT_CANCELED, null);
		click(addPhoto(), R.id.gallery_l);
		answerPick(40, 30, Color.RED);
		runEditor();
		assertEquals(1, frame.getChildCount());
		assertRed(shown(image(0)), 40, 30);
	}

	@Test
	public void cameraPhotoIsAddedAsImage() throws Exception {
		Dialog dialog = addPhoto();
		click(dialog, R.id.camera_l);
		assertFalse(dialog.isShowing());
		// Peeks without removing, so answer can still take the same request afterwards; the test
		// writes the camera's picture to the output path itself.
		Uri output = shadowOf(activity).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writeJpeg(new File(output.getPath()), 30, 20, Color.RED);
		// The capture result carries no data, so the photo has to be read from the output file.
		answer(MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_OK, null);
		runEditor();
		assertRed(shown(image(0)), 30, 20);
	}

	@Test
	public void cancelledChoicesAddNothing() throws Exception {
		// The camera's folder cannot be made (a link to nowhere holds its name): no camera starts.
		File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Camera");
		Files.createSymbolicLink(camera.toPath(), Paths.get("gone", "Camera"));
		click(addPhoto(), R.id.camera_l);
		assertEquals("Sorry! Failed to create image file", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		// Removes the link so that later steps can create the Camera folder again.
		assertTrue(camera.delete());

		Dialog dialog = addPhoto();
		click(dialog, R.id.cancel_l);
		assertFalse(dialog.isShowing());

		click(addPhoto(), R.id.gallery_l);
		answer(android.content.Intent.ACTION_PICK, Activity.RESULT_CANCELED, null);
		assertEquals("you cancelled gallery", ShadowToast.getTextOfLatestToast());

		click(addPhoto(), R.id.camera_l);
		answer(MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_CANCELED, null);
		assertEquals("Sorry! Failed to load image from camera", ShadowToast.getTextOfLatestToast());

		// The camera wrote nothing at its output: the editor cannot read the image.
		click(addPhoto(), R.id.camera_l);
		answer(MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_OK, null);
		// The editor still runs, since the capture reported success; the failure shows only
		// afterwards, as a toast.
		runEditor();
		assertEquals("your image is not edited", ShadowToast.getTextOfLatestToast());
		assertEquals(0, frame.getChildCount());
	}
}
