/*
 * Pins down the contract of InterstitialHelperBase.show through a fake whose state and canShow are
 * set per case. The action runs at once when the ad is ready, cannot show, or is already showing.
 * Otherwise it waits for a dismissal or a failure in the FAILED state, and runs only once. The
 * test also checks that the Paused broadcast clears awaitingAudio only when a wait is on.
 */
package com.WeltaRel.HappyBirthdayCousin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {

    /**
     * Every hook answers from the two fields, so the cases need no real ad.
     */
    static class Interstitial extends InterstitialHelperBase {
        int state;
        boolean canShow = true;

        @Override protected boolean canShow() { return canShow; }
        @Override protected boolean isExpired() { return false; }
        @Override protected void load() { }
        @Override protected boolean showAd(Activity activity) { return true; }
        @Override protected int getState() { return state; }
        @Override protected boolean isLoaded() { return state == AdState.READY; }
    }

    /**
     * Counts action runs across all the cases within one test.
     */
    private int runs;
    private final Runnable action = () -> runs++;

    private Interstitial interstitial(int state, boolean canShow) {
        Interstitial interstitial = new Interstitial();
        interstitial.state = state;
        interstitial.canShow = canShow;
        return interstitial;
    }

    @Test
    public void runsAtOnceWhenReadyUnableToShowOrShowing() {
        // show answers true here and false when the ad cannot show, yet runs the action both
        // times.
        assertTrue(interstitial(AdState.READY, true).show(action));
        assertEquals(1, runs);
        assertFalse(interstitial(AdState.LOADING, false).show(action));
        assertEquals(2, runs);
        interstitial(AdState.SHOWING, true).show(action);
        assertEquals(3, runs);
    }

    @Test
    public void waitsForDismissalOrFailureAndRunsOnce() {
        Interstitial loading = interstitial(AdState.LOADING, true);
        assertTrue(loading.show(action));
        assertEquals(0, runs);
        loading.onAdDismissed();
        // A second dismissal must not run the action again.
        loading.onAdDismissed();
        assertEquals(1, runs);

        Interstitial failing = interstitial(AdState.LOADING, true);
        failing.show(action);
        // A failure reported while the state is still LOADING is ignored.
        failing.onAdFailed();
        assertEquals(1, runs);
        failing.state = AdState.FAILED;
        // Once the state is FAILED, the failure runs the action, and the later dismissal adds
        // nothing.
        failing.onAdFailed();
        failing.onAdDismissed();
        assertEquals(2, runs);
    }

    /**
     * Broadcasts the Paused state to the app's own package, then idles the main looper so
     * registered receivers have run before the asserts.
     */
    private static void sendPaused() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("", "Paused"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pausedBroadcastEndsOnlyAWaitThatIsOn() {
        AudioItem kept = new AudioItem();
        InterstitialHelperBase.audioItem = kept;
        InterstitialHelperBase.awaitingAudio = false;
        sendPaused();
        // With no wait on, the broadcast leaves audioItem as it was.
        assertSame(kept, InterstitialHelperBase.audioItem);

        InterstitialHelperBase.awaitingAudio = true;
        sendPaused();
        assertFalse(InterstitialHelperBase.awaitingAudio);
    }
}
