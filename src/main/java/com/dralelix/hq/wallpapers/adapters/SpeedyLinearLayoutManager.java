/*
 * LinearLayoutManager whose smooth scrolls run at 5 ms per inch of screen, seven times the speed
 * of AutofitScroller's 35 ms. The constructor takes the XML inflation signature, so it can be
 * named in a layout file.
 */
package com.dralelix.hq.wallpapers.adapters;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedyLinearLayoutManager extends LinearLayoutManager {

    public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {

        // A new anonymous scroller is built for each request. startSmoothScroll stops any scroll
        // already running before starting this one.
        RecyclerView.SmoothScroller speedyScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return super.computeScrollVectorForPosition(targetPosition);
            }

            //This returns the milliseconds it takes to
            //scroll one pixel.
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // At 440 dpi this gives 5 / 440 ≈ 0.0114 ms per pixel, so a 2000-pixel jump takes
                // about 23 ms.
                return 5f / (float) displayMetrics.densityDpi;
            }
        };
        speedyScroller.setTargetPosition(position);
        startSmoothScroll(speedyScroller);
    }
}
