/*
 * Runs the main flashlight screen. A switch toggles the camera flash through FlashUtils, one
 * number picker chooses a strobe mode and another a light color, and a navigation drawer opens the
 * other light screens. Both picker values are stored as int preferences and restored on create.
 * Strobe timing comes from one Runnable on a main-thread Handler: changeStrobe schedules it, and
 * switchLight flips the on/off phase and calls changeStrobe again. The cycle therefore continues
 * until the mode is 0 or the activity is destroyed.
 */
package com.pelvevex.flashlight;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.NumberPicker;

import com.pelvevex.libs.utils.Utils;
import com.pelvevex.util.FlashUtils;
import com.pelvevex.util.Global;
import com.pelvevex.util.InterstitialUtils;
import com.pelvevex.util.ReplaceTo;
import com.pelvevex.view.MainView;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, NumberPicker.OnValueChangeListener, NavigationView.OnNavigationItemSelectedListener {
    private final Handler mHandler = new Handler();
    MainView mView;
    MediaPlayer mpSoundSwipe;
    MediaPlayer mpSoundLoop;
    /**
     * Index of the next delay in Global.SOS_VALUE; it wraps to 0 after the last entry.
     */
    private int sosCount;
    /**
     * Strobe mode from npMain: 0 is a steady light, 10 is SOS, and any other value indexes
     * Global.STROBE_VALUE.
     */
    private int mStrobe;
    /**
     * Index into Global.COLOR_VALUE for the selected light color.
     */
    private int mColor;
    /**
     * Fires once per scheduled delay and does not re-post itself; switchLight reschedules through
     * changeStrobe.
     */
    private final Runnable mUpdateUI = new Runnable() {
        public void run() {
            switchLight();
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        this.mView = new MainView(this);
        this.initData();
    }

    /**
     * Flash, players and listeners are set up before the saved values are applied. Setting a
     * NumberPicker value in code does not notify its listener, so changeColor and changeStrobe are
     * called directly to apply the restored values.
     */
    private void initData() {
        FlashUtils.initFlash(this.getApplicationContext());
        this.mpSoundSwipe = MediaPlayer.create(this.getBaseContext(), R.raw.sound_flashlight);
        this.mpSoundLoop = MediaPlayer.create(this.getBaseContext(), R.raw.loop);
        this.mView.npMain.setOnValueChangedListener(this);
        this.mView.npColor.setOnValueChangedListener(this);
        this.mView.nav_view.setNavigationItemSelectedListener(this);
        this.mView.isSoundOn = Utils.getBooleanPreferences(this
                .getApplicationContext(), Global.SOUND_ON);
        this.mView.buttonFlashlight.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            // Every toggle, on or off, also plays the swipe sound when sound is enabled.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MainActivity.this.turnOnFlash();
                } else {
                    MainActivity.this.turnOffFlash();
                }

                MainActivity.this.playSound(MainActivity.this.mpSoundSwipe);
            }
        });
        this.mColor = Utils.getIntPreferences(this.getApplicationContext(), Global.COLOR_PRE);
        this.mStrobe = Utils.getIntPreferences(this.getApplicationContext(),
                Global.STROBE_PRE);
        // Starts with the off-state colors, while tvColorLight still shows the saved light color.
        this.changeColor(false);
        this.mView.npColor.setValue(this.mColor);
        this.mView.npMain.setValue(this.mStrobe);
        this.changeStrobe();
        // An intent with the FLASH_ON action starts with the switch checked; that fires the
        // listener above and turns the flash on.
        if (this.getIntent().getAction() != null && this.getIntent().getAction().equals
                (Global.FLASH_ON)) {
            this.mView.buttonFlashlight.setChecked(true);
        }
    }

    protected void onResume() {
        InterstitialUtils.ShowInterstitial();
        InterstitialUtils.LoadInterstitial(this.getApplicationContext());
        Utils.alertRating(this, "Rating app", "If you like this app would you mind take a " +
                "second to rate it, thanks!");
        super.onResume();
    }

    public void onBackPressed() {
        // An open drawer is closed first; only otherwise is the press handed to Utils.doubleBack.
        if (this.mView.drawer.isDrawerOpen(GravityCompat.START)) {
            this.mView.drawer.closeDrawer(GravityCompat.START);
        } else {
            Utils.doubleBack(this);
        }

    }

    public void onDestroy() {
        FlashUtils.releaseFlash();
        // Removes the pending strobe callback before the players are released, so that switchLight
        // does not fire after teardown. The sensor listener is unregistered only if MainView
        // created a manager.
        this.mHandler.removeCallbacks(this.mUpdateUI);
        this.mpSoundSwipe.release();
        this.mpSoundLoop.release();
        if (this.mView.mSensorManager != null) {
            this.mView.mSensorManager.unregisterListener(this.mView);
        }

        super.onDestroy();
    }

    public void onClick(View view) {
    }

    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (this.mView.isSoundOn) {
            // A playing loop sound is rewound, so each picker step restarts it from the beginning.
            if (this.mpSoundLoop.isPlaying()) {
                this.mpSoundLoop.seekTo(0);
            }

            this.mpSoundLoop.start();
        }

        if (picker == this.mView.npMain) {
            this.mStrobe = newVal;
            Utils.setIntPreferences(this.getApplicationContext(),
                    Global.STROBE_PRE, this.mStrobe);
            this.changeStrobe();
        } else if (picker == this.mView.npColor) {
            this.mColor = newVal;
            Utils.setIntPreferences(this.getApplicationContext(),
                    Global.COLOR_PRE, this.mColor);
            // The background takes the new color only while the switch is on; when it is off, only
            // tvColorLight changes.
            this.changeColor(this.mView.buttonFlashlight.isChecked());
        }
    }

    /**
     * When isOn is true, paints the background and status bar with the selected color; otherwise
     * it uses colorPrimary. The status bar color is set only on API 21 and above.
     */
    private void changeColor(boolean isOn) {
        int color = Color.parseColor(Global.COLOR_VALUE[this.mColor]);
        if (isOn) {
            this.mView.rlMain.setBackgroundColor(color);
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    this.getWindow().setStatusBarColor(color);
                } catch (Exception e) {
                }
            }
        } else {
            int primaryColor = Color.parseColor(this.getString(R.color.colorPrimary));
            this.mView.rlMain.setBackgroundColor(primaryColor);
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    this.getWindow().setStatusBarColor(primaryColor);
                } catch (Exception e) {
                }
            }
        }

        this.mView.tvColorLight.setTextColor(color);
    }

    private void changeStrobe() {
        // Clearing any pending callback first keeps at most one switchLight scheduled, even when
        // the picker changes the mode in the middle of a cycle.
        this.mHandler.removeCallbacks(this.mUpdateUI);
        // 0 means a steady light: nothing is scheduled, the label is shown, and the flash stays on
        // if the switch is checked.
        if (this.mStrobe == 0) {
            this.mView.tvStrobe.setVisibility(View.VISIBLE);
            if (this.mView.buttonFlashlight.isChecked()) {
                this.turnOnFlash();
            }
        } else if (this.mStrobe == 10) {
            // SOS mode: step through the SOS delay sequence
            this.mHandler.postDelayed(this.mUpdateUI, Global
                    .SOS_VALUE[this.sosCount]);
            // Advances and wraps the index: with n entries, the call that used index n-1 sets it
            // back to 0, so the SOS pattern repeats.
            ++this.sosCount;
            if (this.sosCount > Global.SOS_VALUE.length - 1) {
                this.sosCount = 0;
            }
        } else {
            // Other modes use one fixed delay from STROBE_VALUE for each half-cycle.
            this.mHandler.postDelayed(this.mUpdateUI, Global
                    .STROBE_VALUE[this.mStrobe]);
        }

    }

    /**
     * tvStrobe's visibility serves as the phase marker: visible means lit, so each call flips it.
     * The flash follows the phase only while the switch is checked.
     */
    private void switchLight() {
        if (this.mView.tvStrobe.getVisibility() == View.VISIBLE) {
            this.mView.tvStrobe.setVisibility(View.INVISIBLE);
            if (this.mView.buttonFlashlight.isChecked()) {
                this.turnOffFlash();
            }
        } else {
            this.mView.tvStrobe.setVisibility(View.VISIBLE);
            if (this.mView.buttonFlashlight.isChecked()) {
                this.turnOnFlash();
            }
        }

        // A mode of 0 when the callback fires ends the cycle: the marker is left visible, nothing
        // is rescheduled, and the colors return to the off state.
        if (this.mStrobe != 0) {
            this.changeStrobe();
        } else {
            this.mView.tvStrobe.setVisibility(View.VISIBLE);
            this.mHandler.removeCallbacks(this.mUpdateUI);
            this.changeColor(false);
        }

    }

    /**
     * Keeps the screen colors in step with the flash state.
     */
    private void turnOnFlash() {
        this.changeColor(true);
        FlashUtils.turnOnFlash();
    }

    private void turnOffFlash() {
        this.changeColor(false);
        FlashUtils.turnOffFlash();
    }

    private void playSound(MediaPlayer sound) {
        if (this.mView.isSoundOn) {
            if (sound.isPlaying()) {
                sound.seekTo(0);
            }

            sound.start();
        }

    }

    /**
     * Only the bulb entry plays the swipe sound. Any item, including unmatched ones, closes the
     * drawer, and returning true marks it as handled.
     */
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mnBulbScreen:
                if (this.mView.isSoundOn) {
                    this.mpSoundSwipe.start();
                }

                ReplaceTo.bulb(this.getApplicationContext());
                break;
            case R.id.mnColorScreen:
                ReplaceTo.color(this.getApplicationContext());
                break;
            case R.id.mnDiscoScreen:
                ReplaceTo.disco(this.getApplicationContext());
                break;
            case R.id.mnPoliceScreen:
                ReplaceTo.police(this.getApplicationContext());
        }

        this.mView.drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
