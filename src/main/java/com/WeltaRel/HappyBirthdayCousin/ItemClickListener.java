/*
 * Callback that receives the position of a tapped photo.
 */
package com.WeltaRel.HappyBirthdayCousin;

public interface ItemClickListener {

    void onPhotoClick(int position);
}
