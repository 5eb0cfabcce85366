package com.mivorio.dev918542.app1052682;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Base of every screen. Subclasses call setupLayout() from onCreate: it sets the layout and the
 * title, adds the section drawer and sets up the ads.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Whether the screen's ad network is set. "none" names no network, so no ad is shown.
     */
    public static class AdVisibility {
        public boolean isEnabled(Context context, String network) {
            return network != null && !"none".equals(network);
        }
    }

    /**
     * Class names relative to the package, one per section of the app.
     */
    public abstract String[] getActivityClassNames();

    protected abstract String getIndexTitle();

    protected abstract String getActivityTitle();

    protected abstract boolean isAdEnabled();

    protected abstract void initLayout();

    protected abstract boolean isDrawerEnabled();

    public void setupAds() {
    }

    /**
     * The theme applied before the content view: the activity's theme from the manifest.
     */
    public int getThemeResId() {
        try {
            return getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int theme = getThemeResId();
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
    }

    protected void setupLayout() {
        initLayout();
        setTitle(getActivityTitle());
        if (isDrawerEnabled()) {
            addDrawer();
        }
        if (isAdEnabled()) {
            setupAds();
        }
    }

    /**
     * Moves the content into a DrawerLayout whose drawer lists the sections under getIndexTitle().
     */
    private void addDrawer() {
        ViewGroup content = findViewById(android.R.id.content);
        View main = content.getChildAt(0);
        content.removeView(main);
        DrawerLayout drawer = new DrawerLayout(this);
        drawer.addView(main, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final String[] classes = getActivityClassNames();
        ListView list = new ListView(this);
        list.setBackgroundColor(Color.WHITE);
        TextView header = new TextView(this);
        header.setText(getIndexTitle());
        header.setPadding(32, 32, 32, 32);
        list.addHeaderView(header, null, false);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getSectionLabels(classes)));
        list.setOnItemClickListener((parent, view, position, id) ->
                Navigator.start(this, ContentCatalog.getSectionIntent(this, classes[position - list.getHeaderViewsCount()])));
        int width = (int) (280 * getResources().getDisplayMetrics().density);
        drawer.addView(list, new DrawerLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        content.addView(drawer);
    }

    /**
     * Each section's label is its activity's label from the manifest.
     */
    CharSequence[] getSectionLabels(String[] classes) {
        PackageManager pm = getPackageManager();
        CharSequence[] labels = new CharSequence[classes.length];
        for (int i = 0; i < classes.length; i++) {
            try {
                labels[i] = pm.getActivityInfo(new ComponentName(this, getPackageName() + "." + classes[i]), 0).loadLabel(pm);
            } catch (PackageManager.NameNotFoundException e) {
                labels[i] = classes[i];
            }
        }
        return labels;
    }
}
