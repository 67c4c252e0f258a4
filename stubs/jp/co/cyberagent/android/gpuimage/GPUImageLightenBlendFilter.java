// Stand-in for GPUImage 1.x (a GPU renderer; OpenGL ES is not here).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageLightenBlendFilter extends GPUImageTwoInputFilter {
}
