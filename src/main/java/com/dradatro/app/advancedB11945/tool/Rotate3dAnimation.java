/*
 * Rotates a view about the Y axis from mFromDegrees to mToDegrees while moving it along Z by
 * mDepthZ, pivoting on (mCenterX, mCenterY). initialize creates the Camera, and
 * applyTransformation uses it on every frame to build the matrix from the interpolated angle and
 * depth.
 */
package com.dradatro.app.advancedB11945.tool;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕Y轴的3D翻转动画 (AOSP ApiDemos Transition3d, Apache-2.0)
 */
public class Rotate3dAnimation extends Animation {
	private final float mFromDegrees;
	private final float mToDegrees;
	private final float mCenterX;
	private final float mCenterY;
	private final float mDepthZ;
	private final boolean mReverse;
	private Camera mCamera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX,
			float centerY, float depthZ, boolean reverse) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
		mDepthZ = depthZ;
		mReverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The Camera is created here, and Animation runs initialize before any applyTransformation
		// call.
		mCamera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear in interpolatedTime: from 0 to 90 degrees at time 0.5 gives 45.
		float degrees = mFromDegrees + ((mToDegrees - mFromDegrees) * interpolatedTime);
		final Camera camera = mCamera;
		final Matrix matrix = t.getMatrix();

		// save and restore stop each frame's translate and rotate from piling onto the shared
		// Camera.
		camera.save();
		// With reverse, the Z offset grows from 0 to mDepthZ over the run; without it, the offset
		// shrinks from mDepthZ to 0.
		if (mReverse) {
			camera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
		} else {
			camera.translate(0.0f, 0.0f, mDepthZ * (1.0f - interpolatedTime));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// The Camera rotates about the origin, so moving the centre to the origin first and back
		// afterwards makes the rotation pivot on (mCenterX, mCenterY).
		matrix.preTranslate(-mCenterX, -mCenterY);
		matrix.postTranslate(mCenterX, mCenterY);
	}
}
