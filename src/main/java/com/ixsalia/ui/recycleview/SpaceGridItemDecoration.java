package com.ixsalia.ui.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

/**
 * Even gaps between the cells of a grid: horizontalSpacing (dp) between the columns and
 * verticalSpacing (dp) between the rows, none at the outer edges.
 */
public class SpaceGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int spanCount;

    public SpaceGridItemDecoration(Context context, int horizontalSpacing, int verticalSpacing, int spanCount) {
        this.horizontalSpacing = DensityUtils.dpToPx(context, horizontalSpacing);
        this.verticalSpacing = DensityUtils.dpToPx(context, verticalSpacing);
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // Each cell gives up the same width in total, so the columns stay equally wide.
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        outRect.top = position >= spanCount ? verticalSpacing : 0;
    }
}
