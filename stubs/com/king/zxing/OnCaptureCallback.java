// Stand-in for zxing-lite 1.x (not served): told of a scanned code; true means the code was handled.
package com.king.zxing;

public interface OnCaptureCallback {
    boolean onResultCallback(String result);
}
