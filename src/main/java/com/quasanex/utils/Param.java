package com.quasanex.utils;

import android.widget.TextView;

import com.quasanex.pubquizlite.R;

public class Param {
	public static int[] leveBackground = new int[]{R.drawable.level_rare, R.drawable.level_medium, R.drawable.level_welldone};
	public static int levelChosed;
	
	public static void settingTextSize(TextView text, int screenWidth, int size1, int size2, int size3){
		if(screenWidth > 850){
			text.setTextSize(size1);
		}else if(screenWidth <340){
			text.setTextSize(size3);
		}else{
			text.setTextSize(size2);
		}
	}
}
