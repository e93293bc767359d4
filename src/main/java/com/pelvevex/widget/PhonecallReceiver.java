/*
 * Flashes the camera light for incoming calls and SMS messages when the matching alert preferences
 * are on. A ringing call starts a runnable that toggles the flash every 200 ms. When the call goes
 * idle or is answered, the flash is released and the pending toggle is removed. An SMS turns the
 * flash on for three seconds. The handler and runnable fields are shared by these branches.
 */
package com.pelvevex.widget;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.pelvevex.libs.utils.Utils;
import com.pelvevex.util.FlashUtils;
import com.pelvevex.util.Global;

public class PhonecallReceiver extends BroadcastReceiver {

    /**
     * Hold the blinking runnable and its handler so a later state change on this receiver can
     * remove it.
     */
    Handler mHandler = null;
    Runnable mUpdateUI = null;

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (action.equals("android.intent.action.PHONE_STATE")) {
            if (Utils.getBooleanPreferences(context, Global.ALERT_COMING_PHONE)) {
                Bundle extra = intent.getExtras();
                String state = extra.getString("state");
                // Idle and off-hook both end the ringing phase, whether the call was missed or
                // answered, so blinking stops in either case.
                if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)
                        || state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    FlashUtils.releaseFlash();
                    if (mHandler != null) {
                        mHandler.removeCallbacks(mUpdateUI);
                    }
                } else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    FlashUtils.initFlash(context);
                    // Bound to the main looper, so the blink loop runs on the main thread.
                    mHandler = new Handler(Looper.getMainLooper());
                    mUpdateUI = new Runnable() {
                        @Override
                        public void run() {
                            // Each run flips the flash and reposts itself, giving 200 ms on and
                            // 200 ms off. Once isCanUseFLash is false it stops reposting and the
                            // loop ends.
                            if (FlashUtils.isCanUseFLash) {
                                if (!FlashUtils.isFlashOn) {
                                    FlashUtils.turnOnFlash();
                                } else {
                                    FlashUtils.turnOffFlash();
                                }

                                mHandler.postDelayed(mUpdateUI, 200); // 0.2 second
                            }
                        }
                    };
                    mHandler.postDelayed(mUpdateUI, 200);
                }
            }
        }else if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
            if (Utils.getBooleanPreferences(context, Global.ALERT_COMMING_SMS)) {
                FlashUtils.initFlash(context);
                FlashUtils.turnOnFlash();
                mHandler = new Handler();
                mUpdateUI = new Runnable() {
                    @Override
                    public void run() {
                        FlashUtils.turnOffFlash();
                        mHandler.removeCallbacks(this);
                    }
                };
                // Turns the flash off 3000 ms after it was switched on.
                mHandler.postDelayed(mUpdateUI, 3000);
            }
        }


    }

}
