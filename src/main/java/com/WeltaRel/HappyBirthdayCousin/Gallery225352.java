/*
 * Shows a grid of gallery images stored in the app's assets and offers two actions on them: a tap
 * opens a detail screen, and a long press opens a context menu to set the image as wallpaper or to
 * share it. For wallpaper, the context menu handler first checks for the storage write permission;
 * the chosen position is kept in pendingItemPosition so it survives the asynchronous permission
 * request. setAsWallpaper then either sets the wallpaper directly from the asset stream or hands
 * off to launchSetAsIntent. That method copies the asset into the public Pictures folder, resolves
 * a MediaStore uri for the copy and opens a "set as" chooser. The wallpaperPending flag is shared
 * with WallpaperChangedReceiver, which is registered in onCreate and unregistered in onDestroy, so
 * that a success toast appears only after a direct set.
 */
package com.WeltaRel.HappyBirthdayCousin;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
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

public class Gallery225352 extends AndromoActivity implements ItemClickListener
{
    /**
     * Read once when the class loads; when false, the wallpaper context item is not added and both
     * wallpaper methods return at once.
     */
    private static boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;

    private static AndromoActivity.ThemeChecker themeChecker = new AndromoActivity.ThemeChecker();

    /**
     * -1 means "not resolved yet"; onCreate replaces it with the theme colour only while it still
     * holds this value.
     */
    int themeColor = -1;

    /**
     * Adapter position of the image waiting for a wallpaper action, kept across the permission
     * request so onRequestPermissionsResult can act on it.
     */
    private int pendingItemPosition;
    /**
     * Set to 2 before a permission request so the rationale dialog's callback uses the same code
     * that onRequestPermissionsResult handles.
     */
    int permissionRequestCode;

