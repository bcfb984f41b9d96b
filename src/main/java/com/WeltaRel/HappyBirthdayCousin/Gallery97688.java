/*
 * Shows a grid of photo thumbnails taken from the app's assets. A tap opens a detail activity for
 * that position, and a long press offers a context menu to set the photo as wallpaper or share it.
 * PhotoAdapter turns a string array of file names into square thumbnails whose size onCreate
 * derives from the display. A wallpaper request first passes a write-storage permission check,
 * either directly or through onRequestPermissionsResult, before setWallpaper runs. setWallpaper
 * either copies the asset into public storage and offers its MediaStore URI to a "set as" chooser,
 * or streams the asset straight into WallpaperManager. wallpaperPending links those direct writes
 * to WallpaperSetReceiver, which shows a success toast when the system reports the wallpaper
 * changed.
 */
package com.WeltaRel.HappyBirthdayCousin;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 *
 * Activity which displays the index of photos
 *
 */

public class Gallery97688 extends AndromoActivity implements ItemClickListener {

    /**
     * Read once at class load and also read by PhotoViewHolder, which adds the wallpaper menu item
     * and the long-press listener only while it is true.
     */
    private static boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
    /**
     * Static so the nested PhotoViewHolder can read it when building the context menu.
     */
    private static boolean shareEnabled = true;
    private static AndromoActivity.ThemeChecker themeChecker = new AndromoActivity.ThemeChecker();
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * -1 means the theme colour has not been resolved yet; onCreate fills it on first creation.
     */
    int themeColor = -1;
    /**
     * Request code sent with the write-storage permission request; onRequestPermissionsResult acts
     * only on the value 2 set in onContextItemSelected.
     */
    int permissionRequestCode;
    /**
     * Adapter position kept across the permission dialog, so the grant callback knows which photo
     * to apply.
     */
    private int pendingPosition;
    private int lastIndex = -1;
    /**
     * True only between a direct WallpaperManager write and the next wallpaper-changed broadcast,
     * so the receiver toasts only for changes this activity made that way.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Computed in onCreate from the display; also passed to the adapter as the square thumbnail
     * size.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 1 selects a GridLayoutManager plus spacing decoration; 0 or any other value selects a
     * vertical list.
     */
    private int layoutType = 1;

    public Gallery97688() {
    }

    private Uri saveImage(int position, boolean isWallpaper) {
        Uri photoUri = null;
        String filePath = getAssetPath(position);
        if (!"".equals(filePath)) {
            photoUri = Uri.parse(filePath);
        } else {
            return null;
        }

        if (photoUri != null) {
            String fileName = photoUri.getLastPathSegment();
            String extension = fileName.substring(fileName.lastIndexOf("."));

            if (isWallpaper) {
                if (fileName == null || "".equals(fileName)) {
                    fileName = "wallpaper";
                    extension = ".jpg";
                } else {
                    extension = fileName.substring(fileName.lastIndexOf("."));
                    fileName = "wallpaper";
                }
            } else {
                if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }
            }

            File storageDir;
            // getExternalStoragePublicDirectory exists from API 8; older builds assemble the same
            // Pictures path by hand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Happy Birthday Cousin");
            } else {
                storageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Happy Birthday Cousin");
            }

            // The folder is created on the first save; later saves reuse it.
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            String path = storageDir.getAbsolutePath();
            String uniqueFileName;
            if (path != null) {
                uniqueFileName = uniqueFileName(path, fileName, extension);
            } else {
                uniqueFileName = null;
            }

            Uri uri;
            File file;
            if (uniqueFileName != null) {
                uri = Uri.parse(uniqueFileName);
                if (uri != null) {
                    file = new File(uri.getPath());
                } else {
                    file = null;
                }
            } else {
                file = null;
                uri = null;
            }
            if (file != null) {
                try {
                    // AssetManager.openFd throws IOException for assets stored compressed in the
                    // APK, which lands in the catch below and yields null.
                    AssetFileDescriptor asset = getResources().getAssets().openFd(filePath);
                    copyAssetToFile(asset, file);
                    // The scan broadcast lets gallery apps index the new file; getMediaStoreUri
                    // looks the file up in the same index later.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(mediaScanIntent);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            return uri;

        }

        return null;
    }

