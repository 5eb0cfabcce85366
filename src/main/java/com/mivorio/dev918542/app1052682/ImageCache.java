package com.mivorio.dev918542.app1052682;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The app's one cache of decoded images, keyed by asset path and sized to an eighth of the app's
 * memory class.
 */
final class ImageCache {

    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache(Context context) {
        int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        cache = new LruCache<String, BitmapDrawable>(memoryClass * 1024 * 1024 / 8) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap().getByteCount();
            }
        };
    }

    static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * Returns the cached image, or starts the task that loads it and returns null.
     */
    BitmapDrawable getBitmap(String path, ThumbnailLoadTask task) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        cache.put(path, drawable);
    }
}
