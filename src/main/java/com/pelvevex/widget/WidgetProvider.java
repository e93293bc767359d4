package com.pelvevex.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.pelvevex.flashlight.MainActivity;
import com.pelvevex.flashlight.R;
import com.pelvevex.util.Global;

public class WidgetProvider extends AppWidgetProvider {

    /**
     * Each widget's light button opens MainActivity with action Global.FLASH_ON and that widget's
     * id.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int appWidgetId : appWidgetIds) {
            // Get the layout for the App Widget and attach an on-click listener
            // to the button
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            // Set button
            views.setOnClickPendingIntent(R.id.imgLight, buildButtonPendingIntent(appWidgetId, context, Global.FLASH_ON));
            // Tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Replaces the views of every instance of this provider, not just one widget.
     */
    public void pushWidgetUpdate(Context context, RemoteViews remoteViews) {
        ComponentName myWidget = new ComponentName(context, WidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(myWidget, remoteViews);
    }

    private PendingIntent buildButtonPendingIntent(int appWidgetId, Context context, String action) {
        Intent intent = new Intent(context, MainActivity.class);
        // The appWidgetId is a unique number assigned to each widget.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.setAction(action);
        // PendingIntents are matched by action, component and request code, not by extras, so the
        // widget id is the request code and each widget gets its own PendingIntent.
        return PendingIntent.getActivity(context, appWidgetId, intent, 0);
    }
}
