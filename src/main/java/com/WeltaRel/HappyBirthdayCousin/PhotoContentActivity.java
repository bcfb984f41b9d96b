/*
 * Subclasses fix the asset folder, the photo list and the title. onCreate resolves the chosen
 * photo's path and shows it from the cache, or through an ImageLoadTask. The ImageView is the
 * whole content view and is created in setContentView, which AndromoActivity.onCreate calls first,
 * so photo is set before it is used here.
 */
package com.WeltaRel.HappyBirthdayCousin;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Detail screen of a gallery: shows, large, the photo at the extra "index_position" of the
 * gallery's photo_files, titled like the gallery.
 */
public abstract class PhotoContentActivity extends AndromoActivity {

    private final String assetFolder;
    private final int photoFilesRes;
    private final int titleRes;
    ImageView photo;

    protected PhotoContentActivity(String assetFolder, int photoFilesRes, int titleRes) {
        this.assetFolder = assetFolder;
        this.photoFilesRes = photoFilesRes;
        this.titleRes = titleRes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(titleRes);

        // Without the extra, the first photo is shown.
        int position = getIntent().getIntExtra("index_position", 0);
        // E.g. folder Gallery97688/gallery_1/ plus entry photo_2.jpg gives
        // Gallery97688/gallery_1/photo_2.jpg, which is also the key the loader caches under.
        String imagePath = assetFolder + getResources().getStringArray(photoFilesRes)[position];
        // Tagging before loading lets the task check, when it finishes, that the view still wants
        // this path.
        photo.setTag(imagePath);
        BitmapDrawable cachedBitmap = ImageLoader.getInstance(this).loadImage(imagePath, new ImageLoadTask(photo, imagePath));
        if (cachedBitmap != null) {
            photo.setImageDrawable(cachedBitmap);
            // Clearing the tag on a cache hit matches what the task does, so the view reads as
            // loaded either way.
            photo.setTag(null);
        }
    }

    @Override
    protected void setContentView() {
        photo = new ImageView(this);
        setContentView(photo);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(titleRes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Returning false hides the up arrow and ignores the home item on this screen.
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
