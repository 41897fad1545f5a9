/*
 * A GridView that always measures its full content height, so every row is laid out at once
 * instead of scrolling inside the grid.
 */
package com.dradatro.app.advancedB11945.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 在ScrollView里全部展开的GridView
 */
public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with Integer.MAX_VALUE >> 2 gives a very large bound that still fits the 30-bit
		// size field of a MeasureSpec, so the grid takes the height of all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
