package com.galrotro.smart_monitor.ui.activity.home.zoom_image;

/**
 * on rotate listener interface
 */
interface OnRotateListener {
    /**
     * notify rotation
     *
     * @param rotation rotation
     * @param x        x coordinate
     * @param y        y coordinate
     */
    void onRotate(float rotation, float x, float y);
}
