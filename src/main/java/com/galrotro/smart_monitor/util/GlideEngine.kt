/*
 * Gives PictureSelector one shared image engine, reached only through createGlideEngine because
 * the constructor is private, and every load in it goes through Glide. The plain, folder and grid
 * loads hand the URL straight to Glide; the folder and grid loads also resize to fixed squares and
 * centre-crop. The preview load decodes a bitmap itself so it can measure it before choosing which
 * of two views shows it.
 */
package com.galrotro.smart_monitor.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/** PictureSelector's image loading, done by Glide. */
class GlideEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /** A long picture goes to the scaling view, any other to the image view. */
    override fun loadImage(
        context: Context, url: String, imageView: ImageView,
        longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
    ) {
        // The loading indicator is shown before the request and hidden on success or failure, but
        // not when the target is cleared.
        callback?.onShowLoading()
        Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                callback?.onHideLoading()
                // Without a scaling view nothing counts as long, so the bitmap then always goes to
                // the image view.
                val long = longImageView != null && MediaUtils.isLongImg(resource.width, resource.height)
                // One of the two views is made visible and the other GONE, so they never show at
                // the same time.
                longImageView?.visibility = if (long) View.VISIBLE else View.GONE
                imageView.visibility = if (long) View.GONE else View.VISIBLE
                if (long) {
                    longImageView!!.setImage(ImageSource.cachedBitmap(resource))
                } else {
                    imageView.setImageBitmap(resource)
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                callback?.onHideLoading()
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // Folder covers are requested at 180 x 180 pixels and grid thumbnails below at 160 x 160,
        // cropped to fill the square.
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).override(160, 160).centerCrop().into(imageView)
    }

    companion object {
        /**
         * Built on first use and shared by every later call.
         */
        private val instance by lazy { GlideEngine() }

        fun createGlideEngine(): GlideEngine = instance
    }
}
