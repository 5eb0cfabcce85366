package com.mivorio.dev918542.app1052682;

import android.content.Context;

final class ScreenUtils {

    /**
     * The width of the reference screen that default column counts are made for.
     */
    private static final int REFERENCE_WIDTH_DP = 360;

    private ScreenUtils() {
    }

    static int getReferenceWidth(Context context) {
        return (int) (REFERENCE_WIDTH_DP * context.getResources().getDisplayMetrics().density);
    }

    static boolean shouldAdjustSpanCount(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels > getReferenceWidth(context);
    }
}
