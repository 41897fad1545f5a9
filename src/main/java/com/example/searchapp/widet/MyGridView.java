/*
 * Exposes the library's MyGridView under this package, adding only the XML-inflation constructor.
 */
package com.example.searchapp.widet;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 在ScrollView里全部展开的GridView，与view.MyGridView相同
 */
public class MyGridView extends com.dradatro.app.advancedB11945.view.MyGridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
