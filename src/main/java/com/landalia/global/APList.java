package com.landalia.global;

import android.content.Context;

/**
 * The list of cameras reached in AP mode (over their own hotspot), made once the camera account is signed in.
 * The app reaches AP-mode devices through its own socket code, so the list holds nothing yet.
 */
public class APList {
    public APList(Context context) {
    }
}
