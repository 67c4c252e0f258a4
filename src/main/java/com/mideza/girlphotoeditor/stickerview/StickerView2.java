/*
 * Holds one decoded bitmap and a bounds rectangle in the view's own coordinates. place() centres
 * the rectangle the first time the view has a width, and both onDraw and onTouchEvent call it, so
 * whichever comes first fixes the start. A down on the delete circle (in edit mode only) or inside
 * the bounds is claimed. The OperationListener decides what edit, delete and bring-to-front mean,
 * and later moves shift the bounds.
 */
package com.mideza.girlphotoeditor.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * An image sticker drawn over the photo. The view fills its parent and draws its image at its
 * own position, centred at first; in edit mode it also draws a frame and a delete control at the
 * top left corner. Touches outside the image pass through to the views under it.
 */
public class StickerView2 extends View {
    private Bitmap bitmap;
    private final RectF bounds = new RectF();
    /**
     * setImageResource clears this flag, so a newly set image is centred again at the next draw or
     * touch.
     */
    private boolean placed;
    private boolean isInEdit;
    private boolean dragging;
    private float lastX;
    private float lastY;
    private final float deleteRadius;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OperationListener operationListener;

    public interface OperationListener {
        void onEdit(StickerView2 view);

        void onDeleteClick();

        void onTop(StickerView2 view);
    }

    public StickerView2(Context context) {
        super(context);
        deleteRadius = 12 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(deleteRadius / 6);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
    }

    public void setImageResource(int resource) {
        bitmap = BitmapFactory.decodeResource(getResources(), resource);
        placed = false;
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    private void place() {
        if (!placed && getWidth() > 0) {
            // For example, a 100x100 bitmap in a 500x300 view gets bounds (200,100) to (300,200).
            float left = (getWidth() - bitmap.getWidth()) / 2f;
            float top = (getHeight() - bitmap.getHeight()) / 2f;
            bounds.set(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
            placed = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        place();
        canvas.drawBitmap(bitmap, bounds.left, bounds.top, null);
        if (isInEdit) {
            canvas.drawRect(bounds, framePaint);
            canvas.drawCircle(bounds.left, bounds.top, deleteRadius, deletePaint);
        }
    }

    private boolean onDeleteControl(float x, float y) {
        return Math.hypot(x - bounds.left, y - bounds.top) <= deleteRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        place();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete check comes before the bounds check because the circle is centred on
                // the top left corner, so three quarters of it lie outside the image. The listener
                // must be set before the first touch lands on the sticker, since these branches
                // call it.
                if (isInEdit && onDeleteControl(x, y)) {
                    operationListener.onDeleteClick();
                    return true;
                }
                if (!bounds.contains(x, y)) {
                    return false;
                }
                operationListener.onTop(this);
                // onTop runs on every grab, but onEdit runs only when the sticker was not already
                // in edit mode.
                if (!isInEdit) {
                    operationListener.onEdit(this);
                }
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    bounds.offset(x - lastX, y - lastY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // These are stored after every event, including the down, so the first move is measured
        // from the down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
