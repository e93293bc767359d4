/*
 * Loads one shared interstitial ad, unless the remove-ads preference is set, and shows it under
 * two gates. The isShow flag alternates on each ShowInterstitial call, and at least three minutes
 * must pass between shows.
 */
package com.pelvevex.util;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.pelvevex.libs.utils.Utils;

public class InterstitialUtils {

    /**
     * 180000 ms is 3 minutes between shows.
     */
    private static final long SHOW_TIME = 180000;
    private static InterstitialAd admob;
    private static long mCurrentTime;
    public static boolean isShow = true;

    public static void LoadInterstitial(Context context) {

        if (!Utils.getBooleanPreferences(context, Global.IS_REMOVE_ADS)) {
            if (admob == null) {
                MobileAds.initialize(context, "ca-app-pub-0000000000000000~0000000000");
                admob = new InterstitialAd(context);
                admob.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
                admob.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Loads the next ad as soon as one is closed, so a new ad is ready for a
                        // later show.
                        admob.loadAd(new AdRequest.Builder().build());
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // Dropping the instance makes the next LoadInterstitial call build a fresh
                        // ad with its listener.
                        admob = null;
                    }
                });
            }
            if (!admob.isLoaded()) {
                admob.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    public static void ShowInterstitial() {
        if (isShow) {
            // Example: after a show at time t, eligible calls before t+180 s show nothing. Because
            // isShow flips on every call, at most every other call can show an ad.
            if (admob != null && admob.isLoaded() && !admob.isLoading() && (mCurrentTime + SHOW_TIME < System.currentTimeMillis())) {
                mCurrentTime = System.currentTimeMillis();
                admob.show();
                isShow = false;
            }
        } else {
            isShow = true;
        }
    }
}
