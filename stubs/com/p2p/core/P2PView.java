// Stand-in for the P2P camera SDK (com.p2p.core, a vendor library over native code, not served; its cameras can't be had): the video view. With no
// stream it shows only its black background; its layout follows the parent when the screen mode changes.
package com.p2p.core;

import android.content.Context;
import android.util.AttributeSet;

public class P2PView extends BaseP2PView {
    /** The stream's type and scale as the device's accept reported them. */
    public static int type;
    public static int scale;

    public P2PView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The shape the picture is drawn in; there is no picture to shape. */
    public void setShapeType(int shapeType) {
    }

    public void updateScreenOrientation() {
        requestLayout();
    }

    public void fullScreen() {
        requestLayout();
    }

    public void halfScreen() {
        requestLayout();
    }
}
