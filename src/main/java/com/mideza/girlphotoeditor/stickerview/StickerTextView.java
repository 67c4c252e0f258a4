/*
 * A StickerView whose main view is a TextView with a 32 sp text size. Every setter and getter goes
 * through getMainView to that TextView, so the text, colour and font are stored only there.
 */
package com.mideza.girlphotoeditor.stickerview;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * A text sticker: its text in the chosen colour and font.
 */
public class StickerTextView extends StickerView {

    public StickerTextView(Context context) {
        super(context, new TextView(context));
        getTextView().setTextSize(32f);
    }

    private TextView getTextView() {
        return (TextView) getMainView();
    }

    public void setText(String text) {
        getTextView().setText(text);
    }

    public CharSequence getText() {
        return getTextView().getText();
    }

    public void setColor(int color) {
        getTextView().setTextColor(color);
    }

    public void setTypeFace(Typeface typeface) {
        getTextView().setTypeface(typeface);
    }
}
