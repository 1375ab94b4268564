// Stand-in for the GPU renderer: GPUImage needs OpenGL ES 2.0 and there is no GPU here, so no filter
// is applied and getBitmapWithFilterApplied returns a new bitmap with the input's pixels.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {

    public GPUImage(Context context) {
    }

    /**
     * The filter is ignored here, while the library renders with it.
     */
    public void setFilter(GPUImageFilter filter) {
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
