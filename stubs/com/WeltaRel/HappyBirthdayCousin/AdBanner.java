/*
 * Stand-in for the ad network's banner, which is not rebuilt here: it shows no ad and leaves the
 * ad slot empty.
 */
package com.WeltaRel.HappyBirthdayCousin;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdBanner {

    private AdBanner() {
    }

    public static void loadBanner(Activity activity, LinearLayout adLayout) {
    }

    public static void update() {
    }
}
