/*
 * Tests the photos' long-press menu under Robolectric, once for each of the two galleries. Each
 * gallery is started from the intent LauncherTest.tap gives, and the context menu of one grid cell
 * is built and fired for the wanted action. The wallpaper tests check the copy saved under
 * Pictures, the attach-data chooser or the direct setStream fallback, the toast sent on wallpaper
 * change, and the permission and rationale paths. The share test checks the send chooser and reads
 * the photo back through the provider. Saved copies and recorded inserts, starts and toasts carry
 * over from one gallery to the next, so the loops delete copies and drain started activities.
 */
package com.WeltaRel.HappyBirthdayCousin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.IWallpaperManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The long-press menu of a photo, in each gallery: set as wallpaper (1) and share (3).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoMenuTest.WallpaperManagerShadow.class)
public class PhotoMenuTest {

    /**
     * Robolectric's own WallpaperManager shadow names a class that SDK 35 lacks and cannot load;
     * this one keeps the stream that is set.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperManagerShadow {
        /**
         * Holds every byte of the last stream given to setStream, kept static so the test reads it
         * through the class without the manager instance.
         */
        static byte[] wallpaper;

        /**
         * Replaces the framework constructor with an empty body, so building a WallpaperManager
         * needs none of these arguments.
         */
        @Implementation
        protected void __constructor__(IWallpaperManager service, Context context, Handler handler) {
        }

