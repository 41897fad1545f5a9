/*
 * A plain ScrollView subclass with only the layout-inflation constructor, adding no behavior.
 */
package com.example.searchapp.widet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 竖向滚动的容器
 */
public class MyScollView extends ScrollView {

	public MyScollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
