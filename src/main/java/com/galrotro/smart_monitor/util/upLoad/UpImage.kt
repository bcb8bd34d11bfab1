/*
 * Uploads local image files to an image server as Base64 JPEG inside a JSON body, and reports the
 * returned server paths through listener callbacks on the UI thread. The two batch entry points
 * reset the shared batch state, then queue one upload per list index. The queue runs through the
 * one-thread counter context onto a single background pool. Each worker decodes, re-encodes and
 * posts its image, and the HTTP callbacks update the shared state. goUpImgMore gathers paths by
 * index into one ordered list, goUpImgItem reports each image on its own, and goUpImgOne sends a
 * single file from the caller's thread. Starting a new batch on the same instance resets the
 * counter, size and map that pending callbacks of an earlier batch still read.
 */
package com.galrotro.smart_monitor.util.upLoad

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ThreadUtils
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.HttpUrl
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.manager.AccountManager
import com.galrotro.smart_monitor.ui.MyApp
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject

class UpImage {

    /**
     * Counts responses, success or failure, in the current goUpImgMore batch; the last response is
     * found by comparing it with batchSize. The per-item path resets it but never increments it.
     */
    private var imageCounter = 0
    /**
     * Set to the list size before any upload is queued, so every callback compares against the
     * final count.
     */
    private var batchSize = 0
    /**
     * Refers to the single dispatcher in the companion, so all UpImage instances queue their
     * launches on the same thread.
     */
    private val counterContext: ExecutorCoroutineDispatcher = sharedCounterContext

    private companion object {
        /**
         * The dedicated thread is created once, when the companion is first used; nothing here
         * closes it.
         */
        val sharedCounterContext: ExecutorCoroutineDispatcher = newSingleThreadContext("CounterContext")
    }
    /**
     * Maps list index to the returned server path, or to an empty string for a failed upload;
     * sorting by key restores the caller's order however responses arrive.
     */
    private val srcMap: MutableMap<Int, String> = mutableMapOf()

