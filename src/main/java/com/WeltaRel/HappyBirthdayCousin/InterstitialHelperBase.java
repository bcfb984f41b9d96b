/*
 * Coordinates one deferred action around an ad display whose details subclasses supply through
 * load, showAd, getState, canShow and the other abstract hooks. show stores the action and runs it
 * at once when the state is READY, when canShow is false, or when the state is SHOWING. Otherwise
 * onAdDismissed or onAdFailed runs it later, once the state is LOADING or FAILED. Each of these
 * paths then calls AdBanner.update. A nested receiver fills the static audioItem from a Paused
 * broadcast while awaitingAudio is set.
 */
package com.WeltaRel.HappyBirthdayCousin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.c;

public abstract class InterstitialHelperBase {
    /**
     * Static nested class, so it reaches helper state only through the static fields below.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null)
            {
                if("".equals(intent.getAction()))
                {
                    String extraStr = intent.getStringExtra("");
                    // valueOf throws if the extra is missing or names no State constant.
                    AudioService.State event = AudioService.State.valueOf(extraStr);
                    switch(event)
                    {
                        case Paused:
                            // Keep the paused item only while one is awaited
                            if(awaitingAudio)
                            {
                                audioItem = intent.getParcelableExtra("");
                                awaitingAudio = false;
                            }
                            break;
                    }
                }
            }
        }
    }

    static c broadcastManager;
    static AudioServiceReceiver audioServiceReceiver;
    static AudioItem audioItem;
    static boolean awaitingAudio;
    static Context context;

    /**
     * Set by show, which replaces any earlier action without running it.
     */
    private Runnable pendingAction;
    boolean enabled=true;

    /**
     * The action is cleared before it runs, so each stored action runs at most once, however many
     * paths reach here, and an action that it stores in turn is kept.
     */
    private void runPending() {
        if (pendingAction != null) {
            Runnable action = pendingAction;
            pendingAction = null;
            action.run();
        }
    }

    public String getName() {
        return "developer_forgot_about_this_one";
    }

    protected abstract boolean canShow();

    protected abstract boolean isExpired();

    /**
     * Returns canShow's result. When the state is READY the action runs first, so the second check
     * finds it null and cannot run it twice.
     */
    public final boolean show(Runnable action) {
        pendingAction = action;

        if (getState() == AdState.READY) {
            runPending();
            AdBanner.update();
        }

        boolean valid = canShow();

        if (!valid || getState() == AdState.SHOWING) {
            runPending();
            AdBanner.update();
        }
        return valid;
    }

    protected abstract void load();
    protected abstract boolean showAd(Activity activity);
    protected abstract int getState();
    protected abstract boolean isLoaded();

    protected final void onAdDismissed() {
        if (getState() == AdState.LOADING || getState() == AdState.FAILED) {
            runPending();
        }
        AdBanner.update();
    }

    protected final void onAdFailed() {
        if (getState() == AdState.FAILED) {
            runPending();
        }
        AdBanner.update();
    }
}