    private int lastSelectedIndex = -1;
    /**
     * True only between a direct WallpaperManager set and the next WALLPAPER_CHANGED broadcast; it
     * is cleared on failure so an unrelated later change shows no success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();

    private Uri exportImage(int position, boolean isForWallpaper)
    {
        String assetFileName = getPhotoPath(position);
        if (!"".equals(assetFileName))
        {
            Uri assetUri = Uri.parse(assetFileName);
            if (assetUri != null)
            {
                String fileNameFull = assetUri.getLastPathSegment();
                String fileName = fileNameFull;
                // The extension includes the dot: "cake.png" gives ".png".
                String fileExtension = fileNameFull.substring(fileNameFull.lastIndexOf("."));

                if (isForWallpaper)
                {
                    if (fileNameFull != null && !"".equals(fileNameFull))
                    {
                        fileName = "wallpaper";
                        fileExtension = fileNameFull.substring(fileNameFull.lastIndexOf("."));
                    }
                    else
                    {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                }
                else if (fileNameFull == null || "".equals(fileNameFull))
                {
                    fileName = "image";
                    fileExtension = ".jpg";
                }

                final File directory;
                // From API 8 the platform's public Pictures directory is used; older releases
                // build the same path by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Happy Birthday Cousin");
                }
                else
                {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                            File.separator + "Happy Birthday Cousin");
                }

                // Creates the folder and any missing parents so the FileOutputStream in copyStream
                // has a directory to write into.
                if (!directory.exists())
                {
                    directory.mkdirs();
                }

                String filePath = directory.getAbsolutePath();
                if (filePath != null)
                {
                    filePath = uniqueFilePath(filePath, fileName, fileExtension);
                }

                Uri imageUri = null;
                File destFile = null;
                if (filePath != null)
                {
                    imageUri = Uri.parse(filePath);
                    if (imageUri != null)
                    {
                        destFile = new File(imageUri.getPath());
                    }
                }
                if (destFile != null)
                {
                    try
                    {
                        // AssetFileDescriptor access only works for assets stored uncompressed in
                        // the package; a compressed asset makes openFd throw an IOException, which
                        // ends in a null return.
                        AssetFileDescriptor srcFd = getResources().getAssets().openFd(assetFileName);
                        copyStream(srcFd, destFile);

                        // Scanning is asynchronous, so the MediaStore row may not exist yet when
                        // getMediaUriForFile runs; that method inserts a row itself when its query
                        // finds none.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
                        sendBroadcast(mediaScanIntent);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        return null;
                    }
                }

                return imageUri;
            }
        }

        return null;
    }

    /**
     * Finds the MediaStore image row whose DATA column equals the file's absolute path and returns
     * its content uri, for example id 42 gives EXTERNAL_CONTENT_URI plus "/42". If no row matches
     * but the file exists, it inserts a row holding only DATA and returns the new uri. It returns
     * null when the file is absent or the insert fails.
     */
    private static Uri getMediaUriForFile(Context context, File file)
    {
        final String imageFilePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] { imageFilePath }, null);
        if (cursor != null && cursor.moveToFirst())
        {
            // The projection holds only _ID, so this index is 0; the id is read as an int.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        // The cursor is also closed on the no-match path, before a possible insert.
        if (cursor != null)
        {
            cursor.close();
        }
        if (file.exists())
        {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, imageFilePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        else
        {
            return null;
        }
    }

    private static String uniqueFilePath(String folderPath, String fileName, String fileExtension)
    {
        String testFileName = fileName + fileExtension;
        File testFile = new File(folderPath, testFileName);

        int i = 0;
        while (testFile.exists())
        {
            i++;
            testFileName = fileName + i + fileExtension;
            testFile = new File(folderPath, testFileName);
        }

        return "file://" + folderPath + File.separator + testFileName;
    }

    /**
     * Copies the asset's bytes into dest through buffered streams in 8 KB chunks. Any IOException
     * is printed and rethrown so exportImage can return null, and both streams are closed in the
     * finally block.
     */
    private static void copyStream(AssetFileDescriptor src, File dest) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try
        {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));

            int count;
            // read returns -1 at the end of the stream; only count bytes are written because the
            // last chunk is usually shorter than the buffer.
            while ((count = in.read(buf)) != -1)
            {
                out.write(buf, 0, count);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }

                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps an adapter position to an asset path under "Gallery225352/gallery_2/". An empty array
     * entry yields "", which every caller treats as "no image". Positions are taken to line up
     * with the thumbnail array the adapter uses.
     */
    private String getPhotoPath(int position)
    {
        String[] galleryFileNames = getResources().getStringArray(R.array.Gallery225352_photo_files);
        if (!"".equals(galleryFileNames[position]))
        {
            return "Gallery225352/gallery_2/" + galleryFileNames[position];
        }
        return "";
    }

    /**
     * Uses the chooser route on API 9 and later, or when CompatHelper asks for it. Otherwise it
     * streams the asset straight into WallpaperManager, and the receiver then reports success.
     */
    private void setAsWallpaper(int requestedPosition)
    {
        if (!wallpaperEnabled)
        {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ||
                CompatHelper.useChooserForWallpaper())
        {
            launchSetAsIntent(requestedPosition);
        }
        else
        {
            String imageFileName = getPhotoPath(requestedPosition);
            if (!"".equals(imageFileName))
            {
                // The flag is raised before setStream so that the WALLPAPER_CHANGED broadcast
                // caused by the call finds it set; try-with-resources closes the asset stream in
                // both outcomes.
                try (InputStream in = getResources().getAssets().open(imageFileName))
                {
                    wallpaperPending = true;
                    WallpaperManager wm = WallpaperManager.getInstance(this);
                    wm.setStream(in);
                    getActivityTitleForAnalytics();
                }
                catch (IOException e)
                {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Exports the image as a wallpaper-named file, turns its path into a MediaStore content uri
     * and offers it through an ACTION_ATTACH_DATA chooser. wallpaperEnabled is true whenever the
     * export runs, because of the early return, so the file is always named "wallpaper...". When
     * no MediaStore uri can be found or made, nothing further happens.
     */
    private void launchSetAsIntent(int requestedPosition)
    {
        if (!wallpaperEnabled)
        {
            return;
        }

        String imageFileName = getPhotoPath(requestedPosition);
        if (!"".equals(imageFileName))
        {
            Uri fileUri = exportImage(requestedPosition, wallpaperEnabled);
            if (fileUri == null)
            {
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                return;
            }
            Uri mediaUri = getMediaUriForFile(this, new File(fileUri.getPath()));
            if (mediaUri != null)
            {
                Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                setAsIntent.setDataAndType(mediaUri, "image/*");
                // The MIME type is given both as the intent type and as a "mimeType" extra.
                setAsIntent.putExtra("mimeType", "image/*");
                setAsIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                Intent chooserIntent = Intent.createChooser(setAsIntent,
                        getString(R.string.set_as_chooser_title));
                // FLAG_ACTIVITY_NEW_TASK lets the chooser's target start in its own task.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();
                try
                {
                    startActivity(chooserIntent);
                    return;
                }
                catch (ActivityNotFoundException e)
                {
                    // no activity handles "set as"; fall back to setting the wallpaper directly
                    if (CompatHelper.hasWallpaperFallback())
                    {
                        // CompatHelper's own fallback takes priority; the direct WallpaperManager
                        // set below runs only when it reports none.
                        CompatHelper.startWallpaperFallback(this);
                        return;
                    }

                    try
                    {
                        if (!"".equals(imageFileName))
                        {
                            try (InputStream in = getResources().getAssets().open(imageFileName))
                            {
                                // Same direct-set sequence as in setAsWallpaper: flag first, then
                                // setStream, with the flag cleared and a failure toast on
                                // IOException.
                                wallpaperPending = true;
                                WallpaperManager wm = WallpaperManager.getInstance(this);
                                wm.setStream(in);
                                getActivityTitleForAnalytics();
                            }
                            catch (IOException e1)
                            {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    catch (NullPointerException e1)
                    {
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Resolves the detail activity class by name at run time and silently does nothing if it
     * cannot be loaded. The clicked position travels in the "index_position" extra, and CLEAR_TOP
     * reuses an existing instance of the activity in the back stack instead of stacking another.
     */
    @Override
    public final void onPhotoClick(int position)
    {
        Class<?> detailActivity;
        try
        {
            detailActivity = Class.forName("com.WeltaRel.HappyBirthdayCousin.Gallery225352_Content");
        }
        catch (ClassNotFoundException e)
        {
            return;
        }

        Intent detailIntent = new Intent(this, detailActivity);
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        detailIntent.putExtra("index_position", position);
        ActivityLauncher.launch(this, detailIntent);
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery225352_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    /**
     * Parent screens come from the activity_000_classes string array.
     */
    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    /**
     * The parent screen counts as reachable only under the "material" theme, as ThemeChecker
     * reports.
     */
    @Override
    protected boolean isParentReachable()
    {
        return themeChecker.isTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // The item id carries the adapter position and the group id selects the action (1
        // wallpaper, 3 share), matching how onCreateContextMenu adds the items. NO_POSITION is
        // passed on to the superclass.
        final int position = item.getItemId();
        if (position == RecyclerView.NO_POSITION)
        {
            return super.onContextItemSelected(item);
        }

        boolean handled = true;
        switch (item.getGroupId())
        {
            case 1: // wallpaper
                // The request code and position are stored before the permission check, so both
                // the granted branch and a later permission result act on the same item.
                if (wallpaperEnabled)
                {
                    permissionRequestCode = 2;
                    pendingItemPosition = position;
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    {
                        // When a rationale is due, a dialog explains why the permission is needed,
                        // and the request is sent only if the positive button is pressed.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        {
                            String permissionRationale = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener onOk = new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    if (which == DialogInterface.BUTTON_POSITIVE)
                                    {
                                        ActivityCompat.requestPermissions(Gallery225352.this,
                                                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                                    }
                                }
                            };

                            new android.support.v7.app.c.a(this).b(permissionRationale).a(onOk).b(onOk).a().show();
                        }
                        else
                        {
                            // No rationale needed: request at once; a grant arrives in
                            // onRequestPermissionsResult with code 2, which then sets the
                            // wallpaper.
                            ActivityCompat.requestPermissions(this,
                                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
                        }
                        // Leaves the switch without setting anything; the wallpaper step waits for
                        // the permission result.
                        break;
                    }
                    else
                    {
                        // Permission already held, so the wallpaper is set right away.
                        setAsWallpaper(pendingItemPosition);
                    }
                }
                break;
            // onCreateContextMenu adds no group 2 item; this case just reports the item as
            // handled.
            case 2:
                break;
            case 3: // share
                Intent shareIntent = null;
                if (shareEnabled)
                {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");

                    String imageFileName = getPhotoPath(position);
                    if (!"".equals(imageFileName))
                    {
                        shareIntent.putExtra(Intent.EXTRA_STREAM,
                                Uri.parse("content://com.WeltaRel.HappyBirthdayCousin.provider.FileAssetProvider/"
                                        + imageFileName));
                        shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                    }
                    else
                    {
                        shareIntent = null;
                    }
                }

                if (shareIntent != null)
                {
                    startActivity(shareIntent);
                }
                break;
            default:
                handled = super.onContextItemSelected(item);
                break;
        }

        return handled;
    }

    /**
     * Created in onCreate only when the layout contains R.id.recycler.
     */
    protected RecyclerView recyclerView;

    /**
     * Both are computed in onCreate from the display width; they stay 0 if the recycler is
     * missing.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing; 0 or any other value selects a plain vertical list.
     */
    private int layoutMode = 1;
    RecyclerView.LayoutManager layoutManager;
    GalleryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        // The theme colour is resolved only once, on first creation.
        if (themeColor == -1)
        {
            themeColor = ResourceHelper.getThemeColor(this);
        }

        setToolbarTitle(R.string.Gallery225352_activity_title);

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null)
        {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();

            // Starts from a third of the shorter screen side, rounds the column count up, then
            // shrinks thumbnails to fill the width. For 1080x1920: min(360, 640) = 360, 1080/360 =
            // 3 columns, size 360. For 1920x1080: size 360, 1920/360 = 5, but 5 < 5.33 so 6
            // columns, and the size becomes 1920/6 = 320.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < (double) display.getWidth() / thumbnailSize)
            {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);
            // A linear list ignores columnCount; only the grid uses it.
            switch (layoutMode)
            {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            adapter = new GalleryAdapter(this, thumbnailSize, this);

            // The 4f spacing decoration is added in grid mode only.
            if (layoutMode == 1)
            {
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4f));
            }
            recyclerView.setAdapter(adapter);
        }

        // Banner loaded at creation and again from onDelayedAdLoad into the same container.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdBanner.loadBanner(this, contentAdLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdBanner.loadBanner(this, contentAdLayout);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Matches the registration in onCreate; unregistering a receiver that is not registered
        // would throw.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 2:
                // grantResults can be empty when the request is interrupted, so the length is
                // checked before index 0; a denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    setAsWallpaper(pendingItemPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    protected void setContentView()
    {
        // Supplies the layout whose recycler and ad container onCreate looks up.
        setContentView(R.layout.photo_index_main);
    }

    /**
     * An inner class so it can read and clear the activity's wallpaperPending. Only direct
     * WallpaperManager sets raise the flag, so a wallpaper chosen through the "set as" chooser, or
     * changed by another app, shows no toast here.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

    }

    /**
     * Feeds the grid from the photo_index_files string array: one item per entry, each bound to a
     * square thumbnail loaded through the shared ImageLoader. Clicks and context menus are passed
     * from each view holder to the ItemClickListener given at construction.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter
    {
        private final LayoutInflater inflater;
        private ImageLoader imageCache = null;

        Resources resources;
        /**
         * A different array from the one getPhotoPath reads; item positions in the two arrays are
         * expected to match.
         */
        int photoFilesArrayId = R.array.Gallery225352_photo_index_files;
        String[] photoFiles;
        private ItemClickListener itemClickListener;
        private int thumbnailWidth;

        public GalleryAdapter(Context context, int thumbnailWidth, ItemClickListener itemClickListener)
        {
            inflater = LayoutInflater.from(context);
            imageCache = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesArrayId);
            this.thumbnailWidth = thumbnailWidth;
            this.itemClickListener = itemClickListener;
        }

        @Override
        public final int getItemCount()
        {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder)holder;
            if (thumbnailViewHolder != null && thumbnailViewHolder.thumbnail != null)
            {
                // Same asset folder prefix that getPhotoPath uses for the full image.
                String fileName = "Gallery225352/gallery_2/" + photoFiles[position];

                ImageLoadTask task = new ImageLoadTask(thumbnailViewHolder.thumbnail, fileName);
                // The view is tagged with the file name before loading. If the cache returns a
                // drawable at once, it is shown directly and the tag is cleared; otherwise the
                // ImageLoadTask holding this view and name is left with loadImage.
                thumbnailViewHolder.thumbnail.setTag(fileName);

                BitmapDrawable d = imageCache.loadImage(fileName, task);
                if (d != null)
                {
                    thumbnailViewHolder.thumbnail.setImageDrawable(d);
                    thumbnailViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Inflating with the parent's context and attachToRoot false lets RecyclerView attach
            // the view itself.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            View v = inflater.inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailViewHolder(v, this.thumbnailWidth, itemClickListener);
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            private ItemClickListener clickListener;

            ImageView thumbnail = null;

            /**
             * Sets every thumbnail to a thumbnailWidth square. The context-menu listener is
             * registered only when wallpaper or sharing is enabled, so with both off a long press
             * shows no menu.
             */
            public ThumbnailViewHolder(View v, int thumbnailWidth, ItemClickListener clickListener)
            {
                super(v);
                this.clickListener = clickListener;
                v.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled)
                {
                    v.setOnCreateContextMenuListener(this);
                }

                thumbnail = v.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailWidth, thumbnailWidth));
                }
            }

            @Override
            public final void onClick(View view)
            {
                if (clickListener != null)
                {
                    // The current adapter position is read at click time rather than stored, so it
                    // stays correct after items shift.
                    int position = getAdapterPosition();
                    clickListener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {
                // The position is stored as the menu item id, and group ids 1 and 3 select the
                // wallpaper and share branches in onContextItemSelected.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled)
                {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled)
                {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    
}
