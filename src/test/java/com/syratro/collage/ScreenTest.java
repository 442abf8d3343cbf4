/*
 * Checks the collage screen as first shown, along with the background, sticker, more-apps and
 * back-key behaviour. A picture background is identified by the centre pixel of its bitmap,
 * through the two pixel overloads. This means a resource and the frame's background match when
 * their middle pixels agree, even though they are different Drawable objects. Colour backgrounds
 * are read from ColorDrawable instead. The back-key test relaunches the activity with start() once
 * the first one is finishing.
 */
package com.syratro.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The screen, backgrounds, stickers, more apps and back. */
public class ScreenTest extends CollageTestBase {

	/**
	 * This only works for a BitmapDrawable; a ColorDrawable background would throw
	 * ClassCastException here.
	 */
	private int pixel(Drawable background) {
		Bitmap bitmap = ((BitmapDrawable) background).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/**
	 * Resolves a drawable resource and samples it the same way, so both sides of an assertion use
	 * one rule.
	 */
	private int pixel(int drawable) {
		return pixel(activity.getResources().getDrawable(drawable));
	}

	@Test
	public void startShowsToolbarCollageAndHiddenGallery() {
		int[] ids = {R.id.sticker_l, R.id.addphoto_l, R.id.background_l, R.id.addtext_l,
				R.id.more_l, R.id.email_l, R.id.share_l, R.id.save_l};
		// Labels are matched to ids by index. Each tool's label is the TextView that is the first
		// child of its LinearLayout.
		String[] words = {"Sticker", "Add photo", "Background", "Add text", "More", "Email", "Share", "Save"};
		for (int i = 0; i < ids.length; i++) {
			View tool = activity.findViewById(ids[i]);
			assertTrue(tool.isShown());
			assertEquals(words[i], ((TextView) ((LinearLayout) tool).getChildAt(0)).getText().toString());
		}
		assertTrue(frame.getWidth() > 0 && frame.getHeight() > 0);
		assertEquals(pixel(R.drawable.main_bg), pixel(frame.getBackground()));
		// INVISIBLE, not GONE, so the hidden gallery still takes its place in the layout.
		assertEquals(View.INVISIBLE, gallery.getVisibility());
	}

	@Test
	public void backgroundGalleryTogglesAndSetsPicture() {
		click(R.id.background_l);
		assertTrue(gallery.isShown());
		assertEquals(activity.getResources().getStringArray(R.array.img_back).length, gallery.getAdapter().getCount());
		// A second click on the same tool hides the gallery again.
		click(R.id.background_l);
		assertFalse(gallery.isShown());
		// In the background gallery, position n+2 shows bg_n (3 gives bg_1, 4 gives bg_2, 7 gives
		// bg_5), while position 2 opens the colour picker.
		pick(R.id.background_l, 4);
		assertEquals(pixel(R.drawable.bg_2), pixel(frame.getBackground()));
		// Picks from the gallery that is already open, without clicking the tool again.
		item(7);
		assertEquals(pixel(R.drawable.bg_5), pixel(frame.getBackground()));
	}

	@Test
	public void backgroundAfterStickerSetsPictureNotSticker() {
		click(R.id.sticker_l);
		click(R.id.background_l);
		// The gallery now lists backgrounds, so this pick must change the background and add no
		// sticker to imgView.
		pick(R.id.background_l, 3);
		assertEquals(pixel(R.drawable.bg_1), pixel(frame.getBackground()));
		assertTrue(activity.imgView.isEmpty());
	}

	@Test
	public void backgroundColourOkSetsItCancelLeavesIt() {
		Drawable before = frame.getBackground();
		pick(R.id.background_l, 2);
		press(DialogInterface.BUTTON_NEGATIVE);
		// Cancel leaves the very same Drawable object in place.
		assertSame(before, frame.getBackground());
		pick(R.id.background_l, 2);
		press(DialogInterface.BUTTON_POSITIVE);
		// With the stub picker, OK with no slider moved passes on the colour the picker was opened
		// with.
		assertEquals(0xff888888, ((ColorDrawable) frame.getBackground()).getColor());
	}

	@Test
	public void stickerIsAddedAsImage() {
		click(R.id.sticker_l);
		assertEquals(activity.getResources().getStringArray(R.array.sicker_array).length, gallery.getAdapter().getCount());
		// In the sticker gallery, position n shows sticker_(n+1), so position 1 is sticker_2.
		item(1);
		assertEquals(1, frame.getChildCount());
		// The sticker becomes the frame's only child, and it is the same view that image(0)
		// returns.
		assertSame(image(0), frame.getChildAt(0));
		Bitmap sticker = BitmapFactory.decodeResource(activity.getResources(), R.drawable.sticker_2);
		assertTrue(sticker.sameAs(shown(image(0))));
	}

	@Test
	public void moreOpensDeveloperPage() {
		click(R.id.more_l);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://play.google.com/store/apps/developer?id=" + activity.getString(R.string.account_name),
				intent.getDataString());
	}

	private AlertDialog back() {
		// Calls onKeyDown directly instead of dispatching the key, then runs idle() before reading
		// the latest alert dialog.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void backWhenUnsavedAsks() {
		AlertDialog dialog = back();
		assertEquals("This photo is not saved,you may want to save it?", shadowOf(dialog).getMessage().toString());
		// Neutral keeps the activity open, while negative finishes it without saving, which is why
		// no toast appears.
		press(DialogInterface.BUTTON_NEUTRAL);
		assertFalse(activity.isFinishing());
		back();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
		assertNull(ShadowToast.getTextOfLatestToast());

		// A fresh activity is needed because the first one is already finishing.
		start();
		back();
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("image saved/"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backWhenSavedFinishes() {
		click(R.id.save_l);
		// Clearing the recorded dialogs means a null result below proves that back asked nothing
		// after a save.
		ShadowAlertDialog.reset();
		back();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(activity.isFinishing());
	}
}
