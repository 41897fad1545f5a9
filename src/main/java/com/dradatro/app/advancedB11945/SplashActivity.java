/*
 * Shows the splash layout with a fade-in animation. After 2000 ms it opens SlidingActivity or
 * SlidingActivity_2, chosen by DemoApplication.PackWay, and then finishes itself so Back does not
 * return to the splash.
 */
package com.dradatro.app.advancedB11945;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AnimationUtils;

/**
 * 启动画面：显示欢迎页，然后按 DemoApplication.PackWay 进入主界面
 */
public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_splash);
		findViewById(R.id.rl_splash).startAnimation(
				AnimationUtils.loadAnimation(this, R.anim.guide_welcome_fade_in));
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent;
				// Surrounding spaces and letter case are ignored; any other value, such as
				// "Vertical", opens SlidingActivity_2.
				if (DemoApplication.PackWay.trim().equalsIgnoreCase("Horizontal")) {
					intent = new Intent(SplashActivity.this, SlidingActivity.class);
				} else {
					intent = new Intent(SplashActivity.this, SlidingActivity_2.class);
				}
				startActivity(intent);
				finish();
			}
		}, 2000);
	}
}
