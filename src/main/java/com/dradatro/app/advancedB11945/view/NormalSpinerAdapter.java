/*
 * Binds AbstractSpinerAdapter to String items and adds nothing beyond a constructor taking a
 * context.
 */
package com.dradatro.app.advancedB11945.view;

import android.content.Context;

/**
 * 正常的Adapter
 */
public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {

	public NormalSpinerAdapter(Context context) {
		super(context);
	}

}
