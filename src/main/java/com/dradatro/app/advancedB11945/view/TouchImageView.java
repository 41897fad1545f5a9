/*
 * ImageView with pinch zoom from 1x to 4x and dragging while zoomed. Zooming switches to the
 * MATRIX scale type, seeded from the current image matrix, so the picture grows from where it was
 * shown. Returning to 1x restores the original scale type. Drags apply only with one finger,
 * outside a scale gesture, while zoomed, and they stop the parent from intercepting.
 */
package com.dradatro.app.advancedB11945.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可以双指缩放、放大后拖动的ImageView
 */
public class TouchImageView extends ImageView {
	private static final float MAX_SCALE = 4f;

	private ScaleGestureDetector mScaleDetector;
	private Matrix mMatrix = new Matrix();
	private ScaleType mOrgScaleType;
	private float mScale = 1f;
	private float lastX, lastY;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mOrgScaleType = getScaleType();
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				float newScale = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
				if (mScale == 1f && newScale > 1f) {
					// 开始缩放：以当前显示的矩阵为起点
					mMatrix.set(getImageMatrix());
					setScaleType(ScaleType.MATRIX);
				}
				// The applied factor is recomputed from the clamped scale. At 3.5x, a raw factor
				// of 2 gives newScale 4 and an applied factor of about 1.14.
				factor = newScale / mScale;
				mScale = newScale;
				if (mScale == 1f) {
					setScaleType(mOrgScaleType);
				} else {
					mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
					setImageMatrix(mMatrix);
				}
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mScale > 1f && !mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
				// 放大后拖动，不让外层ViewPager翻页
				mMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				setImageMatrix(mMatrix);
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When a finger lifts, the drag reference moves to pointer 1 if pointer 0 lifted,
			// otherwise to pointer 0, so the next move does not jump.
			lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
			lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
			break;
		}
		// Returning true consumes every event, so this view gets the whole gesture after
		// ACTION_DOWN.
		return true;
	}
}
