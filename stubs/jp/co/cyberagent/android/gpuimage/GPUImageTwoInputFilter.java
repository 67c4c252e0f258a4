// Stand-in for GPUImage 1.x (a GPU renderer; OpenGL ES is not here): a filter that blends
// the picture with a second bitmap.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageTwoInputFilter extends GPUImageFilter {
    public void setBitmap(Bitmap bitmap) {
    }
}
