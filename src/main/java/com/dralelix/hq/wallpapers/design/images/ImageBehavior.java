/*
 * Moves and resizes a drawee image as a Toolbar it depends on scrolls inside a CoordinatorLayout.
 * The first callback caches anchor and size values, each only while it is still zero. Every call
 * then derives a ratio from the toolbar's Y. It uses that ratio to place the image between full
 * size at its original centre and a small square near the left inset.
 */
package com.dralelix.hq.wallpapers.design.images;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralelix.hq.wallpapers.R;

public class ImageBehavior extends CoordinatorLayout.Behavior {
    public final Context context;


    public int anchorY;
    public int anchorHalfHeight;

    public int centerX;

    public int fullHeight;
    public int smallWidth;
    public int smallCenterX;
    public float anchorCenterY;

    public ImageBehavior(Context context, AttributeSet attrs) {
        this.context = context;
        context.getResources().getDimension(R.dimen.image_width);
        context.getResources().getDimension(R.dimen.activity_horizontal_margin);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        float translation;
        float dx;

        SimpleDraweeView image = (SimpleDraweeView) child;

        // Zero means not yet cached, so a value that really is zero is read again on each call.
        if (anchorY == 0) {
            anchorY = (int) dependency.getY();
        }

        if (anchorHalfHeight == 0) {
            anchorHalfHeight = dependency.getHeight() / 2;
        }

        if (fullHeight == 0) {
            fullHeight = image.getHeight();
        }

        if (smallWidth == 0) {
            smallWidth = context.getResources().getDimensionPixelOffset(R.dimen.image_small_width);
        }

        if (centerX == 0) {
            // X component of pivot point
            centerX = (int) (image.getX() + image.getWidth() / 2);
        }

        if (smallCenterX == 0) {
            // Puts the small image's centre half its width past the action bar inset, so its left
            // edge lines up with the inset.
            smallCenterX = context.getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_content_inset_material) + (smallWidth / 2);
        }

        if (anchorCenterY == 0) {
            // Y component of anchor point
            anchorCenterY = dependency.getY() + dependency.getHeight() / 2;
        }

        float pivot = anchorCenterY;

        int statusBarHeight = 0;
        // Looks up the platform's status bar height by name. When the id is not found, the height
        // stays 0 and nothing is subtracted.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        // remove height of status bar
        pivot -= statusBarHeight;

        // Ratio of the toolbar's current Y to the anchor point
        pivot = dependency.getY() / (int) pivot;

        // At ratio 1 the image is centred on anchorY and centerX at full size. At ratio 0 it is
        // centred on anchorHalfHeight and smallCenterX. Example: a denominator of 400 and a
        // toolbar Y of 200 give 0.5, so with fullHeight 300 and smallWidth 100 the side becomes
        // 300 - 200 * 0.5 = 200.
        float dy = (anchorY - anchorHalfHeight) * (1f - pivot) + child.getHeight() / 2;
        dx = (centerX - smallCenterX) * (1f - pivot) + child.getWidth() / 2;

        translation = (fullHeight - smallWidth) * (1f - pivot);

        child.setY(anchorY - dy);
        child.setX(centerX - dx);
        CoordinatorLayout.LayoutParams imageParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // Width and height get the same value, so the image stays square.
        imageParams.height = imageParams.width = (int) (fullHeight - translation);
        child.setLayoutParams(imageParams);

        return true;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof Toolbar;
    }
}
