package com.mideza.girlphotoeditor.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The sticker strip: the stickers of the chosen category, shown as the effect strip shows its
 * icons.
 */
public class StickerGridAdapter extends GalleryImageAdapterEffect {

    public StickerGridAdapter(Context context, ArrayList<Integer> stickerIds) {
        super(context, stickerIds.toArray(new Integer[0]));
    }
}
