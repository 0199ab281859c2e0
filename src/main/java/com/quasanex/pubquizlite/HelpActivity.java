/*
 * Shows the help screen with an exit label pinned to the bottom-right corner. Looping music plays
 * while the sound setting is on, stopping on pause and starting again on resume. Tapping the label
 * finishes the activity.
 */
package com.quasanex.pubquizlite;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasanex.utils.Setting;
import com.devsoft.core.PositionPx;
import com.devsoft.core.SizePx;

public class HelpActivity extends BaseActivity {

    TextView txtExit;
    PositionPx paramExit = new PositionPx(new SizePx(117, 58), 0, 10, 0, 10);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.help);
        initControl();

        if (Setting.isSoundOn()) {
            startMediaPlayer(R.raw.music, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Setting.isSoundOn()) {
            stopMedia();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (Setting.isSoundOn()) {
            // onPause released the player, so a new one is created here. After onCreate, this call
            // replaces the player already playing.
            startMediaPlayer(R.raw.music, true);
        }
    }

    @Override
    protected void initControl() {
        super.initControl();

        txtExit = findViewById(R.id.txtExit);
        txtExit.setOnClickListener(this);

        propertiesButton = new int[][]{{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT}};
        // Both entries are -1, so both rules are added without anchors and align the label to the
        // parent's bottom-right corner.
        propertiesValue = new int[][]{{-1, -1}};
        SettingLayout(txtExit, paramExit, dpi, propertiesButton[0], propertiesValue[0]);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.txtExit) {
            finish();
        }
    }
}
