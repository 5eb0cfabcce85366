package com.mivorio.dev918542.app1052682;

/**
 * The launcher: the dashboard of the app's sections, with its action bar shown.
 */
public class LauncherActivity extends DashboardActivity {

    @Override
    protected boolean hasContentAd() {
        return true;
    }

    @Override
    protected boolean hideActionBar() {
        return false;
    }
}
