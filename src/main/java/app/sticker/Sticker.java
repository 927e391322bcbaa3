/*
 * Base for movable stickers on an edit canvas. The shared EditState holds offset, rotation, zoom
 * and mirroring, and updateMatrix turns it into the matrix that maps content pixels to canvas
 * pixels. Subclasses supply the content size, its drawing, the fit scale and the corner points.
 * draw and contains rebuild that matrix each time, so they follow the model without caching.
 * Offsets are fractions of the box size, and moveBy converts pixel moves back into those
 * fractions.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import editor.EditState;
import geometry.GeometryUtils;

import com.dralelix.hq.wallpapers.PhotoApplication;
import com.dralelix.hq.wallpapers.R;

public abstract class Sticker {

    public final EditState model;
    public final Matrix matrix = new Matrix();
    /**
     * The size of the box the sticker sits in, used to turn model offsets into pixels. This
     * differs from getWidth and getHeight, which give the content's own size.
     */
    public int width, height;
    public Bitmap deleteIcon;
    public Bitmap flipIcon;
    /**
     * The content-to-box factor set by subclasses; it is the first step applied in updateMatrix.
     */
    public float scale;

    public Rect deleteBounds;
    public Rect flipBounds;
    public int deleteWidth, deleteHeight;
    public int flipWidth, flipHeight;
    public boolean showControls;
    public Boolean background = false;

    public Sticker(EditState model, int width, int height) {
        this.model = model;
        this.width = width;
        this.height = height;
        // Copied as a mutable ARGB_8888 bitmap because eraseColor below needs a mutable bitmap.
        this.deleteIcon = BitmapFactory.decodeResource(PhotoApplication.getInstance().getResources(), R.drawable.icon_delete).copy(Bitmap.Config.ARGB_8888, true);

        try {
            deleteIcon.eraseColor(Color.RED);
        } catch (Exception ex) {
        }

        this.flipIcon = BitmapFactory.decodeResource(PhotoApplication.getInstance().getResources(), R.drawable.icon_flip);

        // Icons are shown at 70% of their decoded size; a 96-pixel icon becomes 67 pixels.
        deleteWidth = (int) (deleteIcon.getWidth() * 0.7f);
        deleteHeight = (int) (deleteIcon.getHeight() * 0.7f);
        deleteBounds = new Rect();

        flipWidth = (int) (flipIcon.getWidth() * 0.7f);
        flipHeight = (int) (flipIcon.getHeight() * 0.7f);
        flipBounds = new Rect();
    }

    public EditState getModel() {
        return model;
    }

    /** Whether the sticker is the selected one, which shows its controls. */
    public boolean isSelected() {
        return showControls;
    }

    public abstract int getWidth();
    public abstract int getHeight();

    public abstract void drawContent(Canvas canvas, Paint paint);

    public void release() {}

    @Override
    public void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    public boolean isBackground() {
        return background;
    }
    public final float[] mappedPoints = new float[10];
    /**
     * Content corners in content pixels, as five x,y pairs with the last repeating the first.
     * mappedPoints receives them in canvas pixels.
     */
    public final float[] points = new float[10];
    public void moveBy(PointF destination) {
        PointF currentCenter = getCenter();
        // Converts the pixel gap into a fraction of the box, the units of the model offsets: with
        // width 1000, centre x 300 and target x 500, deltaX is 0.2.
        float deltaX = 1f * (destination.x - currentCenter.x) / width;
        float deltaY = 1f  * (destination.y - currentCenter.y) / height;
        model.translate(deltaX, deltaY);
    }

    public Paint paint = new Paint();

    public PointF getCenter() {
        // Centre of the content before zoom and rotation: the offset plus half the scaled content
        // size. With offsetX 0.1, width 1000, content 2000 wide and scale 0.5, this gives 100 +
        // 500 = 600.
        float tx = model.offsetX * width;
        float ty = model.offsetY * height;
        float centerX = tx + getWidth() * scale * 0.5F;
        float centerY = ty + getHeight() * scale * 0.5F;
        return new PointF(centerX, centerY);
    }

    public boolean contains(PointF pt) {
        // Rebuilt first so the test uses the current model state, not the last drawn one.
        updateMatrix();

        matrix.mapPoints(mappedPoints, points);

        topleft.x = mappedPoints[0];
        topleft.y = mappedPoints[1];
        topright.x = mappedPoints[2];
        topright.y = mappedPoints[3];
        bottomright.x = mappedPoints[4];
        bottomright.y = mappedPoints[5];
        bottomleft.x = mappedPoints[6];
        bottomleft.y = mappedPoints[7];

        // The quad is tested as two triangles sharing the diagonal
        return GeometryUtils.isInTriangle(pt, topleft, topright, bottomright) || GeometryUtils.isInTriangle(pt, topleft, bottomleft, bottomright);
    }

    public final PointF topleft = new PointF();
    public final PointF topright = new PointF();
    public final PointF bottomright = new PointF();
    public final PointF bottomleft = new PointF();

    public final void draw(Canvas canvas, Paint paint) {
        updateMatrix();

        float deleteAnchorX = 0;
        float deleteAnchorY = 0;
        float flipAnchorX = 0;
        float flipAnchorY = 0;

        try {
            float[] values = new float[9];
            matrix.getValues(values);

            // Icon anchors: the local points (width, 0) and (0, height) mapped through the matrix
            deleteAnchorX = values[Matrix.MSCALE_X] * getWidth() + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
            deleteAnchorY = values[Matrix.MSKEW_Y] * getWidth() + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y];
            flipAnchorX = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * getHeight() + values[Matrix.MTRANS_X];
            flipAnchorY = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * getHeight() + values[Matrix.MTRANS_Y];

        } catch (Exception ex) {
        }

        canvas.save();
        drawContent(canvas, paint);
        if (showControls) {
            // The outline paint takes the caller's alpha only while the outline is drawn, so it
            // fades with the content. A null caller paint leaves the alpha unchanged.
            int paintAlpha = this.paint.getAlpha();
            if (paint != null) {
                this.paint.setAlpha(paint.getAlpha());
            }
            matrix.mapPoints(mappedPoints, points);
            // Two passes over the five points: from offset 0 they give edges 0-1 and 2-3, and from
            // offset 2 they give 1-2 and 3-4, where point 4 is the top-left again.
            canvas.drawLines(mappedPoints, 0, 8, this.paint);
            canvas.drawLines(mappedPoints, 2, 8, this.paint);
            this.paint.setAlpha(paintAlpha);

            try {
                // Icon rectangles are centred on the anchors: delete on the mapped top-right
                // corner and flip on the mapped bottom-left. Integer halving drops an odd pixel.
                deleteBounds.left = (int) (deleteAnchorX - deleteWidth / 2);
                deleteBounds.right = (int) (deleteAnchorX + deleteWidth / 2);
                deleteBounds.top = (int) (deleteAnchorY - deleteHeight / 2);
                deleteBounds.bottom = (int) (deleteAnchorY + deleteHeight / 2);

                flipBounds.left = (int) (flipAnchorX - flipWidth / 2);
                flipBounds.right = (int) (flipAnchorX + flipWidth / 2);
                flipBounds.top = (int) (flipAnchorY - flipHeight / 2);
                flipBounds.bottom = (int) (flipAnchorY + flipHeight / 2);

                // Icons are hidden on the background photo.
                if(!isBackground()) {
                    canvas.drawBitmap(deleteIcon, null, deleteBounds, null);
                    canvas.drawBitmap(flipIcon, null, flipBounds, null);
                }

            } catch (Exception ex) {
            }
        }
        canvas.restore();
    }

    public void updateMatrix() {
        // Starts from identity each time, so repeated calls never compound.
        matrix.reset();
        float tx = model.offsetX * width;
        float ty = model.offsetY * height;
        float centerX = tx + getWidth() * scale * 0.5F;
        float centerY = ty + getHeight() * scale * 0.5F;
        float rotation = model.rotation;
        float zoom = model.scale;
        float zoomX = zoom;
        // Mirroring flips the x axis and the direction of rotation
        if(model.mirrored) {
            rotation *= -1;
            zoomX *= -1;
        }

        // Pre-concatenation applies these steps to a content point in reverse order: fit scale,
        // then offset translation, then rotation and zoom about the centre. Zoom and rotation
        // pivot on the getCenter point, so they leave it in place.
        matrix.preScale(zoomX, zoom, centerX, centerY);
        matrix.preRotate(rotation, centerX, centerY);
        matrix.preTranslate(tx, ty);
        matrix.preScale(this.scale, this.scale);

    }
}
