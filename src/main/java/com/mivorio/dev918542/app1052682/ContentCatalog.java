package com.mivorio.dev918542.app1052682;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

/**
 * The app's sections, as listed in activity_000_classes.
 */
final class ContentCatalog {

    private ContentCatalog() {
    }

    /**
     * The index of the context's class in the catalog, or -1 when it is not listed.
     */
    static int getCategoryId(Context context) {
        String[] classes = context.getResources().getStringArray(R.array.activity_000_classes);
        String name = context.getClass().getName();
        for (int i = 0; i < classes.length; i++) {
            if (name.equals(context.getPackageName() + "." + classes[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Takes the catalog's own menu items (group catalog), which open the section at their order.
     */
    static boolean handleMenuItem(Activity activity, MenuItem item) {
        if (item.getGroupId() != R.id.catalog) {
            return false;
        }
        String[] classes = activity.getResources().getStringArray(R.array.activity_000_classes);
        Navigator.start(activity, getSectionIntent(activity, classes[item.getOrder()]));
        return true;
    }

    /**
     * Opens the section of a class name relative to the package.
     */
    static Intent getSectionIntent(Context context, String className) {
        return new Intent().setClassName(context, context.getPackageName() + "." + className);
    }
}
