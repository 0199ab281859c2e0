// Stand-in for the Chartboost ad SDK, which is not rebuilt here: one shared instance that shows no ad.
// It only logs (tag "Chartboost") what the screens ask of it.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
	private static final String TAG = "Chartboost";
	private static final Chartboost shared = new Chartboost();

	public static Chartboost sharedChartboost() {
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		Log.d(TAG, "onCreate " + activity.getClass().getSimpleName());
	}

	public void onStart(Activity activity) {
		Log.d(TAG, "onStart " + activity.getClass().getSimpleName());
	}

	public void startSession() {
		Log.d(TAG, "startSession");
	}

	public void showInterstitial() {
		Log.d(TAG, "showInterstitial: no ad shown");
	}

	public void onStop(Activity activity) {
		Log.d(TAG, "onStop " + activity.getClass().getSimpleName());
	}

	public void onDestroy(Activity activity) {
		Log.d(TAG, "onDestroy " + activity.getClass().getSimpleName());
	}

	// there is no ad on screen to close
	public boolean onBackPressed() {
		return false;
	}
}
