/*
 * Checks the launcher's list and supplies tap, which other tests use to obtain the real intent
 * each entry fires.
 */
package com.WeltaRel.HappyBirthdayCousin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Starts the launcher, taps the entry at position and answers the intent it started.
     */
    static Intent tap(int position) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // A null view is accepted because onListItemClick uses only the position.
        main.getListView().performItemClick(null, position, position);
        // Answers null when the tapped entry started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void listsTheGalleriesAndStoreLinksAndOpensTheTappedGallery() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // 2 galleries plus 18 store links.
        assertEquals(20, main.getListAdapter().getCount());
        assertEquals("Birthday Wishes", main.getListAdapter().getItem(0));
        assertEquals(Gallery225352.class.getName(), tap(1).getComponent().getClassName());
    }
}
