/*
 * Robolectric tests for the four light screens: BulbActivity's brightness handling,
 * ColorActivity's picker, and the timed colour changes of DiscoActivity and PoliceActivity. Those
 * two screens run at a speed set by their vertical seek bars. Time moves only through
 * TestDevice.idle on the main looper. The timed tests first align the clock to a colour change
 * with nextTick, so exact millisecond boundaries can be asserted after it.
 */
package com.pelvevex.flashlight;

import static com.pelvevex.flashlight.TestDevice.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;
import com.pelvevex.widget.VerticalSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LightScreensTest {

    /**
     * Idles until the next tick changes the view's colour: the clock is then at that tick.
     */
    private static void nextTick(View view) {
        int before = colour(view);
        // Each pass advances 1 ms. The cap of 1000 passes keeps a screen that never changes from
        // hanging the test.
        for (int i = 0; i < 1000 && colour(view) == before; i++) {
            idle(1);
        }
    }

    private static int colour(View view) {
        // Assumes the background is a ColorDrawable; any other drawable fails here with
        // ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void bulbRunsAtFullBrightnessAndBackRestoresTheSavedOne() {
        // A stored system brightness of 51 out of 255 equals 0.2, the value a back press must put
        // on the window.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                "screen_brightness", 51);
        ActivityController<BulbActivity> controller =
                Robolectric.buildActivity(BulbActivity.class).setup();
        BulbActivity activity = controller.get();
        // 1f is the window's full-brightness override, applied while the screen is shown.
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertTrue(((AdView) activity.findViewById(R.id.ads)).isLoading());

        activity.onBackPressed();
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void colourScreenFollowsPickerAndBarAndShowsTheCode() {
        ActivityController<ColorActivity> controller =
                Robolectric.buildActivity(ColorActivity.class).setup();
        ColorActivity activity = controller.get();
        ColorPicker picker = activity.findViewById(R.id.picker);

        picker.setColor(0xFF00FF00);
        assertEquals(picker.getColor(), colour(activity.rlMain));
        // Masking with 0xFFFFFF drops the alpha byte so the code has six hex digits; 0xFF00FF00
        // gives #00FF00.
        assertEquals(String.format("#%06X", 0xFFFFFF & picker.getColor()),
                activity.tvCode.getText().toString());

        int before = picker.getColor();
        ((SVBar) activity.findViewById(R.id.svbar)).setValue(0.5f);
        // The bar changes the colour, and the next check shows the background still equals the
        // picker's colour afterwards.
        assertNotEquals(before, colour(activity.rlMain));
        assertEquals(picker.getColor(), colour(activity.rlMain));
        controller.destroy();
    }

    @Test
    public void discoChangesToRandomOpaqueColoursAtTheSeekBarSpeed() {
        ActivityController<DiscoActivity> controller =
                Robolectric.buildActivity(DiscoActivity.class).setup();
        DiscoActivity activity = controller.get();
        // Aligns the clock to a colour change, so the following waits count from a tick.
        nextTick(activity.rlMain);
        int first = colour(activity.rlMain);
        assertEquals(0xFF, Color.alpha(first));

        // The colour holds for 99 ms and differs at 100 ms, which pins the default period.
        idle(99);
        assertEquals(first, colour(activity.rlMain));
        idle(1);
        assertNotEquals(first, colour(activity.rlMain));

        // setProgress runs the bar's listener, which updates the loop period; progress 2 must give
        // 30 ms.
        activity.verticalSeekBar.setProgress(2);
        assertEquals(30, activity.mTimeLoop);
        controller.destroy();
    }

    @Test
    public void policePanelsAlternateAtTheSeekBarSpeed() {
        ActivityController<PoliceActivity> controller =
                Robolectric.buildActivity(PoliceActivity.class).setup();
        PoliceActivity activity = controller.get();
        int blue = Color.parseColor(activity.getString(R.color.police_blue));
        int red = Color.parseColor(activity.getString(R.color.police_red));
        assertEquals(blue, colour(activity.flBlue));
        assertEquals(Color.parseColor(activity.getString(R.color.police_red_dark)),
                colour(activity.flRed));

        // After the blue panel's first change, it is dim and red is lit; the swap back comes 200
        // ms later.
        nextTick(activity.flBlue);
        idle(199);
        assertEquals(Color.parseColor(activity.getString(R.color.police_blue_dark)),
                colour(activity.flBlue));
        assertEquals(red, colour(activity.flRed));
        idle(1);
        assertEquals(blue, colour(activity.flBlue));

        // Progress 3 on this screen must give a 50 ms period.
        activity.verticalSeekBar.setProgress(3);
        assertEquals(50, activity.mTimeLoop);
        controller.destroy();
    }

    @Test
    public void seekBarTouchSetsProgressFromItsHeight() {
        DiscoActivity activity = Robolectric.buildActivity(DiscoActivity.class).setup().get();
        VerticalSeekBar seekBar = activity.verticalSeekBar;
        // The touch position is read against the measured height, so setup must already have laid
        // the bar out.
        assertTrue(seekBar.getHeight() > 0);

        long now = SystemClock.uptimeMillis();
        // A touch at a quarter of the height must yield a quarter of the maximum progress.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0,
                seekBar.getHeight() / 4f, 0));
        assertEquals(seekBar.getMax() / 4, seekBar.getProgress());
        // The touch reaches the same listener as setProgress, so the loop period follows the new
        // progress.
        assertEquals(seekBar.getMax() / 4 * 10, activity.mTimeLoop);
    }
}
