package com.mivorio.dev918542.app1052682;

import android.app.Activity;
import android.content.Intent;

final class BuildFlags {

    private BuildFlags() {
    }

    /**
     * Setting a photo as wallpaper is allowed in this app.
     */
    static boolean isWallpaperDisabled() {
        return false;
    }

    /**
     * A chooser that shares the app: its name and its store page.
     */
    static Intent createShareIntent(Activity activity) {
        String name = activity.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, name);
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text, name,
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
