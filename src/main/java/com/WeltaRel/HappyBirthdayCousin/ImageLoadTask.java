/*
 * Each instance performs one asset decode. doInBackground opens the path from assets, wraps the
 * bitmap and stores it in the shared ImageLoader cache. onPostExecute sets the image on the view
 * only if the view's tag still matches the path. Clearing the tag afterwards marks the view as
 * done, and the tests poll for that.
 */
package com.WeltaRel.HappyBirthdayCousin;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset image off the main thread and caches it. The image is set on the view only
 * while the view's tag still names that path, since a recycled view may be showing another one by
 * then.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

    private final ImageView imageView;
    private final String path;

    public ImageLoadTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        Resources resources = imageView.getResources();
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream in = resources.getAssets().open(path)) {
            BitmapDrawable drawable = new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
            // The image is cached even when the view has been retagged meanwhile, so a later
            // request for this path hits the cache.
            ImageLoader.getInstance(imageView.getContext()).cache.put(path, drawable);
            return drawable;
        } catch (IOException e) {
            e.printStackTrace();
            // A missing asset yields null, and onPostExecute then leaves the view untouched.
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null && path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
