package com.mideza.girlphotoeditor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;

/** Test helpers: external storage pinned to /mnt/sdcard, and real pictures on disk. */
final class Pictures {
    static final File APP_FOLDER = new File("/mnt/sdcard/girl_photo_editor");

    private Pictures() {
    }

    /** Pins external storage to /mnt/sdcard, mounted, with no app folder in it. */
    static void pinStorage() {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/mnt/sdcard"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        delete(APP_FOLDER);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** A picture with a gradient and a red block in its top left corner. */
    static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                boolean corner = x < width / 4 && y < height / 4;
                bitmap.setPixel(x, y, corner ? Color.RED : Color.rgb(x * 255 / width, y * 255 / height, (x * y) % 256));
            }
        }
        return bitmap;
    }

    /** The picture as a JPEG file, with the given EXIF orientation unless null. */
    static File jpeg(File file, int width, int height, String orientation) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture(width, height).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        if (orientation != null) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            exif.saveAttributes();
        }
        return file;
    }
}
