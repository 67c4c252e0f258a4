// Stand-in for GPUImage 1.x (a GPU renderer; OpenGL ES is not here): getBitmapWithFilterApplied
// hands back a new bitmap of the same picture, with the filter not rendered.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
