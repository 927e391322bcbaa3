/*
 * Drives the stickers from touch. onTouchEvent first feeds a double-tap detector; then, on a down
 * event, it picks a control icon or the sticker under the finger, and on a move it changes the
 * selected sticker. lastTouch, lastSpan and lastAngle carry the previous finger position, finger
 * distance and finger angle between events, so each move applies only the change since the last
 * one. selectEntity is the one place the selection changes; it toggles showControls and tells the
 * callback.
 */
package team.uptech.motionviews.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.sticker.BitmapSticker;
import app.sticker.Sticker;
import app.util.ImageUtils;
import editor.EditState;

/**
 * The photo editor's canvas. It draws its stickers in order, selects the one tapped (topmost
 * first), moves the selected sticker with one finger and zooms and rotates it with two, deletes or
 * mirrors it through its control icons, and renders the composition into a bitmap. Position,
 * zoom, rotation and mirroring are kept in each sticker's model.
 */
public class MotionView extends FrameLayout {

    /** Told when the selection changes and when the selected sticker is double-tapped. */
    public interface MotionViewCallback {
        default void onEntitySelected(Sticker entity) {
        }

        default void onEntityDoubleTap(Sticker entity) {
        }
    }

    /**
     * Index 0 is drawn first and so lies beneath the others. The background is kept there, and a
     * tap searches from the end.
     */
    public final List<Sticker> entities = new ArrayList<>();
    private Sticker selectedEntity;
    private MotionViewCallback callback;
    private final Paint stickerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final PointF lastTouch = new PointF();
    private float lastSpan;
    private float lastAngle;
    private final GestureDetector doubleTapDetector;

    public MotionView(Context context) {
        this(context, null);
    }

