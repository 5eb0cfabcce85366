package com.mivorio.dev918542.app1052682;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * This class acts just like any other {@link RecyclerView} but detaches it's adapter when it's detached from the window.
 * This strategy can be used to avoid issues when an adapter needs to hold on to a Context whilst preventing leaking the host Activity.
 */
public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // release the subclass adapter and the associated content
        swapAdapter(null, true);
    }

}
