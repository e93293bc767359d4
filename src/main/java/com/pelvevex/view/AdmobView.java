package com.pelvevex.view;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelvevex.flashlight.R;

public class AdmobView {


    /**
     * Looks up the ad view by id, so the activity's content view must already be set.
     */
    public AdView ads;

    public AdmobView(Activity mContext) {
        ads = (AdView) mContext.findViewById(R.id.ads);
        AdRequest adRequest = new AdRequest.Builder().build();
        ads.loadAd(adRequest);
    }

    public void releaseAdmob() {
        ads.destroy();
    }
}
