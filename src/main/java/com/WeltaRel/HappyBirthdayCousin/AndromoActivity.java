/*
 * Gives every screen the same creation order and the same up navigation. onCreate runs the
 * subclass's setContentView before it touches the action bar. The home item starts the first named
 * parent with CLEAR_TOP and then finishes this screen. isParentReachable controls both showing the
 * arrow and handling it, so a screen that answers false gets neither.
 */
package com.WeltaRel.HappyBirthdayCousin;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Base of the app's screens. The layout is set in onCreate, so subclasses can look up their views
 * right after super.onCreate, and the up arrow leads to the first parent class the subclass names.
 */
public abstract class AndromoActivity extends Activity {

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract void setContentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This comes after super.onCreate and before the action bar lookup, so fields that a
        // subclass sets here exist when that subclass's own onCreate continues.
        setContentView();

        ActionBar actionBar = getActionBar();
        // getActionBar answers null under themes without an action bar.
        if (actionBar != null && isParentReachable()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            try {
                Intent intent = new Intent(this, Class.forName(getParentClassNamesArray()[0]));
                // CLEAR_TOP pops back to an existing parent instead of stacking a new copy, and
                // finish removes this screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called when the ad slot may be filled after the screen has shown; subclasses load their
     * banner here.
     */
    public void onDelayedAdLoad() {
    }

    protected void setToolbarTitle(int titleRes) {
        setTitle(titleRes);
    }

    public static class ThemeChecker {

        /**
         * Whether the app's theme is the named one, e.g. "material" for any Material theme.
         */
        public boolean isTheme(Context context, String theme) {
            int themeRes = context.getApplicationInfo().theme;
            // A zero theme id would make getResourceEntryName throw. The match is a substring test
            // on the lowercased entry name, so the argument must be lowercase to match.
            return themeRes != 0 && context.getResources().getResourceEntryName(themeRes).toLowerCase().contains(theme);
        }
    }
}
