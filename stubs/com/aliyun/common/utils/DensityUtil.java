// Stand-in for the Aliyun short-video SDK 3.x (not served; its camera, encoder and transcoder are native): dp to pixels with the
// system display density.
package com.aliyun.common.utils;

import android.content.res.Resources;

public class DensityUtil {
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
