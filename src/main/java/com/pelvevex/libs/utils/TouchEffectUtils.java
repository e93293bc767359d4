/*
 * Dims a view to half opacity on touch down and restores full opacity on up or cancel. Other
 * actions, such as moves, leave the alpha as it is.
 */
package com.pelvevex.libs.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims a view while it is pressed; the touch is not consumed, so its click still runs.
 */
public class TouchEffectUtils {
    private static final float PRESSED_ALPHA = 0.5f;

    /**
     * Replaces any touch listener the view already had, because a view holds only one.
     */
    public static void attach(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(PRESSED_ALPHA);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the view's own handling, so presses and
                // clicks still reach it.
                return false;
            }
        });
    }
}
