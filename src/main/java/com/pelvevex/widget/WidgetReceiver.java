/*
 * Handles the broadcast with action "ON" by flipping the flashlight and showing the matching light
 * icon on the home screen widgets. Other actions are ignored.
 */
package com.pelvevex.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.RemoteViews;

import com.pelvevex.flashlight.R;
import com.pelvevex.util.FlashUtils;

/**
 * Toggles the flashlight and refreshes the home screen widget.
 */
public class WidgetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        switch (action) {
            case "ON":
                on(context);
                break;
        }
    }

    /**
     * FlashUtils.isFlashOn is the shared on/off state that picks the branch, and initFlash runs
     * before either flash call.
     */
    private void on(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        FlashUtils.initFlash(context);
        if (FlashUtils.isFlashOn) {
            // Without a camera feature the hardware call is skipped, but the icon and isFlashOn
            // still flip, so the widget picture toggles either way.
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                FlashUtils.turnOffFlash();
            }
            // The image is set by method name through RemoteViews, because the widget's ImageView
            // is drawn by the home screen, not by this app.
            views.setInt(R.id.imgLight, "setImageResource", R.drawable.ic_light_off);
            FlashUtils.isFlashOn = false;
        } else {
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                FlashUtils.turnOnFlash();
            }
            views.setInt(R.id.imgLight, "setImageResource", R.drawable.ic_light_on);
            FlashUtils.isFlashOn = true;
        }
        // Updates every WidgetProvider instance, not only the tapped one; the partial update keeps
        // each widget's click intent.
        pushWidgetUpdate(context, views);
    }

    /**
     * Looks up the ids of every WidgetProvider widget and merges these views into each of them.
     */
    public void pushWidgetUpdate(Context context, RemoteViews remoteViews) {
        ComponentName myWidget = new ComponentName(context, WidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(myWidget), remoteViews);
    }
}
