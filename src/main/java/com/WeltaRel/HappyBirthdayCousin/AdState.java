/*
 * Plain int constants, which the tests assign directly to a fake interstitial's state.
 */
package com.WeltaRel.HappyBirthdayCousin;

/**
 * The states an interstitial ad reports through InterstitialHelperBase.getState().
 */
public final class AdState {
    public static final int LOADING = 0;
    public static final int READY = 1;
    public static final int SHOWING = 2;
    public static final int FAILED = 3;

    private AdState() {
    }
}
