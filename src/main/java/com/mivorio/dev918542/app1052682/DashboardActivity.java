/*
 * Base class for dashboard screens. On creation it either hides the action bar or finds which
 * entry of getActivityClassNames names this class. It then loads a content ad when the subclass
 * asks for one and signals AdHelper that the activity was created. The options menu combines an
 * inflated dashboard menu with a share action. Subclasses control the ad and the action bar
 * through two abstract methods.
 */
package com.mivorio.dev918542.app1052682;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

    private ImageView backgroundImage;
    /**
     * Index of this activity in getActivityClassNames, or -1; stays -1 when the action bar is
     * hidden or no entry matches.
     */
    int selectedIndex = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (hideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else {
            if (selectedIndex == -1) {
                String[] activities = getActivityClassNames();
                final String activityName = getClass().getName();
                final String packageName = getPackageName();
                for (int i = 0, length = activities.length; i < length; i++) {
                    // Entries are relative to the application package name, so an entry "Home"
                    // matches only a class named packageName + ".Home".
                    if (activityName.equals(packageName + "." + activities[i])) {
                        selectedIndex = i;
                        break;
                    }
                }
            }
        }
        if (hasContentAd()) {
            // The layout with contentAdLayout must already be set by this point, because the view
            // is looked up here.
            AdHelper.loadContentAd(this, findViewById(R.id.contentAdLayout));
        }
        AdHelper.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the overflow menu
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // Share is added in code after the inflated items, always shown as an action, and handled
        // in onOptionsItemSelected.
        MenuItem shareButton = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareButton != null) {
            shareButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareButton.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share launches the intent built by BuildFlags. Other items go to ContentCatalog first
        // and fall through to the superclass only when it does not consume them.
        if (item.getItemId() == R.id.share) {
            startActivity(BuildFlags.createShareIntent(this));
        } else {
            if (ContentCatalog.handleMenuItem(this, item)) {
                return true;
            }
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected abstract boolean hasContentAd();

    protected abstract boolean hideActionBar();

}
