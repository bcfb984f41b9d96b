/*
 * Checks that tapping the second thumbnail in each gallery starts its detail screen with index 1,
 * shows that photo and keeps the gallery's title.
 */
package com.WeltaRel.HappyBirthdayCousin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    private static void assertSecondPhotoOpens(Class<? extends Activity> gallery, Class<? extends Activity> content,
                                               int launcherPosition, int colour) throws Exception {
        // The gallery is started from the intent the launcher actually fires, so it receives the
        // real launcher extras.
        Activity activity = Robolectric.buildActivity(gallery, LauncherTest.tap(launcherPosition)).setup().get();
        RecyclerView recycler = GalleryTest.grid(activity);
        // Position 1 is the second photo, so the intent must carry 1 as index_position.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(content.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index_position", -1));
        PhotoContentActivity detail = (PhotoContentActivity) Robolectric.buildActivity(content, intent).setup().get();
        // Samples a pixel of the decoded bitmap and compares it, within a tolerance, with the
        // expected colour.
        GalleryTest.assertColour(colour, ((BitmapDrawable) detail.photo.getDrawable()).getBitmap().getPixel(32, 32));
        assertEquals(activity.getTitle(), detail.getTitle());
    }

    @Test
    public void tappingAThumbnailOpensThatPhoto() throws Exception {
        assertSecondPhotoOpens(Gallery97688.class, Gallery97688_Content.class, 0, 0xFF43A047);
        // Launcher position 1 is the second gallery. Both expected colours match the second
        // thumbnails that GalleryTest checks.
        assertSecondPhotoOpens(Gallery225352.class, Gallery225352_Content.class, 1, 0xFF8E24AA);
    }
}
