/*
 * Backs a grid with one ImageView per saved picture path, each 110 dp tall and cropped to fill its
 * cell. getView first reads only the image bounds, then picks a power-of-two sample size that
 * keeps the decoded bitmap at least the item size on both sides, so a full-size photo is never
 * decoded for a small cell.
 */
package com.mideza.girlphotoeditor.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * My Work's grid: one item per saved picture path, decoded scaled down to the item size.
 */
public class Gallary_Adapter extends BaseAdapter {
    private static final int ITEM_DP = 110;
    private final Context context;
    private final ArrayList<String> paths;

    public Gallary_Adapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public int getCount() {
        return paths.size();
    }

    public Object getItem(int position) {
        return paths.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int size = (int) (ITEM_DP * context.getResources().getDisplayMetrics().density);
        // Reuses the recycled view when it is an ImageView; every property is set again, so
        // nothing from an earlier position remains.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paths.get(position), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample doubles while halving again would still leave both sides at least size. For
        // example, a 4000x3000 photo with size 330 stops at 8 and decodes to 500x375. A file that
        // cannot be read leaves outWidth at -1, so the sample stays 1.
        while (bounds.outWidth / (options.inSampleSize * 2) >= size && bounds.outHeight / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        imageView.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
        return imageView;
    }
}
