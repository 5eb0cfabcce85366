/*
 * Exercises the ad code under Robolectric. It checks whether ad places are filled, when an
 * interstitial helper runs its action under each ActionTiming value, and how the saved count of
 * screen openings steers Navigator. It also checks how the audio receiver registered by
 * AdHelper.init treats paused broadcasts, and that Glide decodes ARGB_8888. The Interstitial
 * subclass reports a loaded, non-showing ad whose state and showability each test sets. The
 * counter runs records every action the helpers run.
 */
package com.mivorio.dev918542.app1052682;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** Jobs 16 to 19: ad places, interstitials and their count, the audio-state receiver, Glide. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Overrides only isAdEnabled, with a named network, so the same dashboard layout gets one
     * visible banner.
     */
    public static class AdDashboard extends LauncherActivity {
        @Override
        protected boolean isAdEnabled() {
            return new AdVisibility().isEnabled(this, "network");
        }
    }

    /**
     * getState supplies the ActionTiming value, and canShow decides whether showWithCallback
     * reports success.
     */
    static class Interstitial extends InterstitialHelperBase {
        int state;
        boolean canShow = true;

        @Override
        protected boolean canShow() {
            return canShow;
        }

        @Override
        protected int getState() {
            return state;
        }

        @Override
        protected boolean isLoaded() {
            return true;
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
            return true;
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private int runs;

    /**
     * -1 means the key is absent, the same default AdHelper.isInterstitialDue reads.
     */
    private int eventCount() {
        return app.getSharedPreferences("com.mivorio.dev918542.app1052682.interstitial", Context.MODE_PRIVATE).getInt("interstitialAdEventCount", -1);
    }

    private Interstitial show(int state, boolean canShow) {
        Interstitial interstitial = new Interstitial();
        interstitial.state = state;
        interstitial.canShow = canShow;
        // A count of zero, the due state, is saved before each show.
        InterstitialHelperBase.saveEventCount(app, 0);
        assertEquals(canShow, interstitial.showWithCallback(() -> runs++));
        return interstitial;
    }

    @Test
    public void adPlacesAreFilledOnlyWhereAdsAreEnabled() {
        ViewGroup none = Robolectric.buildActivity(LauncherActivity.class).setup().get().findViewById(R.id.contentAdLayout);
        assertEquals(View.GONE, none.getVisibility());
        assertEquals(0, none.getChildCount());
        ViewGroup enabled = Robolectric.buildActivity(AdDashboard.class).setup().get().findViewById(R.id.contentAdLayout);
        assertEquals(View.VISIBLE, enabled.getVisibility());
        assertEquals(1, enabled.getChildCount());
    }

    @Test
    public void eachTimingRunsTheActionOnceAtItsMomentAndAFinishedAdDrawsANewCount() {
        // IMMEDIATE runs the action as soon as the ad is shown; closing the ad then draws a fresh
        // count of 2 to 4.
        show(ActionTiming.IMMEDIATE, true).onAdClosed();
        assertEquals(1, runs);
        assertTrue(eventCount() >= 2 && eventCount() <= 4);
        show(ActionTiming.AFTER_REQUEST, true);
        assertEquals(2, runs);

        // AFTER_AD waits for the ad to end and leaves the count at 0 meanwhile; a close followed
        // by a failure runs the action only once, taking runs from 2 to 3.
        Interstitial afterAd = show(ActionTiming.AFTER_AD, true);
        assertEquals(2, runs);
        assertEquals(0, eventCount());
        afterAd.onAdClosed();
        afterAd.onAdFailed();
        assertEquals(3, runs);
        assertTrue(eventCount() >= 2);
        show(ActionTiming.AFTER_AD, true).onAdFailed();
        assertEquals(4, runs);

        // ON_FAILURE ignores a close and runs on failure; when canShow is false the show fails and
        // the action runs at once, making 6.
        Interstitial onFailure = show(ActionTiming.ON_FAILURE, true);
        onFailure.onAdClosed();
        assertEquals(4, runs);
        onFailure.onAdFailed();
        assertEquals(5, runs);

        show(ActionTiming.ON_FAILURE, false);
        assertEquals(6, runs);
    }

    @Test
    public void screenOpeningsCountDownAndADueInterstitialComesBeforeTheScreen() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launcher's creation has already taken one opening off the first drawn count of 2 to
        // 4, which leaves 1 to 3.
        int count = eventCount();
        assertTrue(count >= 1 && count <= 3);
        AdHelper.onActivityCreated();
        assertEquals(count - 1, eventCount());

        // With 2 openings left, Navigator starts the screen directly and leaves the count alone.
        // At 0 it goes through the helper, which runs the start and redraws the count; both starts
        // are recorded below.
        InterstitialHelperBase.saveEventCount(app, 2);
        Navigator.start(launcher, new Intent(launcher, Gallery222966.class));
        assertEquals(2, eventCount());
        InterstitialHelperBase.saveEventCount(app, 0);
        Navigator.start(launcher, new Intent(launcher, Gallery222966.class));
        assertTrue(eventCount() >= 2 && eventCount() <= 4);
        assertEquals(Gallery222966.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Gallery222966.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPausedBroadcastIsKeptOnlyWhileAPauseIsAwaited() {
        AudioItem item = AudioItem.CREATOR.createFromParcel(null);
        InterstitialHelperBase.lastAudioItem = item;
        InterstitialHelperBase.pendingAudio = false;
        // While pendingAudio is false, a paused broadcast leaves lastAudioItem as it was. Once a
        // pause is awaited, a broadcast with a different action leaves the flag set, and only the
        // matching one clears it.
        Intent paused = new Intent("").putExtra("", AudioPlayback.State.Paused.name());
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(paused);
        assertSame(item, InterstitialHelperBase.lastAudioItem);

        InterstitialHelperBase.pendingAudio = true;
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("other").putExtra("", "Paused"));
        assertTrue(InterstitialHelperBase.pendingAudio);
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(paused);
        assertFalse(InterstitialHelperBase.pendingAudio);
        // The item is read from the same extra key as the state, which holds no item.
        assertNull(InterstitialHelperBase.lastAudioItem);
    }

    @Test
    public void theGlideModuleFromTheManifestMakesGlideDecodeArgb8888() throws Exception {
        // Read by reflection, with access forced, to check the format that Glide.get took from the
        // manifest's module.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(Glide.get(app)));
    }
}
