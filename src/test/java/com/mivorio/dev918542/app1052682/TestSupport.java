/*
 * Shared helpers for the Robolectric tests: letting the main looper catch up with background work,
 * and collecting the visible texts under a view for compact assertions.
 */
package com.mivorio.dev918542.app1052682;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class TestSupport {

    /** Lets background image loads finish and their results reach the main thread. */
    static void settle() throws InterruptedException {
        // Twenty rounds of a 10 ms sleep and an idle, about 200 ms: sleeping lets worker threads
        // post, and idling runs what they posted.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of the visible TextViews under the view. */
    static List<String> texts(View view) {
        List<String> result = new ArrayList<>();
        // A view that is not VISIBLE contributes nothing, nor do its children; empty texts are
        // kept, so hidden captions leave "[]".
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                result.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    result.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return result;
    }
}
