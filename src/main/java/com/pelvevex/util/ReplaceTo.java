/*
 * Opens one screen per method, with NEW_TASK so that any Context can start it and CLEAR_TOP so
 * that an existing instance of the target is reused and the activities above it are removed.
 */
package com.pelvevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelvevex.flashlight.BulbActivity;
import com.pelvevex.flashlight.ColorActivity;
import com.pelvevex.flashlight.DiscoActivity;
import com.pelvevex.flashlight.MainActivity;
import com.pelvevex.flashlight.PoliceActivity;

public class ReplaceTo {
    public static void bulb(Context context) {
        Intent intent = new Intent().setClass(context, BulbActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void color(Context context) {
        Intent intent = new Intent().setClass(context, ColorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void disco(Context context) {
        Intent intent = new Intent().setClass(context, DiscoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void police(Context context) {
        Intent intent = new Intent().setClass(context, PoliceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Takes an Activity rather than a plain Context because it also finishes the caller after
     * starting the main screen.
     */
    public static void mainPage(Activity context) {
        Intent intent = new Intent().setClass(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // Finishing the caller removes it from the back stack, so Back from the main screen does
        // not return to it.
        context.finish();
    }
}
