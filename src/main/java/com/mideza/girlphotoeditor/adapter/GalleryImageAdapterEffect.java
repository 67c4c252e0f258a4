/*
 * Adapts an array of drawable resource ids to a Gallery strip, and getItem returns the id itself.
 * Each item is an ImageView fitted inside a cell sized by the static EditImage.itemWidth and
 * itemHeight. Those fields are read again on every getView, so they must be set before the strip
 * lays out.
 */
package com.mideza.girlphotoeditor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mideza.girlphotoeditor.EditImage;

/**
 * Shows one drawable per item, sized from EditImage.itemWidth and itemHeight.
 */
public class GalleryImageAdapterEffect extends BaseAdapter {
    private final Context context;
    private final Integer[] imageIds;

    public GalleryImageAdapterEffect(Context context, Integer[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    public int getCount() {
        return imageIds.length;
    }

    public Object getItem(int position) {
        return imageIds[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused cell gets its image, scale type and size set again, so it never keeps another
        // position's drawable.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setImageResource(imageIds[position]);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new Gallery.LayoutParams(EditImage.itemWidth, EditImage.itemHeight));
        return imageView;
    }
}
