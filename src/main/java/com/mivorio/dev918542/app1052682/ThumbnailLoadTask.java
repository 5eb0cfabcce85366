/*
 * One task is created for each request, for example by PhotoViewerFragment, and
 * ImageCache.getBitmap starts it only on a cache miss. doInBackground decodes the asset and stores
 * it in the shared cache, and onPostExecute puts it on the view.
 */
package com.mivorio.dev918542.app1052682;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset off the main thread and caches it. The image is set only while the view's tag
 * is still that path, so a recycled view never shows another item's image.
 */
final class ThumbnailLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

    /**
     * Weak, so a pending decode does not keep the view of a closed screen alive.
     */
    private final WeakReference<ImageView> viewRef;
    private final String path;
    private final Resources resources;
    private final ImageCache imageCache;

    ThumbnailLoadTask(ImageView view, String path) {
        this.viewRef = new WeakReference<>(view);
        this.path = path;
        this.resources = view.getResources();
        this.imageCache = ImageCache.getInstance(view.getContext());
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        // try-with-resources closes the asset stream on every path; an asset that cannot be opened
        // or decoded yields null, and nothing is cached.
        try (InputStream in = resources.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            // Cached even if the view is gone by now, so the next request for this path skips
            // decoding.
            imageCache.put(path, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView view = viewRef.get();
        if (drawable != null && view != null && path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
