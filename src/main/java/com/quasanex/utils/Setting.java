/*
 * Keeps the sound flag and top streak in static fields. load and save copy them to and from the
 * private SharedPreferences file named by SETTING. Setter changes live only in memory until save
 * runs.
 */
package com.quasanex.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Setting {
	public static final String SETTING = "setting";
	
	private static int topStreak = 0;//top of streak of day	
	private static boolean soundOn = true;

	public static boolean isSoundOn() {
		return soundOn;
	}

	public static void setSoundOn(boolean soundOn) {
		Setting.soundOn = soundOn;
	}

	public static int getTopStreak() {
		return topStreak;
	}

	public static void setTopStreak(int topStreak) {
		Setting.topStreak = topStreak;
	}

	public static void load(Context context) {
		SharedPreferences share = context.getSharedPreferences(SETTING,
				Context.MODE_PRIVATE);
		// Missing keys fall back to the current field values. "topTreak" must match the key used
		// in save, or the streak will not survive a restart.
		topStreak = share.getInt("topTreak", topStreak);
		soundOn = share.getBoolean("soundOn", soundOn);
	}
	
	public static void save(Context context) {
		SharedPreferences share = context.getSharedPreferences(SETTING,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putInt("topTreak", topStreak);
		editor.putBoolean("soundOn", soundOn);
		// commit writes synchronously before returning.
		editor.commit();
	}
	
}
