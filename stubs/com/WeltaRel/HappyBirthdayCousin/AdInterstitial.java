/*
 * Stand-in for the ad network's interstitial, which is not rebuilt here: no ad ever loads, so it
 * can never show one, and InterstitialHelperBase.show runs its action at once.
 */
package com.WeltaRel.HappyBirthdayCousin;

import android.app.Activity;

public class AdInterstitial extends InterstitialHelperBase {

    @Override
    protected boolean canShow() {
        return false;
    }

    @Override
    protected boolean isExpired() {
        return false;
    }

    @Override
    protected void load() {
    }

    @Override
    protected boolean showAd(Activity activity) {
        return false;
    }

    @Override
    protected int getState() {
        return AdState.FAILED;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }
}
