/*
 * Base activity for screens with a shared header. Each setContentView overload sets the layout,
 * then runs init, initListener and Load in that order. init finds the back, title and two right
 * buttons by id and wires the back button. initListener and Load are empty here for subclasses to
 * override.
 */
package com.dradatro.shopping;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;

public abstract class SectActivity extends SwipeBackActivity {

	public Button btn_back, btn_right, btn_right_2;
	public TextView tv_title;
	public Context context;

	/**
	 * Must run after the layout is set, because findViewById returns null before that; a layout
	 * without these ids leaves the fields null.
	 */
	public void init() {
		context = this;
		btn_back = (Button) findViewById(R.id.img_left);
		tv_title = (TextView) findViewById(R.id.conn_tv_title);
		btn_right = (Button) findViewById(R.id.img_right);
		btn_right_2 = (Button) findViewById(R.id.img_right_2);
		initialHeader(btn_back, tv_title, btn_right,btn_right_2);
	}

	public void initListener() {
	};

	public void Load() {
	};
	
	
	/**
	 * A back click ends the activity through scrollToFinishActivity from SwipeBackActivity.
	 */
	protected void initialHeader(Button back, TextView title, Button right,Button right_2) {
		if (btn_back != null) {
			back.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							scrollToFinishActivity();
						}
			});
		}
	}
	
	@Override
	public void setContentView(int layoutResID) {
		// Calling super first makes the views exist before init looks them up.
		super.setContentView(layoutResID);
		init();
		initListener();
		Load();
	};

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		init();
		initListener();
		Load();
	};

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		init();
		initListener();
		Load();
	};
}
