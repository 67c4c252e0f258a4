// Stand-in for GPUImage 1.x (a GPU renderer; OpenGL ES is not here).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {

    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
    }
}
