/*
 * Holds the store switches that decide how store links open, plus the helper that opens them.
 * market and amazonIds are static and mutable, so a build or a test can change them; MarketTest
 * resets both after each case. openMarket tries the app link first, then the web address, then
 * shows a toast.
 */
package com.WeltaRel.HappyBirthdayCousin;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * The build's own settings: the store the store links open in, the Amazon ids of the sublinks,
 * and whether the wallpaper action is offered.
 */
public final class BuildFlags {

    /**
     * The possible values of market; only one is in force at a time.
     */
    static final int GOOGLE_PLAY = 0;
    static final int AMAZON = 1;
    static final int OTHER_MARKET = 2;

    /**
     * The store this build targets.
     */
    static int market = GOOGLE_PLAY;

    /**
     * Amazon ids by sublink, for an Amazon build; a sublink missing here has none.
     */
    static final Map<String, String> amazonIds = new HashMap<String, String>();

    private BuildFlags() {
    }

    public static boolean isAmazon() {
        return market == AMAZON;
    }

    public static boolean isOtherMarket() {
        return market == OTHER_MARKET;
    }

    public static boolean isWallpaperDisabled() {
        return false;
    }

    public static String getAmazonId(String sublink) {
        String id = amazonIds.get(sublink);
        // A sublink with no entry gives the empty string, never null.
        return id != null ? id : "";
    }

    /**
     * The other store's URL for the sublink: its address from other_market_url followed by the
     * sublink, or "" when the build names no other store.
     */
    public static String getOtherMarketUrl(Context ctx, String sublink) {
        String marketUrl = ctx.getResources().getString(R.string.other_market_url);
        // This is plain concatenation, so the address must end where the sublink begins; e.g. a
        // base ending in a slash plus details?id=x gives base/details?id=x.
        return marketUrl.length() > 0 ? marketUrl + sublink : "";
    }

    /**
     * Opens uri for viewing, or webUrl when no app takes it; a toast tells when neither opens.
     */
    public static void openMarket(Context ctx, String uri, String webUrl) {
        try {
            // startActivity throws ActivityNotFoundException synchronously when nothing resolves
            // the intent, and that exception drives the fallback.
            ctx.startActivity(viewIntent(uri));
        } catch (ActivityNotFoundException e) {
            try {
                ctx.startActivity(viewIntent(webUrl));
            } catch (ActivityNotFoundException e1) {
                Toast.makeText(ctx, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static Intent viewIntent(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Any context may open it, not only an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
