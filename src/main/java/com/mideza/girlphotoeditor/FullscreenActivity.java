/*
 * Fills the screen with one ImageView decoded from the path at CreationActivity.selectedPosition
 * in Utilities.imagePaths, so that static index and list must be set before this activity starts.
 */
package com.mideza.girlphotoeditor;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.mideza.girlphotoeditor.utils.Utilities;

/**
 * Shows the picture tapped in My Work.
 */
public class FullscreenActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(BitmapFactory.decodeFile(Utilities.imagePaths.get(CreationActivity.selectedPosition)));
        setContentView(imageView);
    }
}
