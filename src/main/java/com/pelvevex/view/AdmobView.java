/*
 * Finds the ad view in the given activity's layout, loads a default ad request from the
 * constructor, and destroys the view in releaseAdmob.
 */
package com.pelvevex.view;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelvevex.flashlight.R;

public class AdmobView {
    public AdView ads;

    public AdmobView(Activity mContext) {
        ads = mContext.findViewById(R.id.ads);
        AdRequest adRequest = new AdRequest.Builder().build();
        ads.loadAd(adRequest);
    }

    public void releaseAdmob() {
        ads.destroy();
    }
}
