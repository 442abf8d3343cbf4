/*
 * Drives the collage screen's save, email and share tools under Robolectric and checks the files,
 * intents, dialogs and toasts they leave behind. saved() reads the saved path out of the latest
 * toast, so it must follow an action that saves. sent() then takes the next started activity and
 * checks that it is a chooser wrapping an ACTION_SEND of that same file. post() opens the share
 * dialog, signs in through a provider row and posts from the compose dialog. With the stub
 * SocialAuthAdapter, sign-in completes at once.
 */
package com.syratro.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import com.syratro.collage.twoshare.ShareDialogContent;
import com.syratro.collage.utils.SaveBitmap;

import org.brickred.socialauth.android.SocialAuthAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Save, email and share the collage. */
public class SaveShareTest extends CollageTestBase {

	private static final String SAVED = "image saved";

	private File saved() {
		String toast = ShadowToast.getTextOfLatestToast();
		// The toast text is the prefix followed directly by the path. For example, "image
		// saved/x/y/1.jpg" gives the file /x/y/1.jpg.
		assertTrue(toast.startsWith(SAVED));
		return new File(toast.substring(SAVED.length()));
	}

	/** The ACTION_SEND inside the "Share Via" chooser, carrying the saved file. */
	private Intent sent(File file) {
		// getNextStartedActivity removes the intent it returns, so each call of sent() needs its
		// own launch.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
		return send;
	}

	@Test
	public void saveWritesCollageAsJpeg() {
		pick(R.id.sticker_l, 0);
		click(R.id.save_l);
		File file = saved();
		// The file is written into a folder named after app_name.
		assertEquals(activity.getString(R.string.app_name), file.getParentFile().getName());
		Bitmap jpeg = BitmapFactory.decodeFile(file.getPath());
		// The JPEG has the frame's size, so the whole collage frame is written at its on-screen
		// dimensions.
		assertEquals(frame.getWidth(), jpeg.getWidth());
		assertEquals(frame.getHeight(), jpeg.getHeight());
	}

	@Test
	public void emailSavesAndSends() {
		click(R.id.email_l);
		File file = saved();
		assertTrue(file.isFile());
		assertTrue(sent(file).getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
	}

	private Dialog share() {
		click(R.id.share_l);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void shareViaGivesChooser() {
		Dialog dialog = share();
		// saved() runs before the button is pressed, so opening the share dialog has already saved
		// the collage.
		File file = saved();
		click(dialog, R.id.butt);
		sent(file);
	}

	/** Signs in with the provider's row, then posts from the compose dialog. */
	private void post(int row, String toast) {
		GridView providers = (GridView) share().findViewById(R.id.gridView1);
		// Row 0 posts to twitter and row 1 to linkedin, as postToProviders expects.
		click(providers.getChildAt(row));
		Dialog compose = ShadowDialog.getLatestDialog();
		assertTrue(compose.isShowing());
		// The preview must match SaveBitmap's first bitmap pixel for pixel (sameAs), not by
		// identity.
		assertTrue(((BitmapDrawable) ((ImageView) compose.findViewById(R.id.sharedialog_imageView)).getDrawable())
				.getBitmap().sameAs(SaveBitmap.getInstance().getFirstBitmap()));
		click(compose, R.id.sharedialog_post_button);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void postToProviders() {
		post(0, "Status Updated on twitter");
		post(1, "Message posted on linkedin");

		// A post that fails is told, and its progress dialog closes.
		ShareDialogContent compose = new ShareDialogContent(activity, new SocialAuthAdapter(null), "linkedin");
		compose.show();
		click(compose, R.id.sharedialog_post_button);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Not signed in"));
	}
}
