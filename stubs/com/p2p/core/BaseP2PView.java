// Stand-in for the P2P camera SDK (com.p2p.core, a vendor library over native code, not served; its cameras can't be had): the base of the video
// view, with the device it shows. It draws nothing but its black background.
package com.p2p.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class BaseP2PView extends View {
    public static String contactId;
    public static String password;

    public BaseP2PView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }
}
