/*
 * Detail screen for gallery_1; its folder, photo list and title are passed up.
 */
package com.WeltaRel.HappyBirthdayCousin;

public class Gallery97688_Content extends PhotoContentActivity {

    public Gallery97688_Content() {
        super("Gallery97688/gallery_1/", R.array.Gallery97688_photo_files, R.string.Gallery97688_activity_title);
    }
}
