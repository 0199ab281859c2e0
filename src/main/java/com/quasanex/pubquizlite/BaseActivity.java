/*
 * Sets up a full-screen activity base for the quiz screens. It starts an ad session, manages a
 * looping music player and a one-shot sound player, and maps layout positions drawn for a 1280x800
 * pixel design onto the real screen. Subclasses call setContentView after onCreate and then
 * initControl, which fills dpi, screenPx, screenDp and the two scale factors. Only after that can
 * the SettingLayout overloads and SettingTextSize run, since they read those fields. Back handling
 * and destruction stop the music player before the activity ends.
 */
package com.quasanex.pubquizlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.devsoft.core.PositionDp;
import com.devsoft.core.PositionPx;
import com.devsoft.core.SizeDp;
import com.devsoft.core.SizePx;

public class BaseActivity extends Activity implements View.OnClickListener, MediaPlayer.OnCompletionListener,
        ChartboostDelegate {
    protected Button[] buttons;
    protected PositionPx[] buttonParams;
    /**
     * Reference design size in pixels. Every PositionPx handed to SettingLayout is measured
     * against it, and initControl derives scaleWidth and scaleHeight as screen size divided by
     * this size.
     */
    protected SizePx backgroundPx = new SizePx(1280, 800);
    protected SizeDp backgroundDp;
    protected SizeDp screenDp;
    protected SizePx screenPx;
    protected int dpi;
    protected MediaPlayer mp3;
    protected MediaPlayer mp3Sound;
    /**
     * Both scale factors stay at 1 until initControl recomputes them, so layouts set earlier are
     * not scaled to the screen.
     */
    protected float scaleWidth = 1f;
    protected float scaleHeight = 1f;

    /**
     * Each row lists RelativeLayout rule verbs for one view. The matching row of propertiesValue
     * holds anchor ids, where -1 means the rule takes no anchor.
     */
    protected int[][] propertiesButton;
    protected int[][] propertiesValue;

    protected boolean isPlayMusic = true;

    protected Chartboost cb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before any content view is set, so this has to run
        // before a subclass calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        Log.d("Chartboost", "Init");
        cb = Chartboost.sharedChartboost();
        String appId = "YOUR_CHARTBOOST_APP_ID";
        String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
        cb.onCreate(this, appId, appSignature, null);
        Log.d("Chartboost", "Start Session");
        cb.onStart(this);
        cb.startSession();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Picks one of three fixed text sizes from the smaller side of screenDp, so initControl must
     * have run. A 320x533 dp screen compares 320 and gets 40; a side of 240 or less gets 20, and
     * 600 or more gets 80.
     */
    protected void SettingTextSize(TextView txt, int dpi) {
        float compareSize;
        if (screenDp.getWidth() < screenDp.getHeight()) {
            compareSize = screenDp.getWidth();
        } else {
            compareSize = screenDp.getHeight();
        }
        if (compareSize <= 240) {
            txt.setTextSize(20);
        } else if (compareSize >= 600) {
            txt.setTextSize(80);
        } else {
            txt.setTextSize(40);
        }
    }

    // use dp
    protected void SettingLayout(View view, PositionPx pos, int dpi, int[] rule) {

        PositionDp posDp = pos.convertToDp(dpi);
        posDp = posDp.scale(scaleWidth, scaleHeight);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) posDp
                .getSize().getWidth(), (int) posDp.getSize().getHeight());
        param.setMargins((int) posDp.getLeft(), (int) posDp.getTop(), (int) posDp
                .getRight(), (int) posDp.getBottom());

        if (rule != null)
            for (int i = 0; i < rule.length; i++) {
                param.addRule(rule[i]);
            }
        view.setLayoutParams(param);
    }

    // use dp; widthOrHeight 1 scales both sides by width, otherwise by height
    protected void SettingLayout(View view, PositionPx pos, int dpi, int[] rule, int widthOrHeight) {

        PositionDp posDp = pos.convertToDp(dpi);
        if (widthOrHeight == 1) {
            posDp = posDp.scale(scaleWidth, scaleWidth);
        } else {
            posDp = posDp.scale(scaleHeight, scaleHeight);
        }
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) posDp
                .getSize().getWidth(), (int) posDp.getSize().getHeight());
        param.setMargins((int) posDp.getLeft(), (int) posDp.getTop(), (int) posDp
                .getRight(), (int) posDp.getBottom());

        if (rule != null)
            for (int i = 0; i < rule.length; i++) {
                param.addRule(rule[i]);
            }
        view.setLayoutParams(param);
    }

    /**
     * Besides scaling, this nudges size and top and bottom margins by 2 based on the pixel width
     * of the screen. A width of 240 or less subtracts 2, 600 or more adds 2, and widths in between
     * leave them unchanged. A width of 720 therefore adds 2 to width, height, top and bottom.
     */
    protected void SettingLayout(View view, PositionPx pos, int dpi, int[] rule, int[] values) {
        PositionDp posDp = pos.convertToDp(dpi);
        posDp = posDp.scale(scaleWidth, scaleHeight);
        RelativeLayout.LayoutParams param = null;
        if (screenPx.getWidth() <= 240.0F) {
            param = new RelativeLayout.LayoutParams((int) posDp.getSize().getWidth() - 2, (int) posDp.getSize()
                    .getHeight() - 2);
            param.setMargins((int) posDp.getLeft(), (int) posDp.getTop() - 2, (int) posDp.getRight(), (int) posDp
                    .getBottom() - 2);
        } else if (screenPx.getWidth() >= 600.0F) {
            param = new RelativeLayout.LayoutParams((int) posDp.getSize().getWidth() + 2, (int) posDp
                    .getSize().getHeight() + 2);
            param.setMargins((int) posDp.getLeft(), (int) posDp.getTop() + 2, (int) posDp.getRight(),
                    (int) posDp.getBottom() + 2);
        } else {
            param = new RelativeLayout.LayoutParams((int) posDp.getSize().getWidth(), (int) posDp.getSize()
                    .getHeight());
            param.setMargins((int) posDp.getLeft(), (int) posDp.getTop(), (int) posDp.getRight(),
                    (int) posDp.getBottom());
        }

        // values must be at least as long as rule, because each rule reads the value at the same
        // index. A value of -1 adds the rule without an anchor view.
        if (rule != null)
            for (int i = 0; i < rule.length; i++) {
                if (values[i] != -1) {
                    param.addRule(rule[i], values[i]);
                } else {
                    param.addRule(rule[i]);
                }
            }
        view.setLayoutParams(param);
    }

    /**
     * Combines the single-factor scaling of the widthOrHeight overload with the screen-width nudge
     * and anchored rules of the values overload.
     */
    protected void SettingLayout(View view, PositionPx pos, int dpi, int[] rule, int[] values, int widthOrHeight) {
        PositionDp posDp = pos.convertToDp(dpi);
        if (widthOrHeight == 1) {
            posDp = posDp.scale(scaleWidth, scaleWidth);
        } else {
            posDp = posDp.scale(scaleHeight, scaleHeight);
        }
        RelativeLayout.LayoutParams param = null;
        if (screenPx.getWidth() <= 240.0F) {
            param = new RelativeLayout.LayoutParams((int) posDp.getSize().getWidth() - 2, (int) posDp.getSize()
                    .getHeight() - 2);
            param.setMargins((int) posDp.getLeft(), (int) posDp.getTop() - 2, (int) posDp.getRight(), (int) posDp
                    .getBottom() - 2);
        } else if (screenPx.getWidth() >= 600.0F) {
            param = new RelativeLayout.LayoutParams((int) posDp.getSize().getWidth() + 2, (int) posDp
                    .getSize().getHeight() + 2);
            param.setMargins((int) posDp.getLeft(), (int) posDp.getTop() + 2, (int) posDp.getRight(),
                    (int) posDp.getBottom() + 2);
        } else {
            param = new RelativeLayout.LayoutParams((int) posDp.getSize().getWidth(), (int) posDp.getSize()
                    .getHeight());
            param.setMargins((int) posDp.getLeft(), (int) posDp.getTop(), (int) posDp.getRight(),
                    (int) posDp.getBottom());
        }

        if (rule != null)
            for (int i = 0; i < rule.length; i++) {
                if (values[i] != -1) {
                    param.addRule(rule[i], values[i]);
                } else {
                    param.addRule(rule[i]);
                }
            }
        view.setLayoutParams(param);
    }


    // use dp
    protected void SettingLayout(View view, SizePx sizePx) {
        SizeDp sizeDp = sizePx.convertToDP(dpi);
        sizeDp = sizeDp.scale(scaleWidth, scaleHeight);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) sizeDp.getWidth(),
                (int) sizeDp.getHeight());
        view.setLayoutParams(param);
    }

    protected int getDPI() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.densityDpi;
    }

    protected void initControl() {
        // Density has to be known first, because every px-to-dp conversion below uses it.
        dpi = getDPI();
        backgroundDp = backgroundPx.convertToDP(dpi);

        Display display = getWindowManager().getDefaultDisplay();

        // tall displays lose 48px of usable height
        if (display.getHeight() >= 600) {
            // A display 1280x848 pixels tall becomes 1280x800 here. That matches the design size,
            // so both scales come out equal.
            screenPx = new SizePx(display.getWidth(), display.getHeight() - 48);
        } else {
            screenPx = new SizePx(display.getWidth(), display.getHeight());
        }

        screenDp = screenPx.convertToDP(dpi);

        // A scale below 1 shrinks layouts for screens smaller than the design, and above 1
        // enlarges them.
        scaleWidth = screenDp.getWidth() / backgroundDp.getWidth();
        scaleHeight = screenDp.getHeight() / backgroundDp.getHeight();
    }

    protected void initResource() {
    }

    protected void initData() {
    }

    protected void startMediaPlayer(int idMusic) {
        try {
            // The old player is stopped and released only while it is playing. Any exception from
            // it is swallowed so a new player is always created.
            if (mp3 != null && mp3.isPlaying()) {
                mp3.stop();
                mp3.release();
            }
        } catch (Exception ex) {

        }
        mp3 = MediaPlayer.create(this, idMusic);
        // This activity's onCompletion releases the player when playback ends.
        mp3.setOnCompletionListener(this);
        mp3.setLooping(true);
        mp3.start();
    }

    protected void startMediaPlayer(int idMusic, boolean isLooping) {
        try {
            if (mp3 != null && mp3.isPlaying()) {
                mp3.stop();
                mp3.release();
            }
        } catch (Exception ex) {

        }

        mp3 = MediaPlayer.create(this, idMusic);
        mp3.setOnCompletionListener(this);
        mp3.setLooping(isLooping);
        mp3.start();
    }

    /**
     * Uses its own player field so an effect does not touch the music in mp3. The anonymous
     * listener releases each effect player after its single play.
     */
    protected void startSound(int idMusic) {
        mp3Sound = MediaPlayer.create(this, idMusic);
        mp3Sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mp3Sound.setLooping(false);
        mp3Sound.start();
    }

    /**
     * Exceptions are caught and printed. This covers a null mp3 or a player that is already
     * released, so callers may invoke it repeatedly.
     */
    protected void stopMedia() {
        try {
            mp3.stop();
            mp3.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            mp.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //advertise
        cb.onDestroy(this);
        stopMedia();
    }

    protected void showMessage(String mes) {
        AlertDialog.Builder al = new AlertDialog.Builder(this);
        al.setTitle(getString(R.string.app_name));
        al.setMessage(mes);
        al.setPositiveButton("Ok", null);
        al.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stops the music and finishes before passing the key on, so leaving by the back key never
        // leaves the player running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopMedia();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void startBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    //advertise
    @Override
    protected void onStop() {
        super.onStop();
        cb.onStop(this);
    }

    @Override
    public void onBackPressed() {
        // The ad SDK gets the first chance at the back press; when it reports the press as
        // handled, the activity stays open.
        if (cb.onBackPressed())
            return;
        else
            super.onBackPressed();
    }

    @Override
    public void didCacheInterstitial(String location) {

    }

    @Override
    public void didCacheMoreApps() {

    }

    @Override
    public void didClickInterstitial(String location) {

    }

    @Override
    public void didClickMoreApps() {

    }

    @Override
    public void didCloseInterstitial(String location) {

    }

    @Override
    public void didCloseMoreApps() {

    }

    @Override
    public void didDismissInterstitial(String location) {

    }

    @Override
    public void didDismissMoreApps() {

    }

    @Override
    public void didFailToLoadInterstitial(String location) {

    }

    @Override
    public void didFailToLoadMoreApps() {

    }

    @Override
    public void didFailToLoadUrl(String url) {

    }

    @Override
    public void didShowInterstitial(String location) {

    }

    @Override
    public void didShowMoreApps() {

    }

    /**
     * Each should* callback returns false, telling the ad SDK not to request or show interstitials
     * or more-apps pages. The did* callbacks ignore every event.
     */
    @Override
    public boolean shouldDisplayInterstitial(String location) {
        return false;
    }

    @Override
    public boolean shouldDisplayLoadingViewForMoreApps() {
        return false;
    }

    @Override
    public boolean shouldDisplayMoreApps() {
        return false;
    }

    @Override
    public boolean shouldRequestInterstitial(String location) {
        return false;
    }

    @Override
    public boolean shouldRequestInterstitialsInFirstSession() {
        return false;
    }

    @Override
    public boolean shouldRequestMoreApps() {
        return false;
    }
}
