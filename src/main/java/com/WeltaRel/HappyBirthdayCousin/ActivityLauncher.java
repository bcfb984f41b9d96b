/*
 * Sends every screen start through one interstitial shared by all launches, so the start runs
 * either at once or after the ad, as the interstitial decides.
 */
package com.WeltaRel.HappyBirthdayCousin;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens behind the interstitial gate: the start is the action that the app's
 * interstitial runs now or once its ad is done.
 */
public final class ActivityLauncher {

    private static final InterstitialHelperBase interstitial = new AdInterstitial();

    private ActivityLauncher() {
    }

    public static void launch(Activity activity, Intent intent) {
        interstitial.show(() -> activity.startActivity(intent));
    }
}
