/*
 * Robolectric tests of MainActivity on a simulated device from TestDevice. They cover the
 * flashlight switch and torch, strobe and SOS timing from Global's tables, colour choice, sound,
 * drawer navigation, the double-back exit, the alert switches, the compass sensor, ads and the
 * rating prompt. Pickers are driven through pick, which also fires their change listener. Each
 * timing check idles to 1 ms before an expected toggle and then across it. Several tests start a
 * second MainActivity to show that a choice was saved to preferences and restored.
 */
package com.pelvevex.flashlight;

import static com.pelvevex.flashlight.TestDevice.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.widget.NumberPicker;

import com.google.android.gms.ads.InterstitialAd;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.util.Global;
import com.pelvevex.util.InterstitialUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application context opens the same preference file as the activity, so values set here
     * are seen when it starts.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private CameraManager cameraManager;

    @Before
    public void setUp() throws Exception {
        // Each test gets a camera "0" with the torch off and playable sounds.
        cameraManager = TestDevice.withFlash();
    }

    private static MainActivity start() {
        // setup runs create, start and resume, so resume-time work such as ads and the rating
        // prompt has already happened.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void pick(NumberPicker picker, int value) {
        int old = picker.getValue();
        picker.setValue(value);
        // NumberPicker.setValue does not notify its listener, so the listener is called with the
        // old and new values, as a swipe would do.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    /**
     * Turns the switch on and lets its thumb animation end: frames advance the clock.
     */
    private static void switchOn(MainActivity activity) {
        activity.mView.buttonFlashlight.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle(DrawerLayout drawer) {
        // 100 rounds of 16 ms give the drawer 1.6 s of scroll frames to finish sliding.
        for (int i = 0; i < 100; i++) {
            drawer.computeScroll();
            idle(16);
        }
    }

    private static int background(MainActivity activity) {
        return ((ColorDrawable) activity.mView.rlMain.getBackground()).getColor();
    }

    private boolean torch() {
        return TestDevice.torch(cameraManager);
    }

    @Test
    public void switchLightsTorchInChosenColourAndOffRestoresPrimary() {
        // Sound is turned on first so the switch's swipe sound plays.
        Utils.setBooleanPreferences(context, Global.SOUND_ON, true);
        MainActivity activity = start();
        // Index 1 in Global.COLOR_VALUE is the red entry.
        pick(activity.mView.npColor, 1);

        activity.mView.buttonFlashlight.performClick();
        int red = Color.parseColor(Global.COLOR_VALUE[1]);
        assertTrue(torch());
        assertEquals(red, background(activity));
        assertEquals(red, activity.getWindow().getStatusBarColor());
        assertTrue(activity.mpSoundSwipe.isPlaying());

        // A second click turns the torch off and resets both colours.
        activity.mView.buttonFlashlight.performClick();
        int primary = Color.parseColor(activity.getString(R.color.colorPrimary));
        assertFalse(torch());
        assertEquals(primary, background(activity));
        assertEquals(primary, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void strobeBlinksEveryDelayAndIsRestored() {
        MainActivity activity = start();
        switchOn(activity);
        // Index 5 blinks with a delay of STROBE_VALUE[5], which is 400 ms.
        pick(activity.mView.npMain, 5);

        int delay = Global.STROBE_VALUE[5];
        // The torch starts lit, so the toggles go off, on, off. Each round checks 1 ms before the
        // delay and then exactly at it.
        for (boolean lit : new boolean[]{false, true, false}) {
            idle(delay - 1);
            assertEquals(!lit, torch());
            idle(1);
            assertEquals(lit, torch());
        }
        // A fresh activity must read the saved strobe index back into the picker.
        assertEquals(5, start().mView.npMain.getValue());
    }

    @Test
    public void steadyStopsTheStrobe() {
        MainActivity activity = start();
        switchOn(activity);
        pick(activity.mView.npMain, 5);
        // One delay turns the torch off, so a lit torch later can only come from steady mode.
        idle(Global.STROBE_VALUE[5]);
        assertFalse(torch());
        pick(activity.mView.npMain, 0);

        // Steady mode must keep the torch lit long after the picker change.
        idle(5000);
        assertTrue(torch());
    }

    @Test
    public void sosStepsThroughItsDelaysAndEndsInItsStartState() {
        MainActivity activity = start();
        switchOn(activity);
        // The last STROBE index is SOS.
        pick(activity.mView.npMain, Global.STROBE.length - 1);

        // SOS starts with the torch lit and toggles after each SOS_VALUE delay in order.
        boolean lit = true;
        for (int delay : Global.SOS_VALUE) {
            idle(delay - 1);
            assertEquals(lit, torch());
            idle(1);
            lit = !lit;
            assertEquals(lit, torch());
        }
        // SOS_VALUE has 18 entries, an even count, so the round ends lit, as it began.
        assertTrue(lit);
    }

    @Test
    public void colourPickerColoursLabelWithTickSoundAndIsRestored() {
        Utils.setBooleanPreferences(context, Global.SOUND_ON, true);
        MainActivity activity = start();
        // Background before picking; a colour choice must leave it unchanged while the torch is
        // off.
        int primary = background(activity);
        pick(activity.mView.npColor, 3);

        int colour = Color.parseColor(Global.COLOR_VALUE[3]);
        assertEquals(colour, activity.mView.tvColorLight.getCurrentTextColor());
        assertEquals(primary, background(activity));
        // The looping player gives the tick sound on a picker change when sound is on.
        assertTrue(activity.mpSoundLoop.isPlaying());

        // A fresh activity restores both the saved index and the label colour.
        MainActivity next = start();
        assertEquals(3, next.mView.npColor.getValue());
        assertEquals(colour, next.mView.tvColorLight.getCurrentTextColor());
    }

    @Test
    public void soundButtonFlipsIconAndSavedFlag() {
        MainActivity activity = start();
        // A fresh install shows the sound-off icon, since SOUND_ON defaults to false.
        assertEquals(R.drawable.ic_sound_off,
                shadowOf(activity.mView.imgSound.getDrawable()).getCreatedFromResId());

        activity.mView.imgSound.performClick();
        assertTrue(Utils.getBooleanPreferences(context, Global.SOUND_ON));
        assertEquals(R.drawable.ic_sound_on,
                shadowOf(activity.mView.imgSound.getDrawable()).getCreatedFromResId());

        activity.mView.imgSound.performClick();
        assertFalse(Utils.getBooleanPreferences(context, Global.SOUND_ON));
        pick(activity.mView.npColor, 2);
        // With sound off, a picker change must play no tick.
        assertFalse(activity.mpSoundLoop.isPlaying());
    }

    @Test
    public void menuOpensDrawerAndItsItemsOpenTheScreens() {
        MainActivity activity = start();
        activity.mView.imgMenu.performClick();
        // The drawer slides in over scroll frames, so it is settled before the check.
        settle(activity.mView.drawer);
        assertTrue(activity.mView.drawer.isDrawerOpen(GravityCompat.START));

        Menu menu = activity.mView.nav_view.getMenu();
        int[] items = {R.id.mnBulbScreen, R.id.mnColorScreen, R.id.mnDiscoScreen,
                R.id.mnPoliceScreen};
        Class<?>[] screens = {BulbActivity.class, ColorActivity.class, DiscoActivity.class,
                PoliceActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Runs the item's selection handler as a tap would.
            menu.performIdentifierAction(items[i], 0);
            // Taking each started intent off the queue lets the next item check its own screen.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void backClosesDrawerThenNeedsTwoPressesWithinTwoSeconds() {
        MainActivity activity = start();
        // Opened without animation so the first back press finds it already open.
        activity.mView.drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        settle(activity.mView.drawer);
        assertFalse(activity.mView.drawer.isDrawerOpen(GravityCompat.START));
        // That press only closes the drawer, so no exit toast is shown.
        assertNull(ShadowToast.getLatestToast());

        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // Waiting exactly 2000 ms lets the first press expire, because doubleBack needs less than
        // BACK_TIME; the next press only re-arms.
        idle(2000);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alertSwitchesSaveTheirKeysAndAskForAccess() {
        MainActivity activity = start();
        // Each switch saves its key and requests its permission; the last request is checked after
        // each click.
        activity.mView.sAlertIncomingCall.performClick();
        assertTrue(Utils.getBooleanPreferences(context, Global.ALERT_COMING_PHONE));
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        activity.mView.sAlertIncomingSms.performClick();
        assertTrue(Utils.getBooleanPreferences(context, Global.ALERT_COMMING_SMS));
        assertArrayEquals(new String[]{Manifest.permission.RECEIVE_SMS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        activity.mView.sAlertAppNotification.performClick();
        assertTrue(Utils.getBooleanPreferences(context, Global.ALERT_APP_NOTIFICATION));
        // Notification access has no runtime permission, so this switch opens the notification
        // listener settings instead.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());

        // A fresh activity shows the saved switch state.
        assertTrue(start().mView.sAlertIncomingSms.isChecked());
    }

    @Test
    public void orientationSensorTurnsCompassHand() {
        SensorManager sensorManager = context.getSystemService(SensorManager.class);
        // Registered before start so the activity finds the sensor when it subscribes.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensorManager).addSensor(orientation);
        MainActivity activity = start();

        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(orientation, new float[]{90.4f, 0f, 0f}).build());
        float to = ReflectionHelpers.getField(
                activity.findViewById(R.id.imgCompassHand).getAnimation(), "mToDegrees");
        // A heading of 90.4 degrees must turn the hand to -90, a whole number of degrees in the
        // opposite direction.
        assertEquals(-90f, to, 0f);
    }

    @Test
    public void resumeRunsAdsAndAsksForRatingOncePerRunUntilRated() {
        MainActivity activity = start();
        // The banner ad view is added to the ads container as its single child.
        assertEquals(1, activity.mView.ads.getChildCount());
        InterstitialAd interstitial =
                ReflectionHelpers.getStaticField(InterstitialUtils.class, "admob");
        assertTrue(interstitial.isLoading());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rating app", shadowOf(dialog).getTitle());

        // Reset so that only a dialog from the next start could be seen.
        ShadowAlertDialog.reset();
        // Same process and application context, so no second prompt appears.
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog delivers button clicks through the main looper, so it is idled before the
        // store intent is read.
        idle(0);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The store link carries the app's package name.
        assertEquals("market://details?id=com.pelvevex.flashlight", market.getDataString());

        // A new run of the app: once rated, it never asks again.
        ReflectionHelpers.setStaticField(Utils.class, "mRatingShownIn", null);
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
