/*
 * An ImageView whose measured height follows the stored image aspect ratio once both image sizes
 * are positive; until then it measures like a plain ImageView.
 */
package com.dradatro.app.advancedB11945.libs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按图片原始宽高比例确定高度的ImageView
 */
public class ScaleImageView extends ImageView {
	private int imageWidth;
	private int imageHeight;

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each setter requests a new layout, so the ratio takes effect on the next measure pass.
	 */
	public void setImageWidth(int w) {
		imageWidth = w;
		requestLayout();
	}

	public void setImageHeight(int h) {
		imageHeight = h;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Example: width 600 with a 400×300 image gives 600*300/400 = 450, and integer division
		// rounds down. If either size is 0 or the width spec is 0, normal measuring applies.
		if (imageWidth > 0 && imageHeight > 0 && width > 0) {
			setMeasuredDimension(width, width * imageHeight / imageWidth);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
