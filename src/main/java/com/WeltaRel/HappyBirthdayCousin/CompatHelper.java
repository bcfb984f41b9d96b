/*
 * Fixed answers keep the wallpaper paths on their default route; only startWallpaperFallback does
 * any work.
 */
package com.WeltaRel.HappyBirthdayCousin;

import android.app.Activity;
import android.content.Intent;

/**
 * Device quirks of the wallpaper paths. The devices this build runs on have none: before
 * Gingerbread they set the stream directly, and when no app takes the "set as" chooser the
 * gallery sets the stream itself rather than opening the system's wallpaper picker.
 */
public final class CompatHelper {

    private CompatHelper() {
    }

    public static boolean useChooserForWallpaper() {
        return false;
    }

    public static boolean hasWallpaperFallback() {
        return false;
    }

    /**
     * Opens the system's own wallpaper picker.
     */
    public static void startWallpaperFallback(Activity activity) {
        // The chooser lets the user pick among installed wallpaper pickers, under the title
        // set_as_chooser_title.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
