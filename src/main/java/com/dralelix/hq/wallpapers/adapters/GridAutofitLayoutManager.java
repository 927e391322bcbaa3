/*
 * Grid layout manager that picks its column count from the available space divided by a column
 * width. The span count starts at 1 and is recalculated on the first layout pass with a nonzero
 * size. Smooth scrolls go through AutofitScroller.
 */
package com.dralelix.hq.wallpapers.adapters;

import android.content.Context;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAutofitLayoutManager extends GridLayoutManager {

    public boolean needsSpanUpdate;
    public int columnWidth;

    public GridAutofitLayoutManager(Context context, int columnWidth) {
        // Starts with a single span, which onLayoutChildren replaces once the view has a size.
        super(context, 1);

        needsSpanUpdate = true;
        // A width of zero or less falls back to 48 dp. At a density of 3.0 that is 144 px.
        columnWidth = columnWidth <=0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics()) : columnWidth;

        // this.columnWidth is still 0 at this point, so any positive width passes and is stored.
        if (columnWidth > 0 && columnWidth != this.columnWidth) {
            this.columnWidth = columnWidth;
            needsSpanUpdate = true;
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        RecyclerView.SmoothScroller autofitScroller = new AutofitScroller(this, recyclerView.getContext());
        autofitScroller.setTargetPosition(position);
        startSmoothScroll(autofitScroller);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth();
        int height = getHeight();

        // The flag is cleared only after a pass where width and height are both known, so passes
        // before measurement keep retrying. Once cleared it stays false unless something sets the
        // public field again, so later size changes don't recalculate the span count.
        if (needsSpanUpdate) {
            if (columnWidth > 0 && width > 0 && height > 0) {
                int totalSpace;
                if (getOrientation() == VERTICAL) {
                    totalSpace = width - getPaddingRight() - getPaddingLeft();
                } else {
                    totalSpace = height - getPaddingTop() - getPaddingBottom();
                }
                // Example: 1080 px wide with no padding and a 144 px column gives 1080 / 144 = 7
                // spans. Math.max keeps at least one span when the space is narrower than a
                // column.
                int spanCount = Math.max(1, totalSpace / columnWidth);
                setSpanCount(spanCount);
                needsSpanUpdate = false;
            }
        }

        super.onLayoutChildren(recycler, state);
    }
}
