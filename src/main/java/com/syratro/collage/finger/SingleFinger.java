/*
 * Builds one collage tile: it inflates a layout holding an image with a push button and a cancel
 * button, adds all three views to CollageMaker's shared lists, and wires touch listeners to them.
 * The constructor stores the bitmap and calls setImage to fix sizes and drawables. On the first
 * measure that has layout params, setViewToAttr places the image and both buttons by margins.
 * Releasing the cancel button passes its parent to CollageMaker.remove.
 */
package com.syratro.collage.finger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syratro.collage.CollageMaker;
import com.syratro.collage.R;

public class SingleFinger extends LinearLayout {

	private Drawable mCancelImageDrawable;
	private float mCancelImageWidth;
	private float mCancelImageHeight;
	private Drawable mPushImageDrawable;
	private float mPushImageWidth;
	private float mPushImageHeight;
	private boolean mCenterInParent = true;
	private int mLeft = 0;
	private int mTop = 0;
	private float mImageWidth;
	private float mImageHeight;
	public View tempView;
	private ImageView mPushView;
	private ImageView mView;
	private boolean hasSetParamsForView = false;
	private ImageView mCancelView;
	private Bitmap bmp;
	int viewNumber;
	Context ctx;

	/**
	 * The bitmap is not scaled; its pixel size becomes the image view's size in setViewToAttr, so
	 * setImage must run before the first measure.
	 */
	public SingleFinger(final Context context, Bitmap bit, int viewNumber) {

		super(context);
		ctx = context;
		this.viewNumber = viewNumber;
		bmp = bit;
		setImage();
		View mRoot = View.inflate(context, R.layout.test_image_view, null);
		mRoot.setId(viewNumber);
		addView(mRoot, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		mPushView = (ImageView) mRoot.findViewById(R.id.push_view);
		mView = (ImageView) mRoot.findViewById(R.id.view);
		mCancelView = (ImageView) mRoot.findViewById(R.id.cancel_view);

		// The push and cancel views take the same id as the inflated root, so all three share
		// viewNumber.
		mPushView.setId(viewNumber);
		mCancelView.setId(viewNumber);

		// Each listener is given the tile's other two views.
		mPushView.setOnTouchListener(new PushBtnListener(mView, mCancelView));

		mView.setOnTouchListener(new TouchListener(mPushView, mCancelView));
		// Every tile appends one view to each of the three static lists in CollageMaker.
		CollageMaker.push_img.add(mPushView);
		CollageMaker.cancel_img.add(mCancelView);
		CollageMaker.mImageView.add(mView);
		mCancelView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				View view = (View) v.getParent();// Get the 'frame' (parent) of
													// the X button
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:

					CollageMaker.remove(view); // Remove the frame
				default:
					break;
				}
				return false;
			}
		});
	}

	public void setImage() {

		mCenterInParent = true;
		mImageWidth = bmp.getWidth();
		mImageHeight = bmp.getHeight();
		mPushImageDrawable = getResources().getDrawable(R.drawable.push_btn);
		mPushImageWidth = 50;
		mPushImageHeight = 50;
		mLeft = 0;
		mTop = 0;
		mCancelImageDrawable = getResources().getDrawable(R.drawable.cancel_btn);
		mCancelImageWidth = 50;
		mCancelImageHeight = 50;
	}

	/**
	 * Only the two buttons are hidden; the image stays visible.
	 */
	public void hideView() {
		mCancelView.setVisibility(View.GONE);
		mPushView.setVisibility(View.GONE);
	}

	public static void hide() {
	}

	private void setViewToAttr(int parentWidth, int parentHeight) {
		if (bmp != null) {
			mView.setImageBitmap(bmp);
		}

		if (mPushImageDrawable != null) {
			mPushView.setBackgroundDrawable(mPushImageDrawable);
		}
		if (mCancelView != null) {
			mCancelView.setBackgroundDrawable(mCancelImageDrawable);
		}

		// The casts require these views to sit directly in a FrameLayout. Example: a 1080x1920
		// parent and a 400x300 bitmap give left 540-200=340 and top 960-150=810.
		FrameLayout.LayoutParams viewLP = (FrameLayout.LayoutParams) mView
				.getLayoutParams();
		viewLP.width = (int) mImageWidth;
		viewLP.height = (int) mImageHeight;
		int left = 0;
		int top = 0;
		if (mCenterInParent) {
			left = parentWidth / 2 - viewLP.width / 2;
			top = parentHeight / 2 - viewLP.height / 2;
		} else {
			// Reached only if mCenterInParent is false, which setImage never leaves it; zero or
			// negative offsets fall back to 0.
			if (mLeft > 0) {
				left = mLeft;
			}
			if (mTop > 0) {
				top = mTop;
			}
		}
		viewLP.leftMargin = left;
		viewLP.topMargin = top;
		mView.setLayoutParams(viewLP);

		FrameLayout.LayoutParams pushViewLP = (FrameLayout.LayoutParams) mPushView
				.getLayoutParams();
		pushViewLP.width = (int) mPushImageWidth;
		pushViewLP.height = (int) mPushImageHeight;
		// Only the button size is halved, so with 50px buttons the push view lands at
		// 340+400-25=715, 810+300-25=1085, centred on the image's bottom-right corner; the cancel
		// view gets 315, 1085, centred on its bottom-left corner.
		pushViewLP.leftMargin = (int) (viewLP.leftMargin
				+ mImageWidth - mPushImageWidth / 2.0f);
		pushViewLP.topMargin = (int) (viewLP.topMargin
				+ mImageHeight - mPushImageHeight / 2.0f);
		mPushView.setLayoutParams(pushViewLP);
		FrameLayout.LayoutParams cancelViewLP = (FrameLayout.LayoutParams) mCancelView
				.getLayoutParams();
		cancelViewLP.width = (int) mCancelImageWidth;
		cancelViewLP.height = (int) mCancelImageHeight;
		cancelViewLP.leftMargin = (int) (viewLP.leftMargin - mCancelImageWidth / 2.0f);
		cancelViewLP.topMargin = (int) (viewLP.topMargin
				+ mImageHeight - mCancelImageHeight / 2.0f);
		mCancelView.setLayoutParams(cancelViewLP);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setParamsForView(widthMeasureSpec, heightMeasureSpec);
	}

	private void setParamsForView(int widthMeasureSpec, int heightMeasureSpec) {
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		// The flag makes placement happen once, on the first measure that has layout params; later
		// measures never re-place the views, even if the size changes.
		if (layoutParams != null && !hasSetParamsForView) {
			hasSetParamsForView = true;
			int width;
			// MATCH_PARENT takes the size from the measure spec; any other value is used directly
			// as the pixel size.
			if (getLayoutParams().width == LayoutParams.MATCH_PARENT) {
				width = MeasureSpec.getSize(widthMeasureSpec);
			} else {
				width = getLayoutParams().width;
			}
			int height;
			if (getLayoutParams().height == LayoutParams.MATCH_PARENT) {
				height = MeasureSpec.getSize(heightMeasureSpec);
			} else {
				height = getLayoutParams().height;
			}
			setViewToAttr(width, height);

		}

	}

}
