/*
 * Keeps one Matrix that maps the sticker bitmap onto the view; drawing, the corner handles and the
 * hit test all go through it, so they agree after any drag or turn. ACTION_DOWN picks a mode from
 * where the finger lands, and each later move changes the matrix by the step since the previous
 * touch point. The bitmap and the listener must be set before the view is laid out or touched,
 * since those paths use them without checks.
 */
package com.frank.bob.frankbobmultiphotoframesea.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker laid over the whole collage. It draws its bitmap, centred at first, through a matrix
 * that dragging moves and the corner handle scales and turns. It takes only the touches that land
 * on the sticker or its handles; the others go on to the views below it.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private static final int NONE = 0, DRAG = 1, SCALE_ROTATE = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private boolean inEdit;
    private OperationListener operationListener;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels, e.g. 24 at density 2; the same radius sizes the drawn circles and the area
     * that counts as a hit on them.
     */
    private final float handleRadius;
    private int mode = NONE;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        scalePaint.setColor(Color.BLUE);
    }

    public void setStickerBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** The sticker's corners on the view: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        // The corners go round in order, which onDraw relies on: index pairs 0 and 4 are where the
        // delete and scale handles sit.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first layout, from a 0 x 0 size, centres the sticker, so later size changes
        // keep where the user put it. Example: a 1000 x 800 view and a 200 x 100 bitmap translate
        // by 400, 350.
        if (oldw == 0 && oldh == 0) {
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, scalePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete handle is tested first and returns at once, skipping onTop, the mode
                // change and the update of the last point.
                if (inEdit && Math.hypot(x - c[0], y - c[1]) <= handleRadius) {
                    operationListener.onDeleteClick();
                    return true;
                }
                if (inEdit && Math.hypot(x - c[4], y - c[5]) <= handleRadius) {
                    mode = SCALE_ROTATE;
                } else if (onSticker(x, y)) {
                    mode = DRAG;
                    // A drag on a sticker not in edit mode also asks the listener to edit it, so
                    // one touch both selects it and starts moving it.
                    if (!inEdit) {
                        operationListener.onEdit(this);
                    }
                } else {
                    // Returning false on ACTION_DOWN tells the parent this view wants none of the
                    // gesture, so the touch goes on to the views beneath.
                    return false;
                }
                operationListener.onTop(this);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE_ROTATE) {
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    // Scale and turn are measured around the sticker's centre on the view: the
                    // ratio of the finger's distances from it now and before, and the change in
                    // its angle. Example: centre (500, 400), previous point (600, 400), new point
                    // (600, 500) give scale 1.41 and a 45 degree turn.
                    float scale = (float) (Math.hypot(x - centre[0], y - centre[1])
                            / Math.hypot(lastX - centre[0], lastY - centre[1]));
                    float turn = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0])
                            - Math.atan2(lastY - centre[1], lastX - centre[0]));
                    matrix.postScale(scale, scale, centre[0], centre[1]);
                    matrix.postRotate(turn, centre[0], centre[1]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        // The touch is mapped back into bitmap pixels through the inverse matrix, so the test
        // follows the sticker's turn and scale; points on the edges count as inside.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= bitmap.getWidth() && point[1] >= 0 && point[1] <= bitmap.getHeight();
    }
}
