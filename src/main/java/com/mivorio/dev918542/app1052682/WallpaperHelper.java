package com.mivorio.dev918542.app1052682;

import android.app.Activity;
import android.content.Intent;

final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /**
     * Whether an installed app takes ACTION_ATTACH_DATA for an image (the Set-as chooser).
     */
    static boolean useChooser() {
        return isTaken(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * Whether an app offers the system's wallpaper picker.
     */
    static boolean hasFallback() {
        return isTaken(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean isTaken(Intent intent) {
        return !MivorioApplication.getAppContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
