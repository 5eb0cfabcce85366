/*
 * Chooses a grid column count for a RecyclerView so that each cell's width stays near the
 * reference width divided by the configured default count. On attach, the manager keeps a weak
 * reference to the view and recomputes the span count. If the view has no width yet, a one-shot
 * global layout listener repeats the computation after layout. The first span count ever set is
 * kept as the default that every recomputation starts from, so the adjustment never builds on an
 * already adjusted count.
 */
package com.mivorio.dev918542.app1052682;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * This class sets the number of span columns in a {@link GridLayoutManager} to attempt to keep the "cell" size as close to a nice default as
 * possible.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Held weakly so the manager does not keep the view alive, and cleared on detach so
     * computeSpanCount returns the default while detached.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int numColumns) {
        super(context, numColumns);
    }

    protected final int computeSpanCount(int defaultSpanCount) {
        RecyclerView recyclerView = recyclerRef.get();
        if (recyclerView == null) {
            return defaultSpanCount;
        }
        // A width of 0 means the view has not been laid out yet, so the default is used for now
        // and GridLayoutListener applies the real count after layout.
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GridLayoutListener(recyclerView));
            return defaultSpanCount;
        }
        Context context = recyclerView.getContext();
        if (ScreenUtils.shouldAdjustSpanCount(context)) {
            int spanCount = defaultSpanCount;
            int recyclerWidth = recyclerView.getWidth();

            // Tries counts from the default up to default + 8 and keeps the one whose cell width
            // is closest to the target. Example: reference 1080 with default 2 gives a target of
            // 540; on a 1600-wide view, 2 columns gives 800 (diff 260), 3 gives 533 (diff 7), and
            // 4 gives 400 (diff 140 > 7), so the loop stops and returns 3.
            int targetWidth = ScreenUtils.getReferenceWidth(context) / defaultSpanCount;
            int minDiff = Integer.MAX_VALUE;
            int prevDiff = Integer.MAX_VALUE;
            for (int i = 0; i < 9; i++) {
                int numColumns = defaultSpanCount + i;
                int size = recyclerWidth / numColumns;
                int diff = Math.abs(size - targetWidth);
                if (diff < minDiff) {
                    minDiff = diff;
                    spanCount = numColumns;
                } else if (diff > prevDiff) {
                    // already got min size, increasing numColumns will only grow the difference
                    break;
                }
                prevDiff = diff;
            }
            return spanCount;
        }
        return defaultSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerRef = new WeakReference<>(view);
        // spanCount is the first count passed to setSpanCount, so re-attaching recomputes from the
        // default, not from the last adjusted value.
        setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Records only the first count set, the configured default, so every recomputation
        // starts from it.
        if (this.spanCount == 0) this.spanCount = spanCount;
    }

    protected final class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public GridLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // The removal method was renamed in API 16, so older versions use the old name.
            // Removing the listener first makes it fire only once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            // computeSpanCount reads the outer manager's recyclerRef, so if the view was detached
            // before layout, the default count is applied.
            layoutManager.setSpanCount(computeSpanCount(spanCount));
        }

    }

}
