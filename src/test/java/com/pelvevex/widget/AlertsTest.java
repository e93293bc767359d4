/*
 * Robolectric tests of the torch driven from outside MainActivity: the home-screen widget, the ON
 * and OFF broadcasts, and the call, SMS and notification alerts. Each alert is gated by its
 * preference key. setUp gives a fresh flash camera and resets FlashUtils.isFlashOn. Broadcasts are
 * delivered through the main looper, so each send is followed by idle(0). Timed checks idle to 1
 * ms before each expected change and then across it.
 */
package com.pelvevex.widget;

import static com.pelvevex.flashlight.TestDevice.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.SwitchCompat;
import android.telephony.TelephonyManager;

import com.pelvevex.flashlight.MainActivity;
import com.pelvevex.flashlight.R;
import com.pelvevex.flashlight.TestDevice;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.util.FlashUtils;
import com.pelvevex.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private CameraManager cameraManager;

    @Before
    public void setUp() throws Exception {
        cameraManager = TestDevice.withFlash();
        // The static flag outlives a single test, so without this reset an earlier on state would
        // carry over.
        FlashUtils.isFlashOn = false;
    }

    private boolean torch() {
        return TestDevice.torch(cameraManager);
    }

    private void phoneState(String state) {
        // Uses the system's call-state action with the state in TelephonyManager.EXTRA_STATE, as a
        // real call change would.
        context.sendBroadcast(new Intent("android.intent.action.PHONE_STATE")
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        idle(0);
    }

    private void sms() {
        context.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        idle(0);
    }

    private void notification() {
        NotificationService service = Robolectric.setupService(NotificationService.class);
        // A notification posted by another package, passed straight to the service's callback.
        service.onNotificationPosted(new StatusBarNotification("other.app", "other.app", 1, null,
                0, 0, new Notification(), Process.myUserHandle(), null, 0));
    }

    @Test
    public void widgetButtonOpensMainActivityWithTheTorchOn() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Built from the provider and its layout, so the button carries the provider's click
        // intent.
        int widget = shadowOf(manager).createWidget(WidgetProvider.class, R.layout.widget_layout);
        shadowOf(manager).getViewFor(widget).findViewById(R.id.imgLight).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The FLASH_ON action makes MainActivity start with the switch on and the torch lit.
        assertEquals(Global.FLASH_ON, started.getAction());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertTrue(((SwitchCompat) activity.findViewById(R.id.buttonFlashlight)).isChecked());
        assertTrue(torch());
    }

    @Test
    public void onBroadcastTogglesTorch() {
        context.sendBroadcast(new Intent("ON"));
        idle(0);
        assertTrue(torch());
        // A second ON turns the torch off, so ON toggles the torch rather than only lighting it.
        context.sendBroadcast(new Intent("ON"));
        idle(0);
        assertFalse(torch());

        // OFF goes straight to the receiver and must clear both the torch and the flag.
        new WidgetReceiver().onReceive(context, new Intent("OFF"));
        assertFalse(torch());
        assertFalse(FlashUtils.isFlashOn);
    }

    @Test
    public void ringingBlinksEvery200MsUntilIdle() {
        Utils.setBooleanPreferences(context, Global.ALERT_COMING_PHONE, true);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        // Ringing lights the torch at 200 ms, then toggles every 200 ms.
        for (boolean lit : new boolean[]{true, false, true}) {
            idle(199);
            assertEquals(!lit, torch());
            idle(1);
            assertEquals(lit, torch());
        }

        // The idle state turns the torch off at once, and it stays off, so the blinking has
        // stopped.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(torch());
        idle(1000);
        assertFalse(torch());
    }

    @Test
    public void smsLightsTheTorchFor3Seconds() {
        Utils.setBooleanPreferences(context, Global.ALERT_COMMING_SMS, true);
        sms();
        assertTrue(torch());
        // Still lit at 2999 ms and off at 3000 ms.
        idle(2999);
        assertTrue(torch());
        idle(1);
        assertFalse(torch());
    }

    @Test
    public void notificationLightsTheTorchFor1Second() {
        Utils.setBooleanPreferences(context, Global.ALERT_APP_NOTIFICATION, true);
        notification();
        assertTrue(torch());
        idle(1000);
        assertFalse(torch());
    }

    @Test
    public void alertsOffLeaveTheTorchOff() {
        // No alert key is set, so all three preferences read their default of false.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        sms();
        notification();
        // 400 ms spans two 200 ms ringing periods, enough for a blink to show.
        idle(400);
        assertFalse(torch());
        assertFalse(FlashUtils.isFlashOn);
    }
}
