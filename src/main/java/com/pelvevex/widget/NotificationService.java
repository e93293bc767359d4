/*
 * While the app notification alert preference is on, lights the flash for one second each time a
 * notification is posted; removals are ignored.
 */
package com.pelvevex.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.pelvevex.libs.utils.Utils;
import com.pelvevex.util.FlashUtils;
import com.pelvevex.util.Global;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationService extends NotificationListenerService {
    Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept for the preference and flash calls, since the notification callbacks arrive after
        // onCreate.
        context = getApplicationContext();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if(Utils.getBooleanPreferences(context, Global.ALERT_APP_NOTIFICATION)){
            FlashUtils.initFlash(context);
            FlashUtils.turnOnFlash();
            // The handler posts to the thread running this callback, and after 1000 ms the
            // runnable turns the flash off.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FlashUtils.turnOffFlash();
                    handler.removeCallbacks(this);
                }
            }, 1000);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }
}
