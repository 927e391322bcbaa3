package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;

/**
 * Moves the indicator between two tabs by easing each edge on its own curve, so the indicator
 * stretches toward the destination tab and then catches up.
 */
public class SineTabIndicatorInterpolator extends TabIndicatorInterpolator {

    /**
     * Ease-in curve that maps 0 to 0 and 1 to 1. At 0.5 it gives about 0.293, so movement starts
     * slowly.
     */
    public static float easeInSine(float x) {
        return (float) (1 - Math.cos((x * Math.PI) / 2));
    }

    /**
     * Tab edges are truncated to int before interpolation. Only left and right change; top and
     * bottom keep the indicator's current values.
     */
    @Override
    public void setIndicatorBoundsForOffset(
        TabLayout tabLayout,
        View startTitle,
        View endTitle,
        float fraction,
        Drawable indicator) {

        // Get the tab start and end bounds from the TabLayout.
        RectF startTabBounds = calculateIndicatorWidthForTab(tabLayout, startTitle);
        RectF endTabBounds = calculateIndicatorWidthForTab(tabLayout, endTitle);

        float left, right;
        // The leading edge uses sin, which runs ahead of the ease-in curve: at fraction 0.5, sin
        // gives about 0.707 against 0.293. Both curves reach 1 at fraction 1, so the indicator
        // lands exactly on the end tab.
        if (startTabBounds.left < endTabBounds.left) {
            // If the next tab is to the right,
            // use an ease in interpolator for left indicator bound...
            left = easeInSine(fraction);
            // and an ease out interpolator for right indicator bounds.
            right = (float) Math.sin((fraction * Math.PI) / 2);
        } else {
            // If the next tab is to the left,
            // use an ease out interpolator for left indicator bound...
            left = (float) Math.sin((fraction * Math.PI) / 2);
            // and an ease in interpolator for right indicator bounds.
            right = easeInSine(fraction);
        }

        // Interpolate the bounds of the indicator.
        indicator.setBounds(
            AnimationUtils.lerp((int) startTabBounds.left, (int) endTabBounds.left, left),
            indicator.getBounds().top,
            AnimationUtils.lerp(
                (int) startTabBounds.right, (int) endTabBounds.right, right),
            indicator.getBounds().bottom);
    }
}
