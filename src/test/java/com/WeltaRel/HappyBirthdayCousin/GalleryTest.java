/*
 * Runs the galleries under fixed screen qualifiers and checks the column count, item count,
 * thumbnail colours and up arrow. It also checks the stale-tag rule of ImageLoadTask. ContentTest
 * reuses the helpers grid, thumbnailColour and assertColour. Because decoding runs off the main
 * thread, grid polls until every visible thumbnail has dropped its tag.
 */
package com.WeltaRel.HappyBirthdayCousin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The default screen for every test in this class; one test overrides it with a narrower screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class GalleryTest {

    /**
     * Waits for the thumbnails' decoding, off the main thread, and answers the grid.
     */
    static RecyclerView grid(android.app.Activity gallery) throws InterruptedException {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // Polls up to 200 rounds with a 10 ms sleep each, about two seconds in all, then returns
        // the grid as it stands.
        for (int tries = 0; tries < 200; tries++) {
            // Idling runs the posted onPostExecute calls, so finished decodes reach their views.
            shadowOf(Looper.getMainLooper()).idle();
            // A grid with no children yet counts as pending, so an unlaid-out grid is not mistaken
            // for a finished one.
            boolean pending = recycler.getChildCount() == 0;
            for (int i = 0; i < recycler.getChildCount(); i++) {
                // A non-null tag means that thumbnail's image has not been applied yet.
                pending |= recycler.getChildAt(i).findViewById(R.id.thumbnail).getTag() != null;
            }
            if (!pending) {
                break;
            }
            Thread.sleep(10);
        }
        return recycler;
    }

    static int thumbnailColour(RecyclerView recycler, int position) {
        ImageView thumbnail = recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
        return ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(32, 32);
    }

    static void assertColour(int expected, int actual) {
        // Each channel may differ by at most 7 to allow for decoding loss, and alpha is ignored.
        // On failure, the message shows the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }

    @Test
    public void firstGalleryShowsItsPhotosInThreeColumns() throws Exception {
        Gallery97688 gallery = Robolectric.buildActivity(Gallery97688.class, LauncherTest.tap(0)).setup().get();
        RecyclerView recycler = grid(gallery);
        assertEquals(3, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(3, recycler.getAdapter().getItemCount());
        assertColour(0xFFE53935, thumbnailColour(recycler, 0));
        assertColour(0xFF43A047, thumbnailColour(recycler, 1));
        assertColour(0xFF1E88E5, thumbnailColour(recycler, 2));
    }

    @Test
    @Config(qualifiers = "w400dp-h600dp-mdpi")
    public void secondGalleryShowsItsPhotosInFourColumns() throws Exception {
        Gallery225352 gallery = Robolectric.buildActivity(Gallery225352.class, LauncherTest.tap(1)).setup().get();
        RecyclerView recycler = grid(gallery);
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // Counts laid-out children, which must be exactly the three photos.
        assertEquals(3, recycler.getChildCount());
        assertColour(0xFFFDD835, thumbnailColour(recycler, 0));
        assertColour(0xFF8E24AA, thumbnailColour(recycler, 1));
        assertColour(0xFFFB8C00, thumbnailColour(recycler, 2));
    }

    @Test
    public void theUpArrowLeadsBackToTheLauncher() {
        Gallery97688 gallery = Robolectric.buildActivity(Gallery97688.class, LauncherTest.tap(0)).setup().get();
        // The set flag shows that AndromoActivity turned the up arrow on.
        assertTrue((gallery.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(gallery).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        // Masks out every flag except CLEAR_TOP, so other flags do not affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void aThumbnailRetaggedBeforeItsImageArrivesKeepsItsNewOne() {
        // Runs background work inline, so the decode and the cache put finish inside loadImage.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String path = "Gallery225352/gallery_2/photo_3.jpg";
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The view already wants a different photo, so the late result for photo_3 must not be
        // applied.
        view.setTag("Gallery225352/gallery_2/photo_1.jpg");
        ImageLoader loader = ImageLoader.getInstance(view.getContext());
        // Removes any entry left by other tests, so loadImage misses and starts the task.
        loader.cache.remove(path);

        assertNull(loader.loadImage(path, new ImageLoadTask(view, path)));
        // Runs onPostExecute, which sees the mismatched tag and leaves the view alone.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getDrawable());
        // The image was still cached. Passing null as the task works here because a cache hit
        // never executes it.
        assertColour(0xFFFB8C00, loader.loadImage(path, null).getBitmap().getPixel(32, 32));
    }
}
