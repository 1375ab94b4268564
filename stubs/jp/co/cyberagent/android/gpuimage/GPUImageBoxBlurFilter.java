// Stand-in for the GPU renderer's filter of this name (no shader can run here).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBoxBlurFilter extends GPUImageFilter {
}
