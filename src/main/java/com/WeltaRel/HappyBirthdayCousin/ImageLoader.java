/*
 * Creates its single loader lazily. loadImage is the only entry point: it returns a cache hit at
 * once, or on a miss starts the given task.
 */
package com.WeltaRel.HappyBirthdayCousin;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * One per app: a memory cache of decoded asset images, keyed by asset path.
 */
public final class ImageLoader {

    private static ImageLoader instance;

    final LruCache<String, BitmapDrawable> cache;

    private ImageLoader() {
        // An eighth of the heap, counted in kilobytes.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // This must use the same unit as the limit; a bitmap under 1 KB counts as 0.
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    /**
     * synchronized, so two threads cannot both create a loader; the context argument is not used.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Answers the cached image, or starts the task that decodes and caches it and answers null.
     */
    public BitmapDrawable loadImage(String path, ImageLoadTask task) {
        BitmapDrawable cached = cache.get(path);
        if (cached == null) {
            // The task runs only on a miss, and never on a hit. A new task is still needed for
            // every call, because an AsyncTask can execute only once.
            task.execute();
        }
        return cached;
    }
}
