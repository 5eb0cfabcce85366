/*
 * Publishes the application as a static context for helpers such as WallpaperHelper, then sets up
 * the interstitial and its audio receiver through AdHelper.init.
 */
package com.mivorio.dev918542.app1052682;

import android.app.Application;
import android.content.Context;

public class MivorioApplication extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        AdHelper.init(this);
    }
}
