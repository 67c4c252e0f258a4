// Stand-in for GPUImage 1.x (a GPU renderer; OpenGL ES is not here): the base of its filters.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
}
