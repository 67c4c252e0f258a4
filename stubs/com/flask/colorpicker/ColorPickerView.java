// Stand-in for the colour picker library (com.flask.colorpicker, not served here): a small
// working picker that shows swatches in rows of `density` hues (light, full, dark) and a row of
// greys; touching one selects it and tells the OnColorSelectedListener.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    /**
     * Only FLOWER exists here; the library's enum also has CIRCLE.
     */
    public enum WHEEL_TYPE { FLOWER }

    private static final float[][] SHADES = {{0.4f, 1f}, {1f, 1f}, {1f, 0.6f}};
    private final int density;
    private final Integer[] colors;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor;
    private OnColorSelectedListener listener;

    /**
     * The library draws a colour wheel; this stub draws a flat grid of fixed swatches, so only
     * these colours can be picked.
     */
    public ColorPickerView(Context context, int density, int initialColor) {
        super(context);
        this.density = Math.max(2, density);
        this.selectedColor = initialColor;
        int rows = SHADES.length + 1;
        colors = new Integer[this.density * rows];
        for (int column = 0; column < this.density; column++) {
            for (int row = 0; row < SHADES.length; row++) {
                float hue = 360f * column / this.density;
                colors[row * this.density + column] = Color.HSVToColor(new float[]{hue, SHADES[row][0], SHADES[row][1]});
            }
            int grey = 255 * column / (this.density - 1);
            colors[SHADES.length * this.density + column] = Color.rgb(grey, grey, grey);
        }
    }

    public Integer[] getAllColors() {
        return colors;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    private float cellSize() {
        return (float) getWidth() / density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width / density * (colors.length / density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellSize();
        for (int i = 0; i < colors.length; i++) {
            float left = (i % density) * cell;
            float top = (i / density) * cell;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors[i]);
            canvas.drawRect(left, top, left + cell, top + cell, paint);
            if (colors[i] == selectedColor) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(cell / 10);
                paint.setColor(Color.BLACK);
                canvas.drawRect(left, top, left + cell, top + cell, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cell = cellSize();
        int column = (int) (event.getX() / cell);
        int row = (int) (event.getY() / cell);
        int index = row * density + column;
        if (cell <= 0 || column < 0 || column >= density || index < 0 || index >= colors.length) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            selectedColor = colors[index];
            invalidate();
            if (listener != null) {
                listener.onColorSelected(selectedColor);
            }
        }
        return true;
    }
}
