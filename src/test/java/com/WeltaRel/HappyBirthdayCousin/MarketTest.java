/*
 * Runs the launcher's store entries under each store setting and checks which view intent starts,
 * or that none does. BuildFlags is static and shared across tests, so resetBuild restores Google
 * Play and an empty id map between cases. Some cases switch on activity checking, so that
 * unresolved intents throw and exercise the fallbacks.
 */
package com.WeltaRel.HappyBirthdayCousin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher's store entries: 2 is Market122403 (details?), 18 Market210588 (developer?) and
 * 19 Market210589 (dev?).
 */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetBuild() {
        // Without this reset, a case that switches the store would leak into the next one.
        BuildFlags.market = BuildFlags.GOOGLE_PLAY;
        BuildFlags.amazonIds.clear();
    }

    private static void assertOpens(String uri, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    private void assertNothingOpens(int position) {
        assertNull(LauncherTest.tap(position));
    }

    @Test
    public void googlePlayOpensTheStoreApp() {
        Intent intent = LauncherTest.tap(2);
        assertOpens("market://details?id=com.example.birthday.cards", intent);
        // NEW_TASK must be set because the start may come from any context.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void withoutAStoreAppTheWebPageOpens() {
        // With checking on, an intent that nothing can handle throws, so the store app link fails.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        // Registers a browser for http and https only, so the web address resolves where the store
        // link did not.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);

        assertOpens("http://play.google.com/store/apps/details?id=com.example.birthday.cards", LauncherTest.tap(2));
        // Entries 18 and 19 use other kinds of sublink; entry 19 expects https.
        assertOpens("http://play.google.com/store/apps/developer?id=Example+Developer", LauncherTest.tap(18));
        assertOpens("https://play.google.com/store/apps/dev?id=1234567890123456789", LauncherTest.tap(19));
    }

    @Test
    public void whenNothingOpensAToastTells() {
        shadowOf(app).checkActivities(true);
        // Neither address resolves, so nothing starts and the toast is the only trace.
        assertNothingOpens(2);
        assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void amazonOpensTheIdOrTellsThereIsNone() {
        BuildFlags.market = BuildFlags.AMAZON;
        BuildFlags.amazonIds.put("details?id=com.example.birthday.cards", "B0EXAMPLE1");
        assertOpens("amzn://apps/B0EXAMPLE1", LauncherTest.tap(2));

        // Entry 3's sublink has no id in the map, so nothing starts.
        assertNothingOpens(3);
        assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherStoreOpensItsUrlOrNothing() {
        BuildFlags.market = BuildFlags.OTHER_MARKET;
        // With the address in the app's resources, entry 2 starts nothing and shows no toast.
        assertNothingOpens(2);
        assertEquals(0, ShadowToast.shownToastCount());

        // Overrides only other_market_url, so the test can set the address without changing the
        // resource files.
        Resources resources = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(),
                app.getResources().getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.other_market_url ? "https://store.example.com/" : super.getString(id);
            }
        };
        // Calls runIntent directly, with a context whose resources are the override.
        new Market122403().runIntent(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }
        });
        // The expected value is the address and the sublink joined, as getOtherMarketUrl
        // concatenates them.
        assertOpens("https://store.example.com/details?id=com.example.birthday.cards",
                shadowOf(app).getNextStartedActivity());
    }
}
