/*
 * Displays the static EditImage.savedBitmap and, in the same onCreate, writes it as a PNG into the
 * app folder on external storage, then toasts whether the write worked. The bitmap comes from a
 * static field, so it must be set before this activity starts.
 */
package com.mideza.girlphotoeditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import com.mideza.girlphotoeditor.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture saved from the editor and stores it as a PNG in the app folder that My Work
 * lists.
 */
public class ImageEditingActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(EditImage.savedBitmap);
        setContentView(imageView);

        File folder = new File(Environment.getExternalStorageDirectory(), Utility.folderName);
        folder.mkdirs();
        // The millisecond timestamp gives each save its own name, for example Image_<millis>.png,
        // unless two saves fall in the same millisecond; PNG is lossless, so the quality of 100
        // has no effect.
        File file = new File(folder, "Image_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            EditImage.savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(this, "Saved to My Work", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "can not save image", Toast.LENGTH_SHORT).show();
        }
    }
}
