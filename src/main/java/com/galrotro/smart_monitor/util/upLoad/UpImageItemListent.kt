/*
 * Callback with start and error hooks and a finish hook that reports item positions, sizes and a
 * nullable image path.
 */
package com.galrotro.smart_monitor.util.upLoad

interface UpImageItemListent {
    fun onStart()
    fun onError();
    fun onFinally(positionItem: Int, position: Int, size: Int, imagePath: String?, sizeItem: Int)
}
