package com.mivorio.dev918542.app1052682;

import android.app.Activity;
import android.content.Intent;

final class Navigator {

    private Navigator() {
    }

    /**
     * Starts the screen, through the interstitial helper when an interstitial is due.
     */
    static void start(final Activity activity, final Intent intent) {
        Runnable open = () -> activity.startActivity(intent);
        if (AdHelper.isInterstitialDue()) {
            AdHelper.interstitial.showWithCallback(open);
        } else {
            open.run();
        }
    }
}
