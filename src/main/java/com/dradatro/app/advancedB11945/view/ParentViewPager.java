/*
 * A ViewPager subclass that adds no behaviour. Its constructor only forwards to ViewPager, which
 * lets it be inflated from XML.
 */
package com.dradatro.app.advancedB11945.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 外层ViewPager，里面的图片ViewPager可以要求它不拦截触摸
 */
public class ParentViewPager extends ViewPager {

	public ParentViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
