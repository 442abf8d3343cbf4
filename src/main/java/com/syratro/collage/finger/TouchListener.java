/*
 * Selects and drags an image together with its two handles. On a down it hides every image's
 * handles and clears every highlight through CollageMaker's shared lists, then shows this image's
 * own. On a move it shifts the image and both handles by the same delta. The static moveBy is
 * shared with PushBtnListener and needs each view to sit in a FrameLayout.
 */
package com.syratro.collage.finger;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syratro.collage.CollageMaker;

/**
 * On an image: a touch selects it (only its handles and highlight show), a drag moves the image
 * and both its handles.
 */
public class TouchListener implements View.OnTouchListener {

	private static final int HIGHLIGHT = 0x6633B5E5;

	private ImageView mPushView;
	private ImageView mCancelView;
	private float lastX, lastY;

	public TouchListener(ImageView pushView, ImageView cancelView) {
		mPushView = pushView;
		mCancelView = cancelView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// One counter indexes all three CollageMaker lists, so they must stay the same length
			// and in the same order.
			for (int i = 0; i < CollageMaker.push_img.size(); i++) {
				CollageMaker.push_img.get(i).setVisibility(View.INVISIBLE);
				CollageMaker.cancel_img.get(i).setVisibility(View.INVISIBLE);
				CollageMaker.mImageView.get(i).setBackgroundColor(0x00000000);
			}
			mPushView.setVisibility(View.VISIBLE);
			mCancelView.setVisibility(View.VISIBLE);
			v.setBackgroundColor(HIGHLIGHT);
			break;

		case MotionEvent.ACTION_MOVE:
			int dx = (int) (event.getRawX() - lastX);
			int dy = (int) (event.getRawY() - lastY);
			// Example: a move from raw (100,100) to (120,90) gives dx 20 and dy -10, so the image
			// and both handles shift 20 right and 10 up.
			moveBy(v, dx, dy);
			moveBy(mPushView, dx, dy);
			moveBy(mCancelView, dx, dy);
			break;
		}
		// Raw coordinates, since the view itself moves under the finger.
		lastX = event.getRawX();
		lastY = event.getRawY();
		return true;
	}

	/**
	 * Shifts a view by its margins in the FrameLayout, where SingleFinger placed it.
	 */
	static void moveBy(View v, int dx, int dy) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
		lp.leftMargin += dx;
		lp.topMargin += dy;
		v.setLayoutParams(lp);
	}
}
