/*
 * Drives the collage's text and image features through the UI. It covers the text dialog's font
 * grid, its style, size and colour buttons and its OK and cancel paths, then selection, dragging,
 * resizing and deletion of images added from the sticker gallery. Each test starts from the fresh
 * CollageMaker that CollageTestBase builds, so image indexes count from 0 in the order the images
 * were added.
 */
package com.syratro.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.syratro.collage.adapter.TextDialogAdapter;
import com.syratro.collage.finger.SingleFinger;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Text becomes an image; images are selected, moved, resized and removed. */
public class ImageTest extends CollageTestBase {

	/**
	 * Opens the add-text dialog and fills its edit box; the dialog is taken as the latest one
	 * shown, so no other dialog may open in between.
	 */
	private Dialog textDialog(String text) {
		click(R.id.addtext_l);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edittext)).setText(text);
		return dialog;
	}

	@Test
	public void textBecomesImage() {
		Dialog dialog = textDialog("Hello");
		EditText edit = (EditText) dialog.findViewById(R.id.edittext);
		GridView fonts = (GridView) dialog.findViewById(R.id.gridview);
		assertEquals(TextDialogAdapter.fontsStyle.length, fonts.getAdapter().getCount());
		// Selects position 3 of the font grid before any style button is pressed.
		fonts.performItemClick(null, 3, 3);
		click(dialog, R.id.bold_txt);
		assertTrue(edit.getTypeface().isBold());
		click(dialog, R.id.italic_txt);
		// After bold and then italic, the style is expected to be ITALIC alone rather than
		// BOLD_ITALIC, so the second button replaces the first.
		assertEquals(Typeface.ITALIC, edit.getTypeface().getStyle());
		click(dialog, R.id.ok);
		assertFalse(dialog.isShowing());
		assertEquals(1, frame.getChildCount());
		Bitmap text = shown(image(0));
		// Searches for any fully opaque black pixel and stops at the first one, which shows the
		// text was drawn into the bitmap.
		boolean inked = false;
		for (int x = 0; x < text.getWidth() && !inked; x++)
			for (int y = 0; y < text.getHeight() && !inked; y++)
				inked = text.getPixel(x, y) == 0xff000000;
		assertTrue(inked);
	}

	/** Sizes are in pixels, which differ from scaled units above density 1. */
	@Test
	@Config(qualifiers = "xhdpi")
	public void sizeButtonsStepAndTextImageKeepsEditorSize() {
		Dialog dialog = textDialog("Hello");
		EditText edit = (EditText) dialog.findViewById(R.id.edittext);
		int size = (int) edit.getTextSize();
		click(dialog, R.id.small_font);
		click(dialog, R.id.small_font);
		// size is the text size truncated to whole pixels; two presses are expected to land
		// exactly one pixel below it.
		assertEquals(size - 1, edit.getTextSize(), 0);
		click(dialog, R.id.ok);
		// Compares against the edit box's laid-out text height, so the bitmap's height has to
		// follow the size set in the editor.
		assertEquals(edit.getLayout().getHeight(), shown(image(0)).getHeight());
	}

	@Test
	public void emptyTextIsRefusedAndCancelCloses() {
		Dialog dialog = textDialog("");
		click(dialog, R.id.ok);
		assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		click(dialog, R.id.cancel);
		assertFalse(dialog.isShowing());
		assertEquals(0, frame.getChildCount());
	}

	@Test
	public void colourButtonSetsTextColour() {
		Dialog dialog = textDialog("Hello");
		EditText edit = (EditText) dialog.findViewById(R.id.edittext);
		// Checked first so that the later assertion can only pass if the colour dialog changed the
		// colour.
		assertNotEquals(0xff000000, edit.getCurrentTextColor());
		click(dialog, R.id.color_btn);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0xff000000, edit.getCurrentTextColor());
	}

	/** Two stickers from the sticker gallery. */
	private void addStickers() {
		pick(R.id.sticker_l, 0);
		// The sticker gallery stays open after the first pick, so a second item click adds a
		// second sticker without reopening it.
		item(1);
	}

	@Test
	public void touchSelectsAndDragMoves() {
		addStickers();
		SingleFinger first = image(0), second = image(1);
		ImageView view = part(first, VIEW), push = part(first, PUSH), cancel = part(first, CANCEL);
		int left = place(view).leftMargin, top = place(view).topMargin, pushLeft = place(push).leftMargin;
		int cancelTop = place(cancel).topMargin;

		// The down at (100,100) only sets the starting raw point; the move to (120,90) then gives
		// a delta of 20 right and 10 up.
		touch(view, MotionEvent.ACTION_DOWN, 100, 100);
		assertEquals(View.VISIBLE, push.getVisibility());
		assertEquals(View.VISIBLE, cancel.getVisibility());
		assertNotEquals(0, ((ColorDrawable) view.getBackground()).getColor());
		assertEquals(View.INVISIBLE, part(second, PUSH).getVisibility());
		assertEquals(View.INVISIBLE, part(second, CANCEL).getVisibility());

		touch(view, MotionEvent.ACTION_MOVE, 120, 90);
		assertEquals(left + 20, place(view).leftMargin);
		assertEquals(top - 10, place(view).topMargin);
		assertEquals(pushLeft + 20, place(push).leftMargin);
		assertEquals(cancelTop - 10, place(cancel).topMargin);
		// getLeft is read after the looper has run, showing that the new margin was laid out and
		// not just stored.
		assertEquals(left + 20, view.getLeft());

		// Pressing another toolbar button is expected to hide the selected image's handles.
		click(R.id.more_l);
		assertEquals(View.INVISIBLE, push.getVisibility());
		assertEquals(View.INVISIBLE, cancel.getVisibility());
	}

	@Test
	public void pushHandleResizes() {
		pick(R.id.sticker_l, 2);
		SingleFinger image = image(0);
		ImageView view = part(image, VIEW), push = part(image, PUSH), cancel = part(image, CANCEL);
		int width = view.getWidth(), height = view.getHeight();
		int pushLeft = place(push).leftMargin, pushTop = place(push).topMargin;
		int cancelLeft = place(cancel).leftMargin, cancelTop = place(cancel).topMargin;

		// From (50,50) to (80,70) the image grows by 30 by 20. The cancel handle keeps its left
		// margin and follows only the height, so it tracks the bottom-left corner.
		touch(push, MotionEvent.ACTION_DOWN, 50, 50);
		touch(push, MotionEvent.ACTION_MOVE, 80, 70);
		assertEquals(width + 30, view.getWidth());
		assertEquals(height + 20, view.getHeight());
		assertEquals(pushLeft + 30, place(push).leftMargin);
		assertEquals(pushTop + 20, place(push).topMargin);
		assertEquals(cancelLeft, place(cancel).leftMargin);
		assertEquals(cancelTop + 20, place(cancel).topMargin);
	}

	@Test
	public void cancelHandleAsksThenRemoves() {
		addStickers();
		SingleFinger first = image(0), second = image(1);
		ImageView cancel = part(first, CANCEL);
		// An up on the cancel handle alone is enough to open the question.
		touch(cancel, MotionEvent.ACTION_UP, 0, 0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure,you want to delete?", shadowOf(ask).getMessage().toString());
		// The negative answer keeps both images. Asked again, the positive answer removes the
		// first image, and the second remains as the frame's only child.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, frame.getChildCount());

		touch(cancel, MotionEvent.ACTION_UP, 0, 0);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, frame.getChildCount());
		assertEquals(second, frame.getChildAt(0));
	}
}
