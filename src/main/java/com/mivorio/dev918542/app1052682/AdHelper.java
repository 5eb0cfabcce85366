package com.mivorio.dev918542.app1052682;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Fills the ad places and counts screen openings toward the next interstitial. The ads come from
 * StandInAds, as no ad network can be reached here.
 */
final class AdHelper {

    static InterstitialHelperBase interstitial;

    private AdHelper() {
    }

    /**
     * Gives the interstitial helper the app's context and registers its audio-state receiver.
     */
    static void init(Context context) {
        InterstitialHelperBase.context = context;
        InterstitialHelperBase.localBroadcastManager = LocalBroadcastManager.getInstance(context);
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        InterstitialHelperBase.localBroadcastManager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
        interstitial = new StandInAds();
        interstitial.loadAd();
    }

    static void loadAd(MivorioActivity activity, LinearLayout layout) {
        addBannerAd(activity, layout, AdConfig.Location.CONTENT);
    }

    static void loadContentAd(MivorioActivity activity, LinearLayout layout) {
        addBannerAd(activity, layout, AdConfig.Location.CONTENT);
    }

    /**
     * An ad in the place only where the screen enables ads; elsewhere the place stays empty and
     * hidden.
     */
    static void addBannerAd(MivorioActivity activity, LinearLayout layout, AdConfig.Location location) {
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        if (activity.isAdEnabled()) {
            layout.addView(StandInAds.createBanner(activity, location));
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    private static SharedPreferences getPreferences() {
        return InterstitialHelperBase.context.getSharedPreferences("com.mivorio.dev918542.app1052682.interstitial", Context.MODE_PRIVATE);
    }

    /**
     * Counts down the screen openings left before the next interstitial; the first start draws
     * the count.
     */
    static void onActivityCreated() {
        SharedPreferences prefs = getPreferences();
        int count = prefs.contains("interstitialAdEventCount") ? prefs.getInt("interstitialAdEventCount", 0)
                : InterstitialHelperBase.randomizeEventCount(InterstitialHelperBase.context);
        if (count > 0) {
            InterstitialHelperBase.saveEventCount(InterstitialHelperBase.context, count - 1);
        }
    }

    static boolean isInterstitialDue() {
        return getPreferences().getInt("interstitialAdEventCount", -1) == 0;
    }

    /**
     * A finished interstitial starts a new count of 2 to 4 openings.
     */
    static void onInterstitialFinished() {
        InterstitialHelperBase.randomizeEventCount(InterstitialHelperBase.context);
    }
}
