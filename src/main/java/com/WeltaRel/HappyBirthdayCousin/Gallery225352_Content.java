/*
 * Detail screen for gallery_2; its folder, photo list and title are passed up.
 */
package com.WeltaRel.HappyBirthdayCousin;

public class Gallery225352_Content extends PhotoContentActivity {

    public Gallery225352_Content() {
        super("Gallery225352/gallery_2/", R.array.Gallery225352_photo_files, R.string.Gallery225352_activity_title);
    }
}
