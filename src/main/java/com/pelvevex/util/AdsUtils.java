/*
 * Shows one cached native ad inside a caller-supplied FrameLayout and refreshes that cache from
 * the network at most once every 30 seconds. refreshAd is the entry point: it first draws whatever
 * ad is cached, then, if the interval has passed, calls loadAds, whose callback swaps the cached
 * ad and redraws the same layout. The cached ad and the last-request timestamp are static, so
 * every layout passed in shares one ad and one refresh clock. getView and getLimitView only build
 * empty full-width containers for the ad, and pauseAds pauses the cached ad's video.
 */
package com.pelvevex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pelvevex.flashlight.R;
import com.pelvevex.libs.utils.Utils;

public class AdsUtils {
    private static final String ADMOB_ID_1 = "ca-app-pub-0000000000000000/0000000000";
    private static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    /**
     * Minimum gap in milliseconds between ad requests: 30 * 1000 = 30000 ms.
     */
    private static final long refreshTime = 30 * 1000;
    /**
     * Time of the last request. It starts at 0, so the first refreshAd call always loads.
     */
    private static long mMSecond;
    /**
     * The single cached ad, shared by every layout and replaced on each successful load.
     */
    private static UnifiedNativeAd mUnifiedNativeAd;

    public static FrameLayout getView(Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return frameLayout;
    }

    /**
     * The height argument is in dp and is converted to pixels, so 100 gives a 100 dp tall frame on
     * any screen density.
     */
    public static FrameLayout getLimitView(Context context, int height) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Utils.convertDpToPixels(height, context)));
        return frameLayout;
    }

    @SuppressLint("ResourceType")
    private static void populateAppInstallAdView(FrameLayout layout) {
        if (mUnifiedNativeAd != null) {
            // Clears the previous ad view so that repeated refreshes replace the ad rather than
            // stacking views.
            layout.removeAllViews();
            UnifiedNativeAdView adview = (UnifiedNativeAdView) LayoutInflater.from(layout.getContext()).inflate(R.layout.ad_unified1, null);
            layout.addView(adview);
            // Each asset view is registered on the ad view before setNativeAd, so the SDK knows
            // which child views show which ad fields.
            adview.setHeadlineView(adview.findViewById(R.id.appinstall_headline));
            adview.setBodyView(adview.findViewById(R.id.appinstall_body));
            adview.setCallToActionView(adview.findViewById(R.id.appinstall_call_to_action));
            adview.setIconView(adview.findViewById(R.id.appinstall_app_icon));
            adview.setPriceView(adview.findViewById(R.id.appinstall_price));
            adview.setStarRatingView(adview.findViewById(R.id.appinstall_stars));
            adview.setMediaView(adview.findViewById(R.id.appinstall_media));

            if (Build.VERSION.SDK_INT < 21) {
                adview.findViewById(R.id.appinstall_call_to_action).setBackgroundColor(Color.parseColor(layout.getContext().getString(R.color.colorAccent)));
            }
            // The first image is used as the background only when the list is non-empty and its
            // drawable is loaded; otherwise the background view keeps its layout default.
            if (mUnifiedNativeAd.getImages() != null && mUnifiedNativeAd.getImages().size() > 0 && mUnifiedNativeAd.getImages().get(0).getDrawable() != null) {
                ImageView imgBackground = adview.findViewById(R.id.img_background);
                imgBackground.setVisibility(View.VISIBLE);
                imgBackground.setImageDrawable(mUnifiedNativeAd.getImages().get(0).getDrawable());
            }

            // Headline, body, call to action, price and rating are optional, so each is set only
            // when present and otherwise keeps the layout's own content.
            if (mUnifiedNativeAd.getHeadline() != null) {
                ((TextView) adview.getHeadlineView()).setText(mUnifiedNativeAd.getHeadline());
            }
            if (mUnifiedNativeAd.getBody() != null) {
                ((TextView) adview.getBodyView()).setText(mUnifiedNativeAd.getBody());
            }
            if (mUnifiedNativeAd.getCallToAction() != null) {
                ((Button) adview.getCallToActionView()).setText(mUnifiedNativeAd.getCallToAction());
            }
            if (mUnifiedNativeAd.getIcon() != null && mUnifiedNativeAd.getIcon().getDrawable() != null) {
                ((ImageView) adview.getIconView()).setImageDrawable(mUnifiedNativeAd.getIcon()
                        .getDrawable());
            } else {
                // With no icon drawable, the icon's container is hidden rather than left empty.
                adview.findViewById(R.id.cv_app_icon).setVisibility(View.GONE);
            }
            if (mUnifiedNativeAd.getPrice() != null) {
                ((TextView) adview.getPriceView()).setText(mUnifiedNativeAd.getPrice());
            }
            if (mUnifiedNativeAd.getStarRating() != null) {
                ((RatingBar) adview.getStarRatingView()).setRating(mUnifiedNativeAd.getStarRating().floatValue());
            }
            // Binds the ad to the view last, after every asset view is filled.
            adview.setNativeAd(mUnifiedNativeAd);
        }
    }

    private static void fillLocalAds(FrameLayout layout) {
        if (layout != null) {
            // Does nothing until a load has succeeded at least once.
            if (mUnifiedNativeAd != null) {
                populateAppInstallAdView(layout);
            }
        }
    }

    public static void refreshAd(FrameLayout layout) {
        fillLocalAds(layout);
        // Example: after a load at time t, a call at t+10 s only redraws the cached ad, while a
        // call at t+31 s also requests a new one. The timestamp is set when the request starts,
        // not when it succeeds, so a failed request also waits the full 30 s.
        if (layout != null && mMSecond + refreshTime < System.currentTimeMillis()) {
            loadAds(layout);
            mMSecond = System.currentTimeMillis();
        }
    }

    private static void loadAds(final FrameLayout layout) {
        // The SDK is initialised only while no ad is cached, that is, before the first successful
        // load.
        if (mUnifiedNativeAd == null) {
            MobileAds.initialize(layout.getContext(), ADMOB_APP_ID);
        }
        AdLoader.Builder builder = new AdLoader.Builder(layout.getContext(), ADMOB_ID_1);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The old ad is released before the new one is stored, so only one ad is held at a
                // time.
                releaseAdmob();
                mUnifiedNativeAd = unifiedNativeAd;
                // Redraws the layout captured when this request was made, which may not be the
                // layout passed to the latest refreshAd call.
                populateAppInstallAdView(layout);
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {

            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_LEFT)
                .setRequestMultipleImages(true)
                .build();
        builder.withNativeAdOptions(adOptions);

        builder.build().loadAd(new AdRequest.Builder().build());
    }

    private static void releaseAdmob() {
        // The old ad is paused and destroyed only when it returns a video controller. The cache is
        // cleared in either case.
        if (mUnifiedNativeAd != null && mUnifiedNativeAd.getVideoController() != null) {
            mUnifiedNativeAd.getVideoController().pause();
            mUnifiedNativeAd.destroy();
        }
        mUnifiedNativeAd = null;
    }

    public static void pauseAds() {
        if (mUnifiedNativeAd != null && mUnifiedNativeAd.getVideoController() != null) {
            mUnifiedNativeAd.getVideoController().pause();
        }
    }
}
