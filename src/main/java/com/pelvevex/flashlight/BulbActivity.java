package com.pelvevex.flashlight;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.pelvevex.view.AdmobView;

/**
 * Full-brightness screen used as a light. The system brightness is read on entry and written back
 * to the window on back press.
 */
public class BulbActivity extends AppCompatActivity {
    float curBrightnessValue;
    private AdmobView ads;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulb);
        this.ads = new AdmobView(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {
            // Saved so back() can restore it; if the setting is missing, full brightness (255) is
            // stored instead.
            this.curBrightnessValue = Settings.System.getInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            this.curBrightnessValue = 255;
        }

        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // 1 is the top of the window brightness range (0 to 1), so the screen runs at full
        // brightness while shown.
        attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        this.getWindow().setAttributes(attributes);
    }

    public void onBackPressed() {
        // Runs before super so the brightness is reset before the activity finishes.
        this.back();
        super.onBackPressed();
    }

    // Restores the window brightness from the saved system setting
    private void back() {
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // The saved system value (0 to 255) is divided by 255, e.g. 51 becomes 0.2.
        attributes.screenBrightness = this.curBrightnessValue / 255.0F;
        this.getWindow().setAttributes(attributes);
    }

    protected void onDestroy() {
        this.ads.releaseAdmob();
        super.onDestroy();
    }
}
