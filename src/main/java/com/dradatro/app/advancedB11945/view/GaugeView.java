/*
 * Draws a gauge as a green, yellow and red arc with a needle, and animates the needle toward a
 * target. setTargetValue clamps the target and requests a redraw. Each onDraw paints the needle at
 * the current value, moves one fifth of the remaining gap, and posts another frame about 16 ms
 * later until the target is reached.
 */
package com.dradatro.app.advancedB11945.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 仪表盘：刻度弧线和指针，数值范围0~100
 */
public class GaugeView extends View {
	/**
	 * Canvas angles run clockwise from the positive x axis. The arc starts at 120° and spans 300°,
	 * ending at 60°, which leaves a 60° gap at the bottom.
	 */
	private static final float START_ANGLE = 120;
	private static final float SWEEP_ANGLE = 300;
	private static final float MAX_VALUE = 100;

	private Paint mArcPaint;
	private Paint mNeedlePaint;
	private RectF mOval = new RectF();
	private float mValue;
	private float mTargetValue;

	public GaugeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mArcPaint.setStyle(Paint.Style.STROKE);
		mArcPaint.setStrokeWidth(12);
		mNeedlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mNeedlePaint.setColor(Color.RED);
		mNeedlePaint.setStrokeWidth(6);
	}

	/** 设置指针要到的值，指针动画移过去 */
	public void setTargetValue(float value) {
		mTargetValue = Math.max(0, Math.min(MAX_VALUE, value));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The radius leaves a 10 px margin, wider than half the 12 px stroke, so the arc is not
		// clipped.
		float r = size / 2f - 10;
		mOval.set(cx - r, cy - r, cx + r, cy + r);
		// 绿、黄、红三段刻度
		mArcPaint.setColor(Color.GREEN);
		canvas.drawArc(mOval, START_ANGLE, SWEEP_ANGLE / 3, false, mArcPaint);
		mArcPaint.setColor(Color.YELLOW);
		canvas.drawArc(mOval, START_ANGLE + SWEEP_ANGLE / 3, SWEEP_ANGLE / 3, false, mArcPaint);
		mArcPaint.setColor(Color.RED);
		canvas.drawArc(mOval, START_ANGLE + SWEEP_ANGLE * 2 / 3, SWEEP_ANGLE / 3, false, mArcPaint);
		// 指针
		double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * mValue / MAX_VALUE);
		float len = r - 20;
		canvas.drawLine(cx, cy, cx + (float) (len * Math.cos(angle)),
				cy + (float) (len * Math.sin(angle)), mNeedlePaint);
		canvas.drawCircle(cx, cy, 10, mNeedlePaint);
		// 每帧走一步，直到到达目标值
		if (mValue != mTargetValue) {
			float step = (mTargetValue - mValue) / 5;
			// Without this snap, steps of one fifth would never land exactly on the target and
			// frames would keep being posted. A gap below 1 is closed in one frame.
			if (Math.abs(step) < 0.2f) {
				mValue = mTargetValue;
			} else {
				mValue += step;
			}
			postInvalidateDelayed(16);
		}
	}
}
