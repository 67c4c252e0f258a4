package com.mideza.girlphotoeditor.stickerview;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image sticker in the frame of StickerView.
 */
public class StickerImageView extends StickerView {

    public StickerImageView(Context context) {
        super(context, new ImageView(context));
    }
}
