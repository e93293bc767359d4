/*
 * Binds the main screen's controls and keeps their settings in shared preferences. These are the
 * sound toggle, the three alert switches in the navigation header, and two number pickers filled
 * from Global arrays. The constructor looks up every view by id, so it must run after the
 * activity's layout is set. It then wires the click listeners, fills the ad container, restores
 * saved settings and registers for orientation sensor updates. The class is itself the click
 * listener for the menu and sound icons and the sensor listener that turns the compass hand.
 */
package com.pelvevex.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvevex.flashlight.R;
import com.pelvevex.libs.utils.TouchEffectUtils;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.util.AdsUtils;
import com.pelvevex.util.Global;
import com.pelvevex.util.InterstitialUtils;

public class MainView implements View.OnClickListener, SensorEventListener {
    public NumberPicker npMain, npColor;
    public RelativeLayout rlMain;
    public FrameLayout ads;
    public TextView tvStrobe, tvColorLight;
    public ImageView imgMenu, imgSound;
    public boolean isSoundOn;
    public SwitchCompat sAlertIncomingCall, sAlertIncomingSms, sAlertAppNotification, buttonFlashlight;
    public NavigationView nav_view;
    public DrawerLayout drawer;
    public SensorManager mSensorManager;
    private ImageView imgCompassHand;
    /**
     * Angle the compass hand was last rotated to. Each new animation starts from here, so the hand
     * turns from where it is instead of jumping back to zero.
     */
    private float currentDegree = 0f;
    private Activity mContext;

