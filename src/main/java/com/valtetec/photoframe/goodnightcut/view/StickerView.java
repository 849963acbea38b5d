/*
 * Keeps the sticker's place and size in the bounds rectangle. onDraw stretches the bitmap into
 * bounds and anchors the frame and the three handle circles on its corners. onTouchEvent picks a
 * mode on the down event, moves or resizes bounds on each move and clears the mode on any other
 * action. Delete, duplicate and select go to the OperationListener, which is called without a null
 * check, so it must be set before the first touch. The bitmap must be set before the first size
 * change, because onSizeChanged and onDraw read it directly.
 */
package com.valtetec.photoframe.goodnightcut.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker that covers the whole canvas and draws its bitmap at its own place, at first centred
 * and fitted inside the view. A touch on the bitmap selects and drags it; a touch elsewhere passes
 * on to the views below. In edit it shows a frame with three handles: delete (top left, red),
 * duplicate (top right, green) and resize (bottom right, blue).
 */
public class StickerView extends View {
    /**
     * Modes are chosen on ACTION_DOWN and read on ACTION_MOVE.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_DRAG = 1;
    private static final int TOUCH_RESIZE = 2;
    private final RectF bounds = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint();
    private final Paint deletePaint = new Paint();
    private final Paint duplicatePaint = new Paint();
    private final Paint resizePaint = new Paint();
    /**
     * 12 dp converted to pixels. The same value is each handle's drawn radius and its touch
     * radius, and twice it is the smallest width that resize allows.
     */
    private final float handleRadius;
    private Bitmap bitmap;
    private OperationListener operationListener;
    private boolean inEdit = false;
    private int touchMode = TOUCH_NONE;
    /**
     * The position of the previous handled event. Drags move by the step since that event.
     */
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
        this.handleRadius = 12.0f * context.getResources().getDisplayMetrics().density;
        this.framePaint.setColor(Color.WHITE);
        this.framePaint.setStyle(Paint.Style.STROKE);
        this.framePaint.setStrokeWidth(2.0f);
        this.deletePaint.setColor(Color.parseColor("#E53935"));
        this.duplicatePaint.setColor(Color.parseColor("#43A047"));
        this.resizePaint.setColor(Color.parseColor("#1E88E5"));
    }

    public void setBitmap(Bitmap bitmap) {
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

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The first size centres the bitmap, shrunk to fit inside the view when it is larger.
        if (!this.bounds.isEmpty()) {
            return;
        }
        // For example, a 1000 x 500 bitmap in an 800 x 800 view gets scale min(1, 0.8, 1.6) = 0.8
        // and becomes 800 x 400 at (0, 200, 800, 600). A bitmap smaller than the view keeps scale
        // 1.
        float scale = Math.min(1.0f, Math.min(width / (float) this.bitmap.getWidth(), height / (float) this.bitmap.getHeight()));
        float bitmapWidth = this.bitmap.getWidth() * scale;
        float bitmapHeight = this.bitmap.getHeight() * scale;
        this.bounds.set((width - bitmapWidth) / 2.0f, (height - bitmapHeight) / 2.0f, (width + bitmapWidth) / 2.0f, (height + bitmapHeight) / 2.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A null source rectangle takes the whole bitmap, so changing bounds scales the image as
        // well as moving it.
        canvas.drawBitmap(this.bitmap, null, this.bounds, this.bitmapPaint);
        if (this.inEdit) {
            canvas.drawRect(this.bounds, this.framePaint);
            canvas.drawCircle(this.bounds.left, this.bounds.top, this.handleRadius, this.deletePaint);
            canvas.drawCircle(this.bounds.right, this.bounds.top, this.handleRadius, this.duplicatePaint);
            canvas.drawCircle(this.bounds.right, this.bounds.bottom, this.handleRadius, this.resizePaint);
        }
    }

    private boolean isOnHandle(float handleX, float handleY, float x, float y) {
        // A touch counts when its distance from the handle's centre is at most handleRadius.
        return Math.hypot(x - handleX, y - handleY) <= this.handleRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are checked only in edit, in the order delete, duplicate, resize, so on
                // a small sticker with overlapping handles the earlier one wins. Delete and
                // duplicate act on the down event itself and return before lastX and lastY are
                // updated.
                if (this.inEdit && isOnHandle(this.bounds.left, this.bounds.top, x, y)) {
                    this.operationListener.onDeleteClick();
                    return true;
                }
                if (this.inEdit && isOnHandle(this.bounds.right, this.bounds.top, x, y)) {
                    this.operationListener.onDuplicate(this);
                    return true;
                }
                if (this.inEdit && isOnHandle(this.bounds.right, this.bounds.bottom, x, y)) {
                    this.touchMode = TOUCH_RESIZE;
                } else if (this.bounds.contains(x, y)) {
                    this.touchMode = TOUCH_DRAG;
                    this.operationListener.onSelect(this);
                } else {
                    // Declining the down event means the rest of that gesture is not delivered
                    // here, so touchMode keeps its earlier value.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.touchMode == TOUCH_DRAG) {
                    // Moving by the step since the last event keeps the bitmap at the same place
                    // relative to the finger.
                    this.bounds.offset(x - this.lastX, y - this.lastY);
                } else if (this.touchMode == TOUCH_RESIZE) {
                    // The width follows the finger and the height keeps the bitmap's proportions.
                    float width = Math.max(2.0f * this.handleRadius, x - this.bounds.left);
                    // bottom is set before right because height() / width() must use the old
                    // width. For example, a 200 x 100 sticker dragged to width 300 gets height 100
                    // * 300 / 200 = 150.
                    this.bounds.bottom = this.bounds.top + this.bounds.height() * width / this.bounds.width();
                    this.bounds.right = this.bounds.left + width;
                }
                invalidate();
                break;
            default:
                // Up, cancel and a second finger's pointer events all land here and end the
                // gesture.
                this.touchMode = TOUCH_NONE;
                break;
        }
        this.lastX = x;
        this.lastY = y;
        return true;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onDuplicate(StickerView stickerView);

        void onSelect(StickerView stickerView);
    }
}