    fun UPImgs(imageList: List<String>, upImageListent: UpImageListent) {
        // The HTTP client is made here, on the caller's main thread, as its handler needs a looper;
        // the uploads are posted from a background thread.
        CallHttpManager.initInstance(Utils.getApp())
        // runBlocking holds the caller only until every upload has been handed to a background thread,
        // not until the responses come back. Results arrive through the listener.
        runBlocking(Dispatchers.Default) {
            // An empty list returns at once, with no onStart, onError or onFinally.
            if (imageList.isNotEmpty()) {
                ThreadUtils.runOnUiThread {
                    upImageListent.onStart()
                }
                batchSize = imageList.size
                imageCounter = 0
                srcMap.clear()
                // coroutineScope waits for every launch, but each launch ends as soon as its task
                // is handed to the pool, so this block finishes without waiting for any upload.
                withContext(counterContext) {
                    coroutineScope {
                        for (index in imageList.indices) {
                            launch {
                                // Each image is decoded, encoded and posted from a background thread,
                                // one at a time, so counterContext only queues the work.
                                ThreadUtils.getSinglePool().execute {
                                    goUpImgMore(index, imageList[index], upImageListent)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each image's result is reported separately, and sizeItem is size plus this batch's count:
     * with size 3 and two images, every callback receives sizeItem 5.
     */
    fun UPImgItems(positionItem: Int, size: Int, imageList: List<String>, upImageListent: UpImageItemListent) {
        CallHttpManager.initInstance(Utils.getApp())
        runBlocking(Dispatchers.Default) {
            if (imageList.isNotEmpty()) {
                ThreadUtils.runOnUiThread {
                    upImageListent.onStart()
                }
                batchSize = imageList.size
                imageCounter = 0
                srcMap.clear()
                withContext(counterContext) {
                    coroutineScope {
                        for (index in imageList.indices) {
                            launch {
                                ThreadUtils.getSinglePool().execute {
                                    // position is the index within imageList alone and is not
                                    // offset by size.
                                    goUpImgItem(index, imageList[index], upImageListent, positionItem, size, (size + batchSize))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports its own path, or an empty string on failure, together with the indices and sizes
     * passed in; it never touches imageCounter or srcMap, so no combined list is built.
     */
    private fun goUpImgItem(position: Int, src: String, upImageListent: UpImageItemListent, positionItem: Int, size: Int, sizeItem: Int) {
        val bitmapOptions = BitmapFactory.Options()
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_4444 // 默认是Bitmap.Config.ARGB_8888
        // decodeFile returns null for a missing or unreadable file; compress is then skipped,
        // bytes stays empty, and a request is still posted with the encoding of zero bytes.
        val bitmap = BitmapFactory.decodeFile(src, bitmapOptions)
        val baos = ByteArrayOutputStream()
        // JPEG keeps no alpha channel, so any transparency in the source is lost.
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, baos) // 参数决定图片的质量
        val bytes = baos.toByteArray()
        val encoder = BASE64Encoder()
        val base64: String = encoder.encode(bytes)
        // Only the JSON building and the post are inside this try; an exception there is printed
        // and no listener callback runs. Errors from the decoding and encoding above are not
        // caught here.
        try {
            val params = JSONObject()
            params.put("access_token", AccountManager.getInstance().token)
            params.put("base64", base64)
            params.put("imageType", "JPG")

            // The body nests the token, the Base64 data and the type under one key:
            // {"uploadImage": {access_token, base64, imageType}}.
            val uploadImageObject = JSONObject()
            uploadImageObject.put("uploadImage", params)

            val jsonString = uploadImageObject.toString()
            // isLocal chooses between the debug and release upload addresses.
            val url = if (MyApp.getInstance().isLocal) (HttpUrl.DEBUG_UPDATE_IMAGE_URL) else (HttpUrl.RELEASE_UPDATE_IMAGE_URL)
            CallHttpManager.initInstance(Utils.getApp())
                    .postData(Utils.getApp(), url, "uploadImage", jsonString, false,
                            object : RequestListener {
                                override fun onComplete(result: JSONObject) {
                                    LogUtils.e("goUpImgMore", "上传回调第${position} 个图片===" + result.getString("imagePath"))
                                    ThreadUtils.runOnUiThread {
                                        // positionItem, size and sizeItem are passed back
                                        // unchanged so the caller can place the path.
                                        upImageListent.onFinally(positionItem, position, size, result.getString("imagePath"), sizeItem)
                                    }
                                }

                                override fun onFailure(result: String) {
                                    ThreadUtils.runOnUiThread {
                                        // A failure still calls onFinally, with an empty path, so
                                        // the caller hears once per image either way.
                                        upImageListent.onFinally(positionItem, position, size, "", sizeItem)
                                    }
                                }
                            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same encoding and request as goUpImgItem, but results are collected in srcMap and
     * released as one list.
     */
    private fun goUpImgMore(position: Int, src: String, upImageListent: UpImageListent) {
        val bitmapOptions = BitmapFactory.Options()
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_4444 // 默认是Bitmap.Config.ARGB_8888
        val bitmap = BitmapFactory.decodeFile(src, bitmapOptions)
        val baos = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, baos) // 参数决定图片的质量
        val bytes = baos.toByteArray()
        val encoder = BASE64Encoder()
        val base64: String = encoder.encode(bytes)
        try {
            val params = JSONObject()
            params.put("access_token", AccountManager.getInstance().token)
            params.put("base64", base64)
            params.put("imageType", "JPG")

            val uploadImageObject = JSONObject()
            uploadImageObject.put("uploadImage", params)

            val jsonString = uploadImageObject.toString()
            val url = if (MyApp.getInstance().isLocal) (HttpUrl.DEBUG_UPDATE_IMAGE_URL) else (HttpUrl.RELEASE_UPDATE_IMAGE_URL)
            CallHttpManager.initInstance(Utils.getApp())
                    .postData(Utils.getApp(), url, "uploadImage", jsonString, false,
                            object : RequestListener {
                                override fun onComplete(result: JSONObject) {
                                    LogUtils.e("goUpImgMore", "上传回调第${position} 个图片===" + result.getString("imagePath"))
                                    srcMap[position] = result.getString("imagePath")
                                    // Both callbacks check the counter against batchSize, so
                                    // onFinally(list) fires when the last response arrives, unless
                                    // every upload failed.
                                    imageCounter++
                                    if (batchSize == imageCounter) {
                                        // Sorting by index gives the caller's order: if responses
                                        // arrive for indices 2, 0, 1, the list is still path0,
                                        // path1, path2. Failed indices appear as empty strings.
                                        val mutableEntries: MutableMap<Int, String> = srcMap.toSortedMap()
                                        val imageList = mutableListOf<String>()
                                        for (mutableEntry in mutableEntries) {
                                            LogUtils.e("getImagesString", "mutableEntry.key==" + mutableEntry.key)
                                            LogUtils.e("getImagesString", "mutableEntry.value==" + mutableEntry.value)
                                            imageList.add(mutableEntry.value)
                                        }
                                        ThreadUtils.runOnUiThread {
                                            upImageListent.onFinally(imageList)
                                        }
                                    }
                                }

                                override fun onFailure(result: String) {
                                    // The empty string keeps the failed index's slot, so the final
                                    // list has as many entries as the input.
                                    srcMap[position] = ""
                                    imageCounter++
                                    ThreadUtils.runOnUiThread {
                                        // onError is posted for each failed image, ahead of any
                                        // onFinally that this same callback posts.
                                        upImageListent.onError()
                                    }
                                    // Example: index 0 succeeds, then indices 1 and 2 fail, in
                                    // that order. The caller gets onError twice, then onFinally
                                    // with one path followed by two empty strings.
                                    if (batchSize == imageCounter && srcMap.values.any { it.isNotEmpty() }) {
                                        val imageList = srcMap.toSortedMap().values.toMutableList()
                                        ThreadUtils.runOnUiThread {
                                            upImageListent.onFinally(imageList)
                                        }
                                    }
                                }
                            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses none of the batch state. Decoding, encoding and the post start on the caller's thread
     * after onStart is passed to runOnUiThread. The result comes back as a one-element list or as
     * onError.
     */
    fun goUpImgOne(src: String, upImageListent: UpImageListent) {
        ThreadUtils.runOnUiThread {
            upImageListent.onStart()
        }
        val bitmapOptions = BitmapFactory.Options()
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_4444 // 默认是Bitmap.Config.ARGB_8888
        val bitmap = BitmapFactory.decodeFile(src, bitmapOptions)
        val baos = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, baos) // 参数决定图片的质量
        val bytes = baos.toByteArray()
        val encoder = BASE64Encoder()
        val base64: String = encoder.encode(bytes)
        try {
            val params = JSONObject()
            params.put("access_token", AccountManager.getInstance().token)
            params.put("base64", base64)
            params.put("imageType", "JPG")

            val uploadImageObject = JSONObject()
            uploadImageObject.put("uploadImage", params)

            val jsonString = uploadImageObject.toString()
            val url = if (MyApp.getInstance().isLocal) (HttpUrl.DEBUG_UPDATE_IMAGE_URL) else (HttpUrl.RELEASE_UPDATE_IMAGE_URL)
            CallHttpManager.initInstance(Utils.getApp())
                    .postData(Utils.getApp(), url, "uploadImage", jsonString, false,
                            object : RequestListener {
                                override fun onComplete(result: JSONObject) {
                                    LogUtils.e("goUpImgOne", "上传回调图片===" + result.getString("imagePath"))
                                    // The single path is wrapped in a list so that the same
                                    // onFinally(list) serves both batch and single uploads.
                                    val imageList = mutableListOf<String>()
                                    imageList.add(result.getString("imagePath"))
                                    ThreadUtils.runOnUiThread {
                                        upImageListent.onFinally(imageList)
                                    }
                                }

                                override fun onFailure(result: String) {
                                    // Unlike the batch worker, a failure here gives only onError
                                    // and never onFinally.
                                    ThreadUtils.runOnUiThread {
                                        upImageListent.onError()
                                    }
                                }
                            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
