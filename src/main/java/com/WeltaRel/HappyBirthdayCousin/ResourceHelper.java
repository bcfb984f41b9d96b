/*
 * Reads a theme attribute for callers that need the primary colour as an int.
 */
package com.WeltaRel.HappyBirthdayCousin;

import android.content.Context;
import android.util.TypedValue;

public final class ResourceHelper {

    private ResourceHelper() {
    }

    /**
     * The primary colour of the context's theme.
     */
    public static int getThemeColor(Context context) {
        TypedValue value = new TypedValue();
        // The lookup follows references. If the theme lacks the attribute, value.data keeps its
        // default of 0, and 0 is returned.
        context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
        return value.data;
    }
}
