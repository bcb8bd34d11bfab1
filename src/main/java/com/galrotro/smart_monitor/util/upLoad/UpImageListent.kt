/*
 * Callback with start and error hooks and a finish hook that delivers a list of strings.
 */
package com.galrotro.smart_monitor.util.upLoad

interface UpImageListent {
    fun onStart()
    fun onError();
    fun onFinally(imageList: List<String>)
}
