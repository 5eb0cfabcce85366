package com.mivorio.dev918542.app1052682;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo, its title and its caption. A long press on the photo
 * opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {

    private ImageCache imageCache;
    private TextView title;
    private TextView caption;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putString("title", title);
        args.putString("caption", caption);
        args.putBoolean("captionVisible", captionVisible);
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_page, container, false);
        Bundle args = getArguments();
        title = view.findViewById(R.id.title);
        caption = view.findViewById(R.id.caption);
        title.setText(args.getString("title"));
        caption.setText(args.getString("caption"));
        setCaptionVisible(args.getBoolean("captionVisible"), false);

        ImageView photo = view.findViewById(R.id.photo);
        registerForContextMenu(photo);
        // A fragment restored by the pager was not handed a cache.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        String path = args.getString("path");
        photo.setTag(path);
        BitmapDrawable drawable = imageCache.getBitmap(path, new ThumbnailLoadTask(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
        return view;
    }

    /**
     * Shows or hides the title and caption at once. onScreen is true only for the page on screen
     * when the user toggles; the state is kept for a page whose view is not made yet.
     */
    public void setCaptionVisible(boolean show, boolean onScreen) {
        getArguments().putBoolean("captionVisible", show);
        if (title != null) {
            int visibility = show ? View.VISIBLE : View.GONE;
            title.setVisibility(visibility);
            caption.setVisibility(visibility);
        }
    }
}
