package com.WeltaRel.HappyBirthdayCousin;

import android.app.Activity;
import android.content.Intent;

/**
 * Device quirks of the wallpaper paths. No device this build runs on needs the chooser before
 * Gingerbread, and every device has the system's own wallpaper picker to fall back on.
 */
public final class CompatHelper {

    private CompatHelper() {
    }

    public static boolean useChooserForWallpaper() {
        return false;
    }

    public static boolean hasWallpaperFallback() {
        return true;
    }

    public static void startWallpaperFallback(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
