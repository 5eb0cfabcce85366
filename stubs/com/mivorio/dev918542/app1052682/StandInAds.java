package com.mivorio.dev918542.app1052682;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad network, which can't be reached here: its interstitial never has an ad to
 * show, so the action it is handed runs at once, and its banner is a plain label.
 */
final class StandInAds extends InterstitialHelperBase {

    static View createBanner(Context context, AdConfig.Location location) {
        TextView banner = new TextView(context);
        banner.setText("Ad (" + location + ")");
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setTextColor(Color.BLACK);
        return banner;
    }

    @Override
    protected boolean canShow() {
        return false;
    }

    @Override
    protected int getState() {
        return ActionTiming.AFTER_AD;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean isShowing() {
        return false;
    }

    @Override
    protected void loadAd() {
    }

    @Override
    protected boolean showAd(Activity activity) {
        return false;
    }
}
