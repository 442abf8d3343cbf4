/*
 * Resizes an image when its push handle is dragged. Each move's raw-coordinate delta grows the
 * image's layout width and height, and TouchListener.moveBy shifts the handles. The last raw
 * position is stored on every event, so the first move after a down measures from where the finger
 * landed.
 */
package com.syratro.collage.finger;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * On the push handle: a drag resizes the image with its top-left corner fixed. The push handle
 * follows the bottom-right corner and the cancel handle the bottom-left one.
 */
public class PushBtnListener implements View.OnTouchListener {

	private ImageView mView;
	private ImageView mCancelView;
	private float lastX, lastY;

	public PushBtnListener(ImageView view, ImageView cancelView) {
		mView = view;
		mCancelView = cancelView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
			int dx = (int) (event.getRawX() - lastX);
			int dy = (int) (event.getRawY() - lastY);
			ViewGroup.LayoutParams lp = mView.getLayoutParams();
			// Example: a move from (50,50) to (80,70) adds 30 to the width and 20 to the height; a
			// negative delta shrinks them.
			lp.width += dx;
			lp.height += dy;
			mView.setLayoutParams(lp);
			TouchListener.moveBy(v, dx, dy);
			TouchListener.moveBy(mCancelView, 0, dy);
		}
		lastX = event.getRawX();
		lastY = event.getRawY();
		return true;
	}
}