    public MainView(Activity context) {
        mContext = context;
        buttonFlashlight = context.findViewById(R.id.buttonFlashlight);
        npMain = context.findViewById(R.id.npMain);
        rlMain = context.findViewById(R.id.rlMain);
        ads = context.findViewById(R.id.ads);
        npColor = context.findViewById(R.id.npColor);
        tvStrobe = context.findViewById(R.id.tvStrobe);
        tvColorLight = context.findViewById(R.id.tvColorLight);
        imgMenu = context.findViewById(R.id.imgMenu);
        imgSound = context.findViewById(R.id.imgSound);
        nav_view = context.findViewById(R.id.nav_view);
        drawer = context.findViewById(R.id.drawer_layout);
        imgCompassHand = context.findViewById(R.id.imgCompassHand);


        // The alert switches live in the first header view of the navigation drawer, not in the
        // activity layout, so they are found through getHeaderView(0).
        sAlertIncomingCall = nav_view.getHeaderView(0).findViewById(R.id.sAlertIncommingCall);
        sAlertAppNotification = nav_view.getHeaderView(0).findViewById(R.id.sAlertAppNotification);
        sAlertIncomingSms = nav_view.getHeaderView(0).findViewById(R.id.sAlertIncommingSms);

        imgMenu.setOnClickListener(this);
        imgSound.setOnClickListener(this);
        initAds();
        initNumberPicker();

        // Restores the saved sound setting and picks the matching icon, so the icon agrees with
        // the stored value before any click.
        isSoundOn = Utils.getBooleanPreferences(context.getApplicationContext(), Global.SOUND_ON);
        if (isSoundOn) {
            imgSound.setImageResource(R.drawable.ic_sound_on);
        } else {
            imgSound.setImageResource(R.drawable.ic_sound_off);
        }

        TouchEffectUtils.attach(imgMenu);
        TouchEffectUtils.attach(imgSound);

        initSwitch(sAlertIncomingCall, Global.ALERT_COMING_PHONE);
        initSwitch(sAlertIncomingSms, Global.ALERT_COMMING_SMS);

        // Notification listener access only exists from API 18, so on older devices the app
        // notification switch is hidden and never wired up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            sAlertAppNotification.setVisibility(View.GONE);
        } else {
            initSwitch(sAlertAppNotification, Global.ALERT_APP_NOTIFICATION);
        }

        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // TYPE_ORIENTATION reports the azimuth in degrees in values[0]. SENSOR_DELAY_GAME gives
        // frequent updates for a smooth compass.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);

    }

    /**
     * Shows the value saved under key on the switch and saves each later change under the same
     * key. The stored state is applied before the listener is attached, so restoring it neither
     * rewrites the preference nor triggers the permission checks.
     */
    private void initSwitch(final SwitchCompat switchCompat, final String key) {
        boolean isChecked = Utils.getBooleanPreferences(switchCompat.getContext(), key);
        if (isChecked) {
            switchCompat.setTextColor(ResourcesCompat.getColor(switchCompat.getResources(), R.color.colorAccent, null));
            switchCompat.setChecked(true);
        }

        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    switchCompat.setTextColor(Color.WHITE);
                } else {
                    switchCompat.setTextColor(ResourcesCompat.getColor(switchCompat.getResources(), R.color.colorAccent, null));
                }
                // The value is stored before the permission check runs, so the switch state is
                // saved whether or not the permission is granted afterward.
                Utils.setBooleanPreferences(switchCompat.getContext(), key, isChecked);

                if (key.equals(Global.ALERT_COMING_PHONE)) {
                    if (ContextCompat.checkSelfPermission(buttonView.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        InterstitialUtils.isShow = false;
                        // The outcome is delivered to the activity's onRequestPermissionsResult
                        // with request code 10, the same code the SMS request uses.
                        ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.READ_PHONE_STATE},
                                10);
                        Toast.makeText(mContext.getApplicationContext(), "Please grant phone_state access for this app", Toast.LENGTH_LONG).show();
                    }
                } else if (key.equals(Global.ALERT_APP_NOTIFICATION)) {

                    // Notification access cannot be requested through a runtime permission dialog;
                    // the user has to enable it on the system listener settings screen, so that
                    // screen is opened instead.
                    if (!checkNotificationEnabled()) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                InterstitialUtils.isShow = false;
                                mContext.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                                Toast.makeText(mContext.getApplicationContext(), "Please grant notification access for this app", Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {

                        }
                    }
                } else if (key.equals(Global.ALERT_COMMING_SMS)) {
                    if (ContextCompat.checkSelfPermission(buttonView.getContext(), Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
                        InterstitialUtils.isShow = false;
                        ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.RECEIVE_SMS},
                                10);
                        Toast.makeText(mContext.getApplicationContext(), "Please grant sms_state access for this app", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
    }

    /**
     * Reads the secure setting that lists enabled notification listener components and checks
     * whether this app's package name appears in it. Any exception, such as a null setting string,
     * is caught and reported as false.
     */
    public boolean checkNotificationEnabled() {
        try {
            String notificationListeners = Settings.Secure.getString(mContext.getContentResolver(),
                    "enabled_notification_listeners");

            return (notificationListeners.contains(mContext.getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void initNumberPicker() {
        npMain.setMinValue(0);
        // Pickers work on indexes: with n labels the range is 0 to n-1, and the displayed values
        // map each index to its label, so a value of 2 shows the third label.
        npMain.setMaxValue(Global.STROBE.length - 1);
        npMain.setDisplayedValues(Global.STROBE);
        // Only the strobe picker has wrapping turned off, so it stops at its first and last
        // entries; npColor keeps the default wheel behavior.
        npMain.setWrapSelectorWheel(false);

        npColor.setMinValue(0);
        npColor.setMaxValue(Global.COLOR_NAME.length - 1);
        npColor.setDisplayedValues(Global.COLOR_NAME);
    }

    private void initAds() {
        FrameLayout adsView = AdsUtils.getView(ads.getContext());
        // Clears the container first, so it holds only the new ad view even if it already had
        // children.
        ads.removeAllViews();
        ads.addView(adsView);
        AdsUtils.refreshAd(adsView);
    }

    @Override
    public void onClick(View v) {
        if (v == imgMenu) {
            drawer.openDrawer(GravityCompat.START);
        } else if (v == imgSound) {
            // Flips the sound flag, swaps the icon and stores the new value under SOUND_ON, the
            // key the constructor reads on the next start.
            if (isSoundOn) {
                isSoundOn = false;
                imgSound.setImageResource(R.drawable.ic_sound_off);
                Utils.setBooleanPreferences(v.getContext(), Global.SOUND_ON, isSoundOn);
            } else {
                isSoundOn = true;
                imgSound.setImageResource(R.drawable.ic_sound_on);
                Utils.setBooleanPreferences(v.getContext(), Global.SOUND_ON, isSoundOn);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The azimuth is rounded to whole degrees and negated, so the hand turns opposite to the
        // device. For example, a reading of 89.6 rounds to 90, and the hand animates from
        // currentDegree to -90.
        float degree = Math.round(event.values[0]);
        RotateAnimation ra = new RotateAnimation(
                currentDegree,
                -degree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        ra.setDuration(150);
        // fillAfter keeps the hand at the end angle after the 150 ms animation instead of snapping
        // back to its layout position.
        ra.setFillAfter(true);

        imgCompassHand.startAnimation(ra);
        // Stored so the next animation starts where this one ended.
        currentDegree = -degree;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
