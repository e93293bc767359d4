/*
 * Shows a full-screen color picker whose chosen color fills the screen background and appears as a
 * hex code. The picker reports each change through onColorChanged, which repaints the layout and
 * updates the label.
 */
package com.pelvevex.flashlight;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;
import com.pelvevex.view.AdmobView;

public class ColorActivity extends AppCompatActivity implements ColorPicker.OnColorChangedListener {
    RelativeLayout rlMain;
    TextView tvCode;
    private AdmobView ads;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_color);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.ads = new AdmobView(this);
        this.rlMain = this.findViewById(R.id.rlMain);
        this.tvCode = this.findViewById(R.id.tvCode);
        ColorPicker picker = this.findViewById(R.id.picker);
        SVBar svBar = this.findViewById(R.id.svbar);
        // Links the saturation/value bar to the picker so that it adjusts the picker's color.
        picker.addSVBar(svBar);
        picker.getColor();
        picker.setOnColorChangedListener(this);
    }

    public void onColorChanged(int color) {
        this.rlMain.setBackgroundColor(color);
        // Masking with 0xFFFFFF drops the alpha byte, so the code always has six hex digits; e.g.
        // opaque red 0xFFFF0000 gives #FF0000.
        this.tvCode.setText(String.format("#%06X", 0xFFFFFF & color));
    }

    protected void onDestroy() {
        this.ads.releaseAdmob();
        super.onDestroy();
    }
}
