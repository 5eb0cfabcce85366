package com.mivorio.dev918542.app1052682;

/**
 * When an interstitial helper runs the action it was given.
 */
final class ActionTiming {

    /** Before the ad. */
    static final int IMMEDIATE = 0;
    /** As soon as the ad is asked for. */
    static final int AFTER_REQUEST = 1;
    /** When the ad closes or fails. */
    static final int AFTER_AD = 2;
    /** Only when the ad fails. */
    static final int ON_FAILURE = 3;

    private ActionTiming() {
    }
}
