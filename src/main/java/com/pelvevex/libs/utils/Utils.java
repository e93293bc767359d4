/*
 * Wraps one private SharedPreferences file with boolean and int getters and setters that default
 * to false and 0. It adds a first-launch flag that defaults to true. alertRating and doubleBack
 * keep static state keyed by the application context, so their behaviour spans every activity in
 * one process. The rating dialog appears at most once per process, and never once the stored RATED
 * flag is set. Exit needs two presses from the same process within BACK_TIME.
 */
package com.pelvevex.libs.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * Preferences in one file, the first-launch flag, the rating prompt and the double back to exit.
 */
public class Utils {
    private static final String PREFERENCES = "flashlight_preferences";
    private static final String FIRST_TIME_LAUNCH = "FIRST_TIME_LAUNCH";
    private static final String RATED = "RATED";
    /**
     * A second back press within 2000 ms of the first one leaves the activity.
     */
    private static final long BACK_TIME = 2000;
    /**
     * The application context stands for one run of the app: the prompt is shown once in it.
     */
    private static Context mRatingShownIn;
    /**
     * Application context of the last back press that did not exit; null right after an exit.
     */
    private static Context mBackPressedIn;
    /**
     * Uptime in ms of that press, compared against BACK_TIME on the next press.
     */
    private static long mBackPressedTime;

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanPreferences(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void setBooleanPreferences(Context context, String key, boolean value) {
        // apply writes to disk in the background, but reads through SharedPreferences see the new
        // value at once.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getIntPreferences(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void setIntPreferences(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getFirstTimeLauch(Context context) {
        // Defaults to true, unlike the generic getter, so a fresh install counts as the first
        // launch.
        return getPreferences(context).getBoolean(FIRST_TIME_LAUNCH, true);
    }

    public static void setFirstTimeLauch(Context context, boolean isFirstTime) {
        setBooleanPreferences(context, FIRST_TIME_LAUNCH, isFirstTime);
    }

    /**
     * Asks once per run of the app until the user picks "Rate", which opens the store page.
     */
    public static void alertRating(final Activity activity, String title, String message) {
        // Returns early when the prompt was already shown in this process or the user has rated.
        if (mRatingShownIn == activity.getApplicationContext()
                || getBooleanPreferences(activity, RATED)) {
            return;
        }
        // Set before the dialog shows, so choosing "Later" or dismissing still counts for this
        // run.
        mRatingShownIn = activity.getApplicationContext();
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saved before the store intent starts, so later runs skip the prompt even
                        // if that start throws.
                        setBooleanPreferences(activity, RATED, true);
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }

    public static void doubleBack(Activity activity) {
        // uptimeMillis is unaffected by wall-clock changes, so the window is not skewed by a time
        // change.
        long now = SystemClock.uptimeMillis();
        // Example: presses at 1000 and 2500 ms exit. Presses at 1000 and 3000 ms do not, since
        // 2000 is not below BACK_TIME; the second press only re-arms and shows the toast.
        if (mBackPressedIn == activity.getApplicationContext() && now - mBackPressedTime < BACK_TIME) {
            // Cleared so a later back press starts over with the toast.
            mBackPressedIn = null;
            activity.finish();
        } else {
            mBackPressedIn = activity.getApplicationContext();
            mBackPressedTime = now;
            Toast.makeText(activity, "Press back again to exit", Toast.LENGTH_SHORT).show();
        }
    }

    public static int convertDpToPixels(int dp, Context context) {
        // Example: 16 dp at density 2.75 gives 44 px. Math.round handles fractional results.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
