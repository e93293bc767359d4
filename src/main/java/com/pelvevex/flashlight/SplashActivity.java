/*
 * Shows the splash layout and moves straight on to the main page. On the first launch it first
 * turns sound on by default and clears the first-launch flag, so this happens only once.
 */
package com.pelvevex.flashlight;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelvevex.libs.utils.Utils;
import com.pelvevex.util.Global;
import com.pelvevex.util.ReplaceTo;

public class SplashActivity extends AppCompatActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_page);
        if (Utils.getFirstTimeLauch(this.getApplicationContext())) {
            Utils.setBooleanPreferences(this.getApplicationContext(), Global.SOUND_ON, true);
            Utils.setFirstTimeLauch(this.getApplicationContext(), false);
        }
        ReplaceTo.mainPage(this);
    }

    public void onResume() {
        super.onResume();
    }
}
