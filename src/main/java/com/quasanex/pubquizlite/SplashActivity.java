/*
 * Splash screen: it loads saved settings into Setting's static fields, then posts a runnable that
 * opens the menu after 2500 ms. The splash finishes itself, so back from the menu does not return
 * here.
 */
package com.quasanex.pubquizlite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.quasanex.utils.Setting;

public class SplashActivity extends BaseActivity {
	
	private final Handler handler = new Handler();
	private final Runnable drawRunner = new Runnable() {
		@Override
		public void run() {
			startActivity(new Intent(SplashActivity.this, MenuActivity.class));
			finish();			
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		initControl();
		
		// The load must run before MenuActivity reads Setting.isSoundOn and getTopStreak.
		Setting.load(this);
		handler.postDelayed(drawRunner, 2500);
	}
	
	@Override
	protected void initControl() {
		super.initControl();			
	}	
}
