/*
 * Converts a dp gap to pixels once, then gives every cell the same inset on all four sides, so two
 * adjacent cells together make the full gap.
 */
package com.WeltaRel.HappyBirthdayCousin;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces grid cells the given number of dp apart: half of it on each side of every cell.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    public SpacingDecoration(Context context, float spacingDp) {
        // E.g. 8 dp at density 2 gives round(8 * 2 / 2) = 8 px on each side.
        this.halfSpacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