    private static Uri getMediaStoreUri(Context context, File file) {
        String path = file.getAbsolutePath();
        Uri uri = null;
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID},
                MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, path);
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return uri;
    }

    private static String uniqueFileName(String path, String filename, String extension) {
        String baseName = filename;
        filename = baseName + extension;

        File test = new File(path, filename);
        int index = 0;
        while (test.exists()) {
            index++;
            filename = baseName + index + extension;
            test = new File(path, filename);
        }

        return "file://" + path + File.separator + filename;
    }

    /**
     * Copies in 8 KB chunks until read returns -1. Errors are printed and rethrown so saveImage
     * skips the media scan and returns null, and an error while closing is rethrown too.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File file) throws IOException {
        byte[] buffer = new byte[8192];
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(asset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));

            int numBytes = 0;
            while (true) {
                numBytes = in.read(buffer);
                if (numBytes == -1) {
                    break;
                }
                out.write(buffer, 0, numBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a position to an asset path under the gallery folder, using the photo_files array; an
     * empty entry yields "", which every caller treats as "no image". Positions come from the
     * adapter, which counts photo_index_files, so the two arrays are expected to share order and
     * length; an index outside photo_files throws ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int index) {
        Resources resources = this.getResources();
        String[] photos = resources.getStringArray(R.array.Gallery97688_photo_files);
        if (!"".equals(photos[index])) {
            return "Gallery97688/gallery_1/" + photos[index];
        } else {
            return "";
        }
    }

    /**
     * Picks the wallpaper route. From Gingerbread on, or when CompatHelper asks for the chooser,
     * it goes through setImageAsWallpaper; otherwise it streams the asset straight into
     * WallpaperManager.
     */
    private void setWallpaper(int index) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || CompatHelper.useChooserForWallpaper()) {
                setImageAsWallpaper(index);
            } else {
                String filePath = getAssetPath(index);
                if (!"".equals(filePath)) {
                    try (InputStream stream = getResources().getAssets().open(filePath)) {
                        // Set before setStream so the wallpaper-changed broadcast that follows
                        // finds the flag true; the catch clears it so a later unrelated change
                        // shows no success toast.
                        this.wallpaperPending = true;
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        wpm.setStream(stream);
                        this.getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Saves a copy, resolves its MediaStore URI and offers it through an ACTION_ATTACH_DATA
     * chooser, leaving the choice of wallpaper app to the user. This route never sets
     * wallpaperPending, so the receiver shows no toast for it. If no activity can take the
     * chooser, it falls back to CompatHelper's wallpaper screen or, failing that, to a direct
     * WallpaperManager write.
     */
    private void setImageAsWallpaper(int index) {
        if (wallpaperEnabled) {
            String filePath = getAssetPath(index);
            if (!"".equals(filePath)) {
                Uri uri = saveImage(index, Gallery97688.wallpaperEnabled);
                if (uri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File mediaFile = new File(uri.getPath());
                Uri mediaUri = getMediaStoreUri(this, mediaFile);
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let whichever app is picked open the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (CompatHelper.hasWallpaperFallback()) {
                            CompatHelper.startWallpaperFallback(this);
                        } else {
                            // try the older method
                            try {
                                if (!"".equals(filePath)) {
                                    try (InputStream stream = getResources().getAssets().open(filePath)) {
                                        this.wallpaperPending = true;
                                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                                        wpm.setStream(stream);
                                        this.getActivityTitleForAnalytics();
                                    } catch (IOException e1) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e2) {
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPhotoClick(int position) {
        Class<?> contentClass;
        try {
            // The detail activity is looked up by name at runtime; if it is not on the class path,
            // the tap is ignored.
            contentClass = Class.forName("com.WeltaRel.HappyBirthdayCousin.Gallery97688_Content");
        } catch (ClassNotFoundException e) {
            return;
        }

        Intent intent = new Intent(this, contentClass);
        // CLEAR_TOP together with the "index_position" extra reopens the detail screen at the
        // tapped photo.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("index_position", position);
        ActivityLauncher.launch(this, intent);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Gallery97688_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Up navigation to the parent screen is offered only under the material theme.
     */
    @Override
    protected boolean isParentReachable() {
        return themeChecker.isTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        int index = item.getItemId();

        // Menu items carry the adapter position as item id and the action as group id (1
        // wallpaper, 3 share), matching menu.add in PhotoViewHolder. An id of NO_POSITION, a holder
        // no longer bound, falls through to the superclass.
        if (index != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Must match the case 2 branch in onRequestPermissionsResult, which
                        // resumes the request using pendingPosition.
                        this.permissionRequestCode = 2;
                        this.pendingPosition = index;
                        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            // True after an earlier denial: a prompt explains why saving files is
                            // needed before asking again.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String promptMessage = getString(R.string.file_save_permission_request);
                                // Only BUTTON_POSITIVE sends the permission request; any other
                                // button closes the prompt without asking, and nothing is set.
                                DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery97688.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery97688.this.permissionRequestCode);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                };

                                new android.support.v7.app.c.a(this).b(promptMessage)
                                        .a(okClickListener)
                                        .b(okClickListener)
                                        .a()
                                        .show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.permissionRequestCode);
                            }
                        } else {
                            // Permission already held, so the wallpaper is set at once without a
                            // callback.
                            this.setWallpaper(index);
                        }
                    }

                    return true;

                case 2:
                    // Group 2 is never added by PhotoViewHolder; it is consumed here without
                    // action.
                    return true;

                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");

                            String uriString = "content://com.WeltaRel.HappyBirthdayCousin.provider.FileAssetProvider/";
                            String filePath = getAssetPath(index);
                            if (!"".equals(filePath)) {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uriString + filePath));
                                shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
                            } else {
                                // An empty asset entry cancels the share, and no chooser appears.
                                shareIntent = null;
                            }
                        }

                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }

                    return true;
            }

        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before the rest of setup; onDestroy unregisters it.
        this.registerReceiver(this.wallpaperReceiver, filter);

        if (this.themeColor == -1) {
            this.themeColor = ResourceHelper.getThemeColor(this);
        }

        this.setToolbarTitle(R.string.Gallery97688_activity_title);

        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {

            WindowManager w = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display d = w.getDefaultDisplay();

            // A third of the shorter screen side gives similar thumbnail sizes in both
            // orientations. The column count is then rounded up and the width recomputed so the
            // columns span the screen. On 1000×1800: min(333,600)=333, 1000/333=3, 3<3.003 so 4
            // columns, width 1000/4=250. On 1080×1920: 360, exactly 3 columns of 360.
            this.columnWidth = Math.min(d.getWidth() / 3, d.getHeight() / 3);
            this.columnCount = d.getWidth() / columnWidth;

            if (columnCount < (double) d.getWidth() / columnWidth) {
                columnCount++;
            }
            columnWidth = d.getWidth() / columnCount;

            this.recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }


            this.recyclerView.setLayoutManager(this.layoutManager);
            // The adapter receives columnWidth as the thumbnail edge, so each grid cell is roughly
            // one square column wide.
            this.adapter = new PhotoAdapter(this, this.columnWidth, this);
            if (this.layoutType == 1) {
                // Spacing of 4.0 is added only in grid mode; the list layout gets none.
                RecyclerView.ItemDecoration decoration = new SpacingDecoration(this, 4.0F);
                this.recyclerView.addItemDecoration(decoration);
            }

            this.recyclerView.setAdapter(this.adapter);
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // Loaded here and again in onDelayedAdLoad, which reloads into the same container.
        AdBanner.loadBanner(this, adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdBanner.loadBanner(this, adLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Code 2 is the wallpaper request from onContextItemSelected; the wallpaper is set only when
     * the first result is a grant, and a denial does nothing. Other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setWallpaper(this.pendingPosition);
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Supplies one square thumbnail per entry of photo_index_files, loading each from the same
     * gallery asset folder that getAssetPath uses. thumbSize fixes every thumbnail's width and
     * height, and clickListener receives taps from every holder.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        int arrayRes;
        String[] photoFiles;
        Resources resources;
        private ImageLoader imageLoader = null;
        private final LayoutInflater inflater;
        private int thumbSize;
        private ItemClickListener clickListener;

        public PhotoAdapter(Context context, int thumbSize, ItemClickListener onClickListener) {
            this.arrayRes = R.array.Gallery97688_photo_index_files;

            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(arrayRes);
            this.thumbSize = thumbSize;
            this.clickListener = onClickListener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            if (photoHolder != null && photoHolder.thumbnail != null) {

                // The tag records the path this recycled view is now bound to. It is cleared only
                // when the loader returns a cached drawable that is set directly; otherwise the
                // ImageLoadTask built for this view and path is what was handed to the loader.
                String imagePath = "Gallery97688/gallery_1/" + this.photoFiles[position];
                ImageLoadTask imageLoadTask = new ImageLoadTask(photoHolder.thumbnail, imagePath);
                photoHolder.thumbnail.setTag(imagePath);
                BitmapDrawable cachedBitmap = imageLoader.loadImage(imagePath, imageLoadTask);
                if (cachedBitmap != null) {
                    photoHolder.thumbnail.setImageDrawable(cachedBitmap);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(itemView, thumbSize, clickListener);
        }

        /**
         * Holds one thumbnail view and forwards taps and long presses to the activity. The context
         * menu listener is attached only when wallpaper or share is enabled, so a long press never
         * opens an empty menu.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private ItemClickListener listener;

            public PhotoViewHolder(View itemView, int thumbSize, ItemClickListener clickListener) {
                super(itemView);
                this.listener = clickListener;

                itemView.setOnClickListener(this);
                if (Gallery97688.wallpaperEnabled || Gallery97688.shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Every thumbnail is forced to a thumbSize square regardless of the image's
                    // own proportions.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // The current adapter position, which can be NO_POSITION for a holder being
                    // rebound, is passed on as is.
                    final int position = getAdapterPosition();
                    listener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position goes in as the item id and the action as the group id (1 wallpaper,
                // 3 share); onContextItemSelected reads both back.
                int index = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery97688.wallpaperEnabled) {
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery97688.shareEnabled) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Inner class, so it can read and clear the activity's wallpaperPending. It shows the success
     * toast once per direct write, then clears the flag; changes made through the chooser or by
     * other apps, which leave the flag false, show nothing.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {

        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery97688.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery97688.this.wallpaperPending = false;
            }

        }
    }
}
