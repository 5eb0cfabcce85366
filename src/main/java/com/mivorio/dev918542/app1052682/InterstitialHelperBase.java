/*
 * Base class for interstitial ad helpers. Subclasses load and show the ad and report a timing
 * state from getState. showWithCallback stores an action and runs it immediately, after the
 * request, after the ad closes or on failure, depending on that state. The completion paths in
 * this class also notify AdHelper.onInterstitialFinished. Static helpers pick and store a random
 * event count, and a receiver captures an audio item when playback pauses.
 */
package com.mivorio.dev918542.app1052682;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Random;

public abstract class InterstitialHelperBase {

    boolean enabled = true;

    private Runnable pendingAction;
    static Context context;
    static android.support.v4.content.LocalBroadcastManager localBroadcastManager = null;
    static AudioServiceReceiver audioReceiver;
    static boolean pendingAudio = false;
    static AudioItem lastAudioItem = null;


    protected void onAdDismissed() {
    }

    protected final void onAdClosed() {
        // Only the AFTER_AD timing waits for the close to run its action.
        if (getState() == ActionTiming.AFTER_AD) runPendingAction();
        AdHelper.onInterstitialFinished();
    }

    protected final void onAdFailed() {
        // AFTER_AD actions also run on failure, so they run whether the ad closes or fails.
        if (getState() == ActionTiming.ON_FAILURE || getState() == ActionTiming.AFTER_AD) runPendingAction();
        AdHelper.onInterstitialFinished();
    }

    protected abstract boolean canShow();

    protected abstract int getState();

    protected abstract boolean isLoaded();

    protected abstract boolean isShowing();

    protected abstract void loadAd();

    /**
     * Clearing the action after running it makes it run at most once, even when several paths call
     * this.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * For IMMEDIATE, the action runs before canShow, and the later call finds nothing left to run.
     * If canShow is false, or the timing is AFTER_REQUEST, the action runs here and the
     * interstitial is reported finished. The return value says whether showing is possible; this
     * method does not call showAd itself.
     */
    public final boolean showWithCallback(Runnable action) {
        pendingAction = action;
        if (getState() == ActionTiming.IMMEDIATE) {
            runPendingAction();
        }
        boolean result = canShow();
        if (!result || getState() == ActionTiming.AFTER_REQUEST) {
            runPendingAction();
            AdHelper.onInterstitialFinished();
        }
        return result;
    }

    protected abstract boolean showAd(Activity activity);

    static int randomizeEventCount(Context context) {
        int result;
        Random rand = new Random();
        final int min = 2;
        final int range = 3;
        // nextInt(3) yields 0 to 2, so the count is 2, 3 or 4.
        result = min + rand.nextInt(range);
        saveEventCount(context, result);
        return result;
    }

    static void saveEventCount(Context context, int value) {
        SharedPreferences prefs;
        // Stored in a private preference file; apply writes asynchronously.
        prefs = context.getSharedPreferences("com.mivorio.dev918542.app1052682.interstitial", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("interstitialAdEventCount", value);
        editor.apply();
    }

    static public class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String key = intent.getStringExtra("");
                switch (AudioPlayback.State.valueOf(key)) {
                    case Paused:
                        // An item is captured only while pendingAudio is set; clearing the flag
                        // means later pauses are ignored.
                        if (pendingAudio) {
                            lastAudioItem = intent.getParcelableExtra("");
                            pendingAudio = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
