/*
 * Flashes the full-screen background with a random opaque color on a repeating timer whose period
 * the user sets with a vertical seek bar. A single Runnable repaints through changeColor and then
 * re-posts itself on the main-thread Handler after mTimeLoop milliseconds. Because of this, a new
 * seek bar value takes effect from the next cycle. onDestroy removes the pending Runnable to stop
 * the loop.
 */
package com.pelvevex.flashlight;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.pelvevex.view.AdmobView;
import com.pelvevex.widget.VerticalSeekBar;

import java.util.Random;

public class DiscoActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    int mTimeLoop;
    RelativeLayout rlMain;
    VerticalSeekBar verticalSeekBar;
    Random rnd;
    private AdmobView ads;
    private final Handler mHandler = new Handler();
    private final Runnable mUpdateUI = new Runnable() {
        public void run() {
            changeColor();
            mHandler.postDelayed(mUpdateUI, mTimeLoop);
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_disco);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.ads = new AdmobView(this);

        int defaultProgress;
        this.rlMain = this.findViewById(R.id.rlMain);
        this.verticalSeekBar = this.findViewById(R.id.verticalSeekBar);
        this.rnd = new Random();
        // Posting defers the first tick until after onCreate returns, so mTimeLoop is already set
        // when the Runnable first re-posts itself.
        this.mHandler.post(this.mUpdateUI);
        this.mTimeLoop = 30;
        this.verticalSeekBar.setOnSeekBarChangeListener(this);
        // Integer math gives 1000 / 100 * 1 = 10; once onProgressChanged receives it, the period
        // becomes 100 ms.
        defaultProgress = 1000 / 100 * 1;
        this.verticalSeekBar.setProgress(defaultProgress);
    }

    private void changeColor() {
        // nextInt(256) yields 0 to 255, the full range of each channel.
        int red = this.rnd.nextInt(256);
        int green = this.rnd.nextInt(256);
        int blue = this.rnd.nextInt(256);
        this.rlMain.setBackgroundColor(Color.argb(255, red, green, blue));
    }

    /**
     * Each progress step adds 10 ms, with a floor of 30 ms; e.g. progress 2 gives 20, which is
     * raised to 30, and progress 50 gives 500.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.mTimeLoop = progress * 10;
        if(this.mTimeLoop < 30) {
            this.mTimeLoop = 30;
        }

    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    protected void onDestroy() {
        this.mHandler.removeCallbacks(this.mUpdateUI);
        this.ads.releaseAdmob();
        super.onDestroy();
    }
}