    public MotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default; without this line the stickers would never be
        // drawn.
        setWillNotDraw(false);
        doubleTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap counts only when it lands on the sticker that is already selected.
                if (callback != null && selectedEntity != null && selectedEntity.contains(new PointF(e.getX(), e.getY()))) {
                    callback.onEntityDoubleTap(selectedEntity);
                }
                return true;
            }
        });
    }

    public void setMotionViewCallback(MotionViewCallback callback) {
        this.callback = callback;
    }

    public Sticker getSelectedEntity() {
        return selectedEntity;
    }

    /** Adds the sticker at its initial zoom, centred in the view, and selects it. */
    public void addEntityAndPosition(Sticker entity) {
        EditState model = entity.getModel();
        model.scale = model.initialScale;
        // moveBy takes the point the centre should move to, as its use in onMove shows. Before
        // layout the width and height are 0, so the sticker lands at (0, 0).
        entity.moveBy(new PointF(getWidth() / 2f, getHeight() / 2f));
        entity.paint.setColor(Color.CYAN);
        entity.paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        if (model.background) {
            // The photo goes first so that every other sticker stays above it.
            entities.add(0, entity);
        } else {
            entities.add(entity);
        }
        selectEntity(entity);
    }

    /** Removes every sticker and frees its bitmaps. */
    public void removeAllEntities() {
        for (Sticker sticker : entities) {
            sticker.release();
        }
        // Stickers are released before the list is cleared; selectEntity(null) then tells the
        // callback that nothing is selected.
        entities.clear();
        selectEntity(null);
    }

    /** Cuts the selected bitmap sticker to a circle: its centre square with the corners cleared. */
    public void cropSelectedToCircle() {
        reshapeSelected(true);
    }

    /** Cuts the selected bitmap sticker to its centre square. */
    public void cropSelectedToSquare() {
        reshapeSelected(false);
    }

    private void reshapeSelected(boolean circle) {
        if (!(selectedEntity instanceof BitmapSticker)) {
            return;
        }
        BitmapSticker sticker = (BitmapSticker) selectedEntity;
        int side = Math.min(sticker.bitmap.getWidth(), sticker.bitmap.getHeight());
        Bitmap square = ImageUtils.cropCenterScale(sticker.bitmap, side, side);
        PointF centre = sticker.getCenter();
        // The radius is half the side: a 1200 x 800 bitmap gives an 800 x 800 square and a circle
        // of radius 400.
        sticker.bitmap = circle ? ImageUtils.toCircleBitmap(square, side / 2) : square;
        // The corners are x, y pairs. Writing indexes 2, 4, 5 and 7 sets the second corner's x,
        // the third corner's x and y, and the fourth corner's y to side, so the outline matches
        // the new square.
        float[] corners = sticker.points;
        corners[2] = side;
        corners[4] = side;
        corners[5] = side;
        corners[7] = side;
        // The centre read before the change is applied again, so the sticker stays where it was.
        sticker.moveBy(centre);
        invalidate();
    }

    /** The stickers as they are drawn, without the selection controls. */
    public Bitmap getThumbnailImage() {
        // Sized to the view. Bitmap.createBitmap rejects a width or height of 0, so the view must
        // have been laid out before this is called.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        boolean controls = selectedEntity != null && selectedEntity.showControls;
        // The controls are hidden only for this one draw and are restored after it.
        if (controls) {
            selectedEntity.showControls = false;
        }
        draw(new Canvas(bitmap));
        if (controls) {
            selectedEntity.showControls = true;
        }
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : entities) {
            sticker.draw(canvas, stickerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        doubleTapDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The baseline is taken when the second finger lands, so the first move applies
                // only the change since then.
                lastSpan = span(event);
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (selectedEntity != null) {
                    onMove(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // If pointer index 0 is lifting, index 1 stays, and the other way round. Resetting
                // lastTouch to the remaining finger stops the one-finger drag from jumping.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastTouch.set(event.getX(remaining), event.getY(remaining));
                break;
            default:
                break;
        }
        return true;
    }

    private void onDown(float x, float y) {
        lastTouch.set(x, y);
        Sticker selected = selectedEntity;
        // The control icons are drawn, and so work, only on stickers that are not the photo.
        if (selected != null && selected.showControls && !selected.isBackground()) {
            if (selected.deleteBounds.contains((int) x, (int) y)) {
                entities.remove(selected);
                selected.release();
                selectEntity(null);
                return;
            }
            if (selected.flipBounds.contains((int) x, (int) y)) {
                selected.getModel().mirrored = !selected.getModel().mirrored;
                invalidate();
                return;
            }
        }
        // A tap on empty space selects null, which clears the selection.
        selectEntity(findEntityAt(new PointF(x, y)));
    }

    private void onMove(MotionEvent event) {
        EditState model = selectedEntity.getModel();
        if (event.getPointerCount() >= 2) {
            float span = span(event);
            float angle = angle(event);
            // Skipped when the two fingers meet, to avoid dividing by 0. A span that grows from
            // 200 to 300 multiplies the zoom by 1.5.
            if (lastSpan > 0f) {
                model.scale *= span / lastSpan;
            }
            float turn = angle - lastAngle;
            // Keeps the turn within -180..180. Crossing from 170 to -170 degrees gives -340, which
            // is corrected to +20.
            if (turn > 180f) {
                turn -= 360f;
            } else if (turn < -180f) {
                turn += 360f;
            }
            // A mirrored sticker turns the other way, so the gesture's turn is mirrored too.
            model.rotation += model.mirrored ? -turn : turn;
            lastSpan = span;
            lastAngle = angle;
        } else {
            PointF centre = selectedEntity.getCenter();
            // With one finger, the centre moves by the distance the finger has travelled since the
            // last event.
            selectedEntity.moveBy(new PointF(centre.x + event.getX() - lastTouch.x, centre.y + event.getY() - lastTouch.y));
            lastTouch.set(event.getX(), event.getY());
        }
        invalidate();
    }

    private Sticker findEntityAt(PointF point) {
        // Searches from the end, so the topmost of several overlapping stickers wins.
        for (int i = entities.size() - 1; i >= 0; i--) {
            if (entities.get(i).contains(point)) {
                return entities.get(i);
            }
        }
        return null;
    }

    /**
     * The callback and the redraw run even when the same sticker, or null, is selected again.
     */
    private void selectEntity(Sticker entity) {
        if (selectedEntity != null) {
            selectedEntity.showControls = false;
        }
        selectedEntity = entity;
        if (entity != null) {
            entity.showControls = true;
        }
        if (callback != null) {
            callback.onEntitySelected(entity);
        }
        invalidate();
    }

    private static float span(MotionEvent event) {
        // Both helpers read pointer indexes 0 and 1, so they are called only while at least two
        // fingers are down.
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
