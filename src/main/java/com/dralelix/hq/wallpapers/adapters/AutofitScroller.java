/*
 * Smooth scroller that travels at a fixed 35 ms per inch of screen, whatever the display density,
 * and clears its interim target and direction vector when it stops.
 */
package com.dralelix.hq.wallpapers.adapters;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class AutofitScroller extends LinearSmoothScroller {
    @Override
    public void onStop() {
        mInterimTargetDx = 0;
        mInterimTargetDy = 0;

        mTargetVector = null;
    }

    public AutofitScroller(GridAutofitLayoutManager gridAutofitLayoutManager, Context context) {
        super(context);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return super.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // At 480 dpi this gives 35 / 480 ≈ 0.073 ms per pixel, so a 480-pixel scroll takes about
        // 35 ms.
        return 35f / (float) displayMetrics.densityDpi;
    }
}
