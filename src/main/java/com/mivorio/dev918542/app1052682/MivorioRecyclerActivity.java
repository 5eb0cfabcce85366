/*
 * Builds a two-column grid of tiles, one for each class in activity_000_classes, each labelled
 * with its manifest label. A tap goes through Navigator, so a due interstitial can show before the
 * section opens. onCreate lets the base class apply the manifest theme and then runs setupLayout,
 * which calls initLayout and sets the app name as the title. It adds no drawer because
 * isDrawerEnabled is false. Ads stay off because the network passed to AdVisibility is "none".
 */
package com.mivorio.dev918542.app1052682;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen listing the app's sections as tiles in a grid; a tap opens that section.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    private static MivorioActivity.AdVisibility adVisibility = new MivorioActivity.AdVisibility();

    protected DetachingRecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate, which sets the theme before initLayout inflates any
        // view.
        setupLayout();
    }

    @Override
    public String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getIndexTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean isAdEnabled() {
        // Evaluates to false because AdVisibility treats "none" as naming no network, so
        // setupLayout skips setupAds and AdHelper would hide the ad place.
        return adVisibility.isEnabled(this, "none");
    }

    @Override
    protected boolean isDrawerEnabled() {
        return false;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.photo_index_main);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        // Half of 4dp on every side of each tile, so neighbouring tiles end up 4dp apart.
        recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
        recyclerView.setAdapter(new SectionAdapter(getActivityClassNames()));
    }

    final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final String[] classes;
        private final CharSequence[] labels;

        SectionAdapter(String[] classes) {
            this.classes = classes;
            // Labels are resolved once, when the adapter is built, so binding only indexes the
            // array; a class the manifest lacks shows its own name.
            this.labels = getSectionLabels(classes);
        }

        @Override
        public int getItemCount() {
            return classes.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tile = new TextView(parent.getContext());
            tile.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tile.setMinHeight((int) (120 * getResources().getDisplayMetrics().density));
            tile.setGravity(Gravity.CENTER);
            tile.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
            tile.setTextColor(Color.WHITE);
            tile.setTextSize(18);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(tile) {
            };
            // Reads the holder's adapter position when the tap happens, not when the holder is
            // made, so a rebound tile opens the section it currently shows.
            tile.setOnClickListener(v -> Navigator.start(MivorioRecyclerActivity.this,
                    ContentCatalog.getSectionIntent(MivorioRecyclerActivity.this, classes[holder.getAdapterPosition()])));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(labels[position]);
        }
    }
}
