/*
 * Shared static state for the menu's level choice, plus a helper that picks one of three text
 * sizes by screen width.
 */
package com.quasanex.utils;

import android.widget.TextView;

import com.quasanex.pubquizlite.R;

public class Param {
	public static int[] levelBackground = new int[]{R.drawable.level_rare, R.drawable.level_medium, R.drawable.level_welldone};
	public static int levelChosen;
	
	public static void settingTextSize(TextView text, int screenWidth, int largeSize, int mediumSize, int smallSize){
		// Width 900 gives the large size, 300 gives the small size, and any width from 340 to 850
		// gives the medium size.
		if(screenWidth > 850){
			text.setTextSize(largeSize);
		}else if(screenWidth <340){
			text.setTextSize(smallSize);
		}else{
			text.setTextSize(mediumSize);
		}
	}
}
