/*
 * Alternates two full-screen panels between bright and dark police blue and red on a repeating
 * timer set by a vertical seek bar. One Runnable calls changeLight and re-posts itself after
 * mTimeLoop milliseconds on the main-thread Handler. isBlue records which panel is currently lit,
 * so each tick swaps them. onDestroy removes the pending Runnable.
 */
package com.pelvevex.flashlight;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.pelvevex.view.AdmobView;
import com.pelvevex.widget.VerticalSeekBar;

public class PoliceActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    FrameLayout flBlue;
    FrameLayout flRed;
    VerticalSeekBar verticalSeekBar;
    int mTimeLoop;
    /**
     * Starts false, so the first tick lights the blue panel and darkens the red one.
     */
    boolean isBlue;
    private AdmobView ads;
    private final Handler mHandler = new Handler();
    private final Runnable mUpdateUI = new Runnable() {
        public void run() {
            changeLight();
            mHandler.postDelayed(mUpdateUI, mTimeLoop);
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_police);
        this.ads = new AdmobView(this);
        this.verticalSeekBar = this.findViewById(R.id.verticalSeekBar);
        this.flBlue = this.findViewById(R.id.flBlue);
        this.flRed = this.findViewById(R.id.flRed);
        // Posting defers the first tick until after onCreate returns, by which time mTimeLoop is
        // already 200.
        this.mHandler.post(this.mUpdateUI);
        this.mTimeLoop = 200;
        this.verticalSeekBar.setOnSeekBarChangeListener(this);
        // Integer math gives 1000 / 100 * 2 = 20, which onProgressChanged turns into 200 ms, the
        // same as the initial mTimeLoop.
        int defaultProgress = 1000 / 100 * 2;
        this.verticalSeekBar.setProgress(defaultProgress);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Sets both panels on every call, so exactly one is bright and the other dark after each tick.
     */
    private void changeLight() {
        if (this.isBlue) {
            this.isBlue = false;
            this.flBlue.setBackgroundColor(Color.parseColor(this.getResources().getString(R
                    .color.police_blue_dark)));
            this.flRed.setBackgroundColor(Color.parseColor(this.getResources().getString(R
                    .color.police_red)));
        } else {
            this.flBlue.setBackgroundColor(Color.parseColor(this.getResources().getString(R
                    .color.police_blue)));
            this.flRed.setBackgroundColor(Color.parseColor(this.getResources().getString(R
                    .color.police_red_dark)));
            this.isBlue = true;
        }

    }

    /**
     * Each progress step adds 10 ms, with a floor of 50 ms; e.g. progress 3 gives 30, which is
     * raised to 50, and progress 20 gives 200.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.mTimeLoop = progress * 10;
        if (this.mTimeLoop < 50) {
            this.mTimeLoop = 50;
        }

    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Removing the callback stops the self-re-posting loop; without it, changeLight would keep
     * running after destruction.
     */
    protected void onDestroy() {
        this.mHandler.removeCallbacks(this.mUpdateUI);
        this.ads.releaseAdmob();
        super.onDestroy();
    }
}
