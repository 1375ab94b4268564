// Stand-in for the GPU renderer's filter base (no shader can run here).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
}
