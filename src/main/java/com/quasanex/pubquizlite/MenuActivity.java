/*
 * Main menu screen: it lays out seven text views as buttons, routes their clicks, and keeps the
 * background music in step with the global sound flag in Setting. Layout rules come from two
 * parallel row tables passed to SettingLayout. The chosen difficulty lives in the static
 * Param.levelChosen and cycles on each level tap. Play and help open other activities. Exit and
 * the back key both show a confirm dialog that finishes this activity.
 */
package com.quasanex.pubquizlite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasanex.utils.Param;
import com.quasanex.utils.Setting;
import com.devsoft.core.PositionPx;
import com.devsoft.core.SizePx;

public class MenuActivity extends BaseActivity {
	
	TextView txtPlay, txtLevel, txtStreak, txtStreakValue, txtSound, txtHelp, txtExit;
	PositionPx paramPlay = new PositionPx(new SizePx(546f, 78f), 250, 0, 240, 0);
	PositionPx paramLevel = new PositionPx(new SizePx(615f, 47f), 75, 0, 200, 0);
	PositionPx paramStreak = new PositionPx(new SizePx(598f, 63f), 0, 140, 200, 0);
	PositionPx paramSound = new PositionPx(new SizePx(157f, 100f), 330, 0, 0, 220);
	PositionPx paramHelp = new PositionPx(new SizePx(152f, 97),30, 0, 0, 220);
	PositionPx paramExit = new PositionPx(new SizePx(117, 58f), 0, 0, 0, 0);
	PositionPx paramStreakValue = new PositionPx(new SizePx(200f, 90), 0, 140, 20, 0);
	protected final int TIME_ADS = 300000;// 5 phút = 300'000 ms
			
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);	
		initControl();
      	// The music only starts and the button only shows the on image when the flag loaded into
      	// Setting is true.
      	if(Setting.isSoundOn()){
			startMediaPlayer(R.raw.music, true);
			txtSound.setBackgroundResource(R.drawable.btnsoundon);
		}else{
			txtSound.setBackgroundResource(R.drawable.btnsoundoff);
		}
      	cb.showInterstitial();
	}
	@Override
	protected void onStart(){
		super.onStart();
	}
	@Override
	protected void onPause(){
		super.onPause();
		// Music is stopped only when the flag is on, because it is only started in that case.
		if(Setting.isSoundOn()){
			stopMedia();			
		}
	}

	@Override
	protected void initControl() {
		super.initControl();
		
		txtLevel = findViewById(R.id.txtLevel);
		txtPlay = findViewById(R.id.txtPlay);
		txtStreak = findViewById(R.id.txtSTreakOfDay);
		txtSound = findViewById(R.id.txtSound);
		txtHelp = findViewById(R.id.txtHelp);
		txtExit = findViewById(R.id.txtExit);
		txtStreakValue = findViewById(R.id.txtSTreakOfDayValue);		
		
		// Row i of propertiesButton holds two RelativeLayout rules for the i-th view. Row i of
		// propertiesValue holds the anchor id for each rule, or -1 when the rule needs no anchor.
		// For example, row 1 puts txtLevel BELOW txtPlay at the parent's left, and row 6 puts the
		// streak value at the parent's bottom, RIGHT_OF the streak label.
		propertiesButton = new int[][] {
				{ RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT },
				{ RelativeLayout.BELOW, RelativeLayout.ALIGN_PARENT_LEFT },
				{ RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT },
				{ RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT },
				{ RelativeLayout.BELOW, RelativeLayout.ALIGN_PARENT_RIGHT },
				{ RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT },
				{ RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.RIGHT_OF } };
		propertiesValue = new int[][] { { -1, -1 },
				{ R.id.txtPlay, -1 }, { -1, -1 }, { -1, -1 },
				{ R.id.txtSound, -1 }, { -1, -1 }, { -1, R.id.txtSTreakOfDay } };

		// Each call uses the row index that matches its view, so reordering rows in either table
		// moves the wrong view.
		SettingLayout(txtPlay, paramPlay, dpi, propertiesButton[0],
				propertiesValue[0]);
		SettingLayout(txtLevel, paramLevel, dpi, propertiesButton[1],
				propertiesValue[1]);
		SettingLayout(txtStreak, paramStreak, dpi, propertiesButton[2],
				propertiesValue[2]);
		SettingLayout(txtSound, paramSound, dpi, propertiesButton[3],
				propertiesValue[3]);
		SettingLayout(txtHelp, paramHelp, dpi, propertiesButton[4],
				propertiesValue[4]);
		SettingLayout(txtExit, paramExit, dpi, propertiesButton[5],
				propertiesValue[5]);
		SettingLayout(txtStreakValue, paramStreakValue, dpi, propertiesButton[6],
				propertiesValue[6]);
		
		// The streak value gets no listener, so only the label reacts to taps.
		txtPlay.setOnClickListener(this);
		txtLevel.setOnClickListener(this);
		txtStreak.setOnClickListener(this);
		txtSound.setOnClickListener(this);
		txtHelp.setOnClickListener(this);
		txtExit.setOnClickListener(this);	
		
		// Picks 50, 30 or 20 for the text size depending on the screen width in pixels.
		Param.settingTextSize(txtStreakValue, (int)screenPx.getWidth(), 50, 30, 20);
		
		txtStreakValue.setText("" + Setting.getTopStreak());
		
		// Each time the controls are built, the level resets to 1, the first entry of
		// Param.levelBackground.
		Param.levelChosen = 1;
		Typeface font1 = Typeface.createFromAsset(getAssets(),"dakota_regular.ttf");
		txtStreakValue.setTypeface(font1);
	}
	
	/**
	 * The streak text is refreshed here so that a value changed through Setting.setTopStreak while
	 * another activity was in front shows on return. Music stopped in onPause is started again.
	 */
	protected void onResume(){
		super.onResume();
		
		txtStreakValue.setText("" + Setting.getTopStreak());	
		if(Setting.isSoundOn()){
			startMediaPlayer(R.raw.music, true);
		}
	}	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.txtExit:
				viewExitDialog();
				break;
			case R.id.txtPlay:
				startActivity(new Intent(MenuActivity.this, InGameActivity.class));
				break;
			case R.id.txtLevel:
				// Cycles the level through 1, 2 and 3. From 3 it wraps to 1 and shows
				// levelBackground[0]. From 1 it goes to 2 and shows levelBackground[1].
				if(Param.levelChosen == 3){
					Param.levelChosen = 1;			
				}else{
					Param.levelChosen++;
				}
				txtLevel.setBackgroundResource(Param.levelBackground[Param.levelChosen - 1]);			
				break;		
			case R.id.txtSound:
				// Only the in-memory flag is toggled here; it reaches storage only through
				// Setting.save.
				Setting.setSoundOn(!Setting.isSoundOn());

				if(Setting.isSoundOn()){
					startMediaPlayer(R.raw.music, true);
					txtSound.setBackgroundResource(R.drawable.btnsoundon);			
				}else{
					stopMedia();
					txtSound.setBackgroundResource(R.drawable.btnsoundoff);
				}			
				break;
			case R.id.txtHelp:
				startActivity(new Intent(MenuActivity.this, HelpActivity.class));
				break;		
		}
	}	
	/**
	 * Yes finishes this activity. No has an empty listener, so the dialog just closes and the menu
	 * stays.
	 */
	public void viewExitDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.exit));
		builder.setPositiveButton(getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {	
						
						MenuActivity.this.finish();							
					}
				});
		builder.setNegativeButton(getString(R.string.no),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		switch (keyCode) {
		// Back is consumed after showing the dialog, so the default back handling that would close
		// the activity does not run. Other keys fall through to super.
		case KeyEvent.KEYCODE_BACK:
			viewExitDialog();
			processed = true;
			break;

		}
		if (!processed)
			processed = super.onKeyDown(keyCode, event);
		return processed;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);		
	}
}
