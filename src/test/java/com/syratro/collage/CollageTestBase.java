/*
 * Shared Robolectric fixture for the collage tests. It builds and resumes CollageMaker before each
 * test and closes it afterwards. Its helpers click, touch and pick gallery items, draining the
 * main looper after each step. Other helpers stand in for outside apps by answering the activity's
 * next result request, and reach a SingleFinger's child views by fixed index. Tests must answer
 * requests in the order the activity started them, since each answer takes the next one.
 */
package com.syratro.collage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;

import com.aviary.android.feather.FeatherActivity;
import com.syratro.collage.finger.SingleFinger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts CollageMaker as the launcher does, and plays the parts of the user, the gallery and the
 * camera apps for the tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CollageTestBase {

	ActivityController<CollageMaker> controller;
	CollageMaker activity;
	FrameLayout frame;
	Gallery gallery;

	@Before
	public void start() {
		// setup runs create, start, post-create, resume and visible, so the views are ready to
		// look up.
		controller = Robolectric.buildActivity(CollageMaker.class).setup();
		activity = controller.get();
		frame = (FrameLayout) activity.findViewById(R.id.frame_layout);
		gallery = (Gallery) activity.findViewById(R.id.galleryview_bg);
		idle();
	}

	@After
	public void stop() {
		// Runs the rest of the lifecycle so each test leaves no live activity behind.
		controller.pause().stop().destroy();
	}

	static void idle() {
		// Runs posted and delayed tasks now, so the effects of a click or result are in place for
		// the next assertion.
		ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
	}

	static void click(View button) {
		button.performClick();
		idle();
	}

	void click(int id) {
		click(activity.findViewById(id));
	}

	static void click(Dialog dialog, int id) {
		click(dialog.findViewById(id));
	}

	/** A button of the latest alert dialog. */
	static void press(int button) {
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
	}

	void item(int item) {
		// Passes a null view and uses the position as the id, matching adapters that return the
		// position as their id.
		gallery.performItemClick(null, item, item);
		idle();
	}

	/** A toolbar button, then an item of the gallery it shows. */
	void pick(int button, int item) {
		click(button);
		item(item);
	}

	static void touch(View v, int action, float x, float y) {
		// The listeners read getRawX and getRawY, which for an event built this way and dispatched
		// straight to the view equal these arguments, so the tests' deltas are plain differences
		// of them.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		v.dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	SingleFinger image(int index) {
		return activity.imgView.get(index);
	}

	/** The parts of an image, in test_image_view's order: the image and its two handles. */
	static final int VIEW = 0, PUSH = 1, CANCEL = 2;

	static ImageView part(SingleFinger image, int index) {
		// The SingleFinger's first child is a ViewGroup that holds the image, the push handle and
		// the cancel handle at indexes VIEW, PUSH and CANCEL.
		return (ImageView) ((ViewGroup) image.getChildAt(0)).getChildAt(index);
	}

	static Bitmap shown(SingleFinger image) {
		return ((BitmapDrawable) part(image, VIEW).getDrawable()).getBitmap();
	}

	static FrameLayout.LayoutParams place(View v) {
		return (FrameLayout.LayoutParams) v.getLayoutParams();
	}

	static File writeJpeg(File file, int width, int height, int colour) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return file;
	}

	/** The gallery app: a new image in the media store, given back as the pick's result. */
	void answerPick(int width, int height, int colour) throws Exception {
		File file = writeJpeg(File.createTempFile("pick", ".jpg"), width, height, colour);
		// insertImage copies the file into the media store and returns its content Uri as a
		// string, which becomes the pick result's data.
		String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getPath(), "pick", null);
		answer(Intent.ACTION_PICK, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
	}

	/** Answers the next request for a result, checking what was asked for. */
	void answer(String action, int resultCode, Intent data) {
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(action, request.intent.getAction());
		// receiveResult delivers the answer to the activity's onActivityResult with the request's
		// own request code.
		shadowOf(activity).receiveResult(request.intent, resultCode, data);
		idle();
	}

	/** Runs the editor that CollageMaker started and hands its result back. */
	void runEditor() {
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(FeatherActivity.class.getName(), request.intent.getComponent().getClassName());
		// Runs the editor activity in-process on the request's intent; whatever result code and
		// data it sets go back to CollageMaker.
		ShadowActivity editor = shadowOf(Robolectric.buildActivity(FeatherActivity.class, request.intent).setup().get());
		shadowOf(activity).receiveResult(request.intent, editor.getResultCode(), editor.getResultIntent());
		idle();
	}
}