        @Implementation
        protected void setStream(InputStream stream) throws IOException {
            // Drains the stream to its end, so the test can compare the whole photo file.
            wallpaper = stream.readAllBytes();
        }
    }

    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String[] FOLDERS = {"Gallery97688/gallery_1/", "Gallery225352/gallery_2/"};
    /**
     * Menu group ids, not item ids: select fires every item whose group id matches.
     */
    private static final int WALLPAPER = 1;
    private static final int SHARE = 3;

    private final Application app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private static Activity openGallery(int gallery) throws Exception {
        // The component class name in the launcher intent is loaded by reflection, so the gallery
        // activity is built with the same intent a tap would start.
        Intent intent = LauncherTest.tap(gallery);
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, so the grid is laid
        // out before select asks for view holders.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void select(Activity gallery, int position, int action) throws Exception {
        RecyclerView recycler = GalleryTest.grid(gallery);
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        // Builds the menu as a long press would; the cell at this position must be laid out, or
        // the view holder is null.
        recycler.findViewHolderForAdapterPosition(position).itemView.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == action) {
                // If no item has the group id, nothing fires and no assertion runs here.
                assertTrue(gallery.onContextItemSelected(menu.getItem(i)));
            }
        }
    }

    private byte[] photo(int gallery, int position) throws Exception {
        // Positions are zero-based and asset names one-based: gallery 0, position 1 opens
        // Gallery97688/gallery_1/photo_2.jpg.
        try (InputStream in = app.getAssets().open(FOLDERS[gallery] + "photo_" + (position + 1) + ".jpg")) {
            return in.readAllBytes();
        }
    }

    private static File copy(String name) {
        // Saved copies live in Pictures/Happy Birthday Cousin on external storage.
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Happy Birthday Cousin"), name);
    }

    private static byte[] read(File file) throws Exception {
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    private static void deleteCopies() {
        // copy("") is the folder itself; listFiles gives null if it was never created, so this is
        // only called after a save. Clearing it lets the next gallery's first save be named
        // wallpaper.jpg again.
        for (File file : copy("").listFiles()) {
            file.delete();
        }
    }

    @Test
    public void wallpaperSavesACopyAndOffersItToTheSetAsChooser() throws Exception {
        shadowOf(app).grantPermissions(PERMISSION);
        for (int gallery = 0; gallery < 2; gallery++) {
            Activity activity = openGallery(gallery);
            select(activity, 1, WALLPAPER);
            // The first save of a photo is named wallpaper.jpg.
            assertArrayEquals(photo(gallery, 1), read(copy("wallpaper.jpg")));

            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            assertEquals("image/*", attach.getType());
            // Dropping the last path segment of the data URI must leave the external images URI,
            // so the chooser points at a new row in the images table.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), attach.getData().toString()
                    .substring(0, attach.getData().toString().lastIndexOf('/')));
            // Each gallery pass saves twice, one insert per save, and inserts stay recorded across
            // passes, so gallery 1's first row is at index 2.
            ContentValues row = shadowOf(app.getContentResolver()).getInsertStatements().get(gallery * 2).getContentValues();
            assertEquals(copy("wallpaper.jpg").getAbsolutePath(), row.getAsString(MediaStore.Images.ImageColumns.DATA));

            select(activity, 1, WALLPAPER);
            // wallpaper.jpg already exists, so the second save gets wallpaper1.jpg instead of
            // overwriting it.
            assertArrayEquals(photo(gallery, 1), read(copy("wallpaper1.jpg")));
            // Drains the second chooser so the next pass reads only its own start.
            shadowOf(activity).getNextStartedActivity();
            deleteCopies();
        }
    }

    @Test
    public void withoutAChooserTheWallpaperIsSetAndTheToastShowsOnce() throws Exception {
        shadowOf(app).grantPermissions(PERMISSION);
        // With activity checking on, a start that no activity resolves throws, so the app falls
        // back to setting the wallpaper itself.
        shadowOf(app).checkActivities(true);
        for (int gallery = 0; gallery < 2; gallery++) {
            Activity activity = openGallery(gallery);
            select(activity, 0, WALLPAPER);
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertArrayEquals(photo(gallery, 0), WallpaperManagerShadow.wallpaper);

            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            // Idling the main looper delivers the broadcast to its receiver.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            // Toasts add up across passes, so one toast per gallery gives gallery + 1, which
            // proves the second broadcast showed none.
            assertEquals(gallery + 1, ShadowToast.shownToastCount());
            deleteCopies();
        }
    }

    @Test
    public void withoutPermissionTheRequestDecides() throws Exception {
        for (int gallery = 0; gallery < 2; gallery++) {
            Activity activity = openGallery(gallery);
            select(activity, 2, WALLPAPER);
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // Request code 2 is the one the app uses for the storage permission.
            assertEquals(2, request.requestCode);
            assertArrayEquals(new String[]{PERMISSION}, request.requestedPermissions);
            // Drains any start recorded before the result so the next checks see only what the
            // result causes.
            shadowOf(activity).getNextStartedActivity();

            // On denial, nothing is saved and nothing is started.
            activity.onRequestPermissionsResult(2, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_DENIED});
            assertFalse(copy("wallpaper.jpg").exists());
            assertNull(shadowOf(activity).getNextStartedActivity());

            // On grant, the pending save of position 2 goes ahead with the same photo.
            activity.onRequestPermissionsResult(2, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_GRANTED});
            assertArrayEquals(photo(gallery, 2), read(copy("wallpaper.jpg")));
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
            deleteCopies();
        }
    }

    @Test
    public void onlyTheRationaleDialogsPositiveButtonRequests() throws Exception {
        // Permission is never granted in this test, so every select reaches the rationale check,
        // and the dialog shows before any request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        for (int gallery = 0; gallery < 2; gallery++) {
            Activity activity = openGallery(gallery);
            select(activity, 0, WALLPAPER);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.file_save_permission_request), shadowOf(dialog).getMessage());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Idles the main looper so anything the click posts runs before the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(activity).getLastRequestedPermission());

            select(activity, 0, WALLPAPER);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        }
    }

    @Test
    public void shareOffersTheAssetThroughTheProvider() throws Exception {
        for (int gallery = 0; gallery < 2; gallery++) {
            Activity activity = openGallery(gallery);
            select(activity, 1, SHARE);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The URI is the provider authority followed by the asset path, so position 1 gives
            // photo_2.jpg.
            assertEquals("content://com.WeltaRel.HappyBirthdayCousin.provider.FileAssetProvider/" + FOLDERS[gallery]
                    + "photo_2.jpg", uri.toString());

            assertEquals("image/jpeg", app.getContentResolver().getType(uri));
            // The resolver reaches the provider through this URI, and its bytes must equal the
            // asset's own.
            try (InputStream in = app.getContentResolver().openInputStream(uri)) {
                assertArrayEquals(photo(gallery, 1), in.readAllBytes());
            }
        }
    }
}
