package com.mivorio.dev918542.app1052682;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo screen's pager.
 */
public class PhotoViewPager extends ViewPager {

    /**
     * Cleared when a page is selected.
     */
    Object d;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
