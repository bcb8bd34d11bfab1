// Stand-in for the EZVIZ open SDK (com.videogo, not served; its cloud and cameras can't be had): its layout helper for the play view.
package com.videogo.util;

import android.widget.RelativeLayout;

public class Utils {
    /**
     * Layout params for a play view of the given height/width ratio: as large as fits in the available width and
     * height, centred. The orientation and the video size hint do not change the result.
     */
    public static RelativeLayout.LayoutParams getPlayViewLp(double ratio, int orientation, int videoWidth,
                                                            int videoHeight, int width, int height) {
        int w = width;
        int h = (int) (width * ratio);
        if (h > height && height > 0) {
            h = height;
            w = (int) (height / ratio);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        return lp;
    }
}
