/*
 * Wraps a sticker's content view in a FrameLayout centred in its parent, with a margin of one 24
 * dp control size on every side. A white border, inset by half that size, is set as the
 * foreground, and a red round "X" at the top start corner removes the whole sticker from its
 * parent. setControlItemsHidden toggles the border and the X together. onTouchEvent shows them
 * again on touch down and moves the layout by the finger's raw delta.
 */
package com.mideza.girlphotoeditor.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * What the stickers over the photo share: the sticker's own view inside a frame, a delete
 * control at the frame's corner that removes the sticker, dragging to move it, and touching it to
 * show the controls again.
 */
public abstract class StickerView extends FrameLayout {
    private final View mainView;
    private final Drawable frame;
    private final TextView delete;
    private float lastX;
    private float lastY;

    protected StickerView(Context context, View mainView) {
        super(context);
        this.mainView = mainView;
        // This is 24 dp in pixels. At density 2, control is 48, the border stroke is max(1, 4) = 4
        // px, and the inset is 24, so the border runs through the middle of the margin.
        int control = (int) (24 * getResources().getDisplayMetrics().density);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LayoutParams mainParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mainParams.setMargins(control, control, control, control);
        addView(mainView, mainParams);

        GradientDrawable border = new GradientDrawable();
        border.setStroke(Math.max(1, control / 12), Color.WHITE);
        frame = new InsetDrawable(border, control / 2);
        setForeground(frame);

        delete = new TextView(context);
        delete.setText("X");
        delete.setGravity(Gravity.CENTER);
        delete.setTextColor(Color.WHITE);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        delete.setBackground(dot);
        delete.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        addView(delete, new LayoutParams(control, control));
    }

    protected View getMainView() {
        return mainView;
    }

    public void setControlItemsHidden(boolean hidden) {
        setForeground(hidden ? null : frame);
        delete.setVisibility(hidden ? INVISIBLE : VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setControlItemsHidden(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the view itself moves; a delta in local
                // coordinates would shrink as the view follows the finger. lastX and lastY are
                // stored after every event, so ACTION_DOWN sets the starting point for the first
                // move.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
