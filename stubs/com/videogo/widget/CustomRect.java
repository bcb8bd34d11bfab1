// Stand-in for the EZVIZ open SDK (com.videogo, not served; its cloud and cameras can't be had): a rectangle of the play view, in pixels.
package com.videogo.widget;

public class CustomRect {
    private float left;
    private float top;
    private float right;
    private float bottom;

    public CustomRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }
}
