// Stand-in for GPUImage 1.x (a GPU renderer; OpenGL ES is not here): filters run in list order.
package jp.co.cyberagent.android.gpuimage;

import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
    }
}
