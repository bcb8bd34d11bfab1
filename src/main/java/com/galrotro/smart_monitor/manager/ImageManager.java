/*
 * Turns image paths into Picasso or Glide requests and delivers the result into ImageViews,
 * Picasso Targets or synchronously returned Bitmaps. Most methods share one rule: a string
 * starting with "http:" or "https:" is loaded as given, and anything else is appended to postUrl,
 * the debug or release image base chosen once in the constructor. The methods differ in resizing,
 * placeholder and error drawables, cache policy and URL suffixes. The Glide methods add 10%
 * thumbnails, grayscale, circle crop, a long-image viewer and a fallback from a _325_325 variant
 * to the original. An empty path either returns at once, leaving the view as it was, or sets a
 * default drawable, depending on the method.
 */
package com.galrotro.smart_monitor.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.util.TextUtils;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

public class ImageManager {

	/**
	 * Shared instance created lazily by getInstance; the constructor is public, so callers may
	 * still build separate instances, each with its own postUrl.
	 */
	private static ImageManager instance;
	/**
	 * Base prefix for relative image paths; it is read only in the constructor, so a later change
	 * to MyApp.isLocal() does not affect an existing instance.
	 */
	private  String postUrl ;
	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static ImageManager getInstance() {
		if (instance == null) {
			instance = new ImageManager();
		}
		return instance;
	}



	public ImageManager() {
		super();
		// Chooses the debug or release image host from MyApp.isLocal(), so relative paths resolve
		// against the server the app is pointed at.
		this.postUrl= MyApp.getInstance().isLocal()? HttpUrl.DEBUG_IMAGE_URL:HttpUrl.RELEASE_IMAGE_URL;
	}

	public String getPostUrl() {
		return postUrl;
	}

	public void loadImage(Context context, String url, ImageView imageView) {
		// An empty url, as judged by TextUtils.isEmpty, returns without touching the view, so
		// whatever it showed before stays visible.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		String imgUrl = url.startsWith("http:")||url.startsWith("https:")?url:postUrl+url;
		Picasso.get().load(imgUrl).into(imageView);
	}

	public void loadImage(Context context, String url, ImageView imageView, int defaultImageId) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		String imgUrl = url.startsWith("http:")||url.startsWith("https:")?url:postUrl+url;
		Picasso.get().load(imgUrl).placeholder(defaultImageId).into(imageView);
	}

	public void loadDynamicImage(Context context, String url, ImageView imageView, int defaultImageId) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// Unlike loadImage, this prefixes postUrl even when url is already absolute, appends the
		// "?imageView2/2/w/200" suffix, and has Picasso scale the result to a 200x200
		// center-cropped square.
		Picasso.get().load(postUrl + url + "?imageView2/2/w/200").resize(200,200).centerCrop().placeholder(defaultImageId).into(imageView);
	}

	public void loadDynamicImage(Context context, String url, ImageView imageView, int width, int defaultImageId) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// The same width feeds both the suffix and the square resize; width 150 gives
		// "?imageView2/2/w/150" and a 150x150 crop.
		Picasso.get().load(postUrl + url + "?imageView2/2/w/" + width).resize(width,width).centerCrop().placeholder(defaultImageId).into(imageView);
	}

	public void loadChatImage(Context context, Uri imageUri, ImageView imageView) {
		if (imageUri == null) {
			return;
		}
		// The Uri goes to Picasso directly, with no postUrl prefix.
		Picasso.get().load(imageUri).into(imageView);
	}

	public void loadChatLocationImage(Context context, double latitude, double longitude, ImageView imageView) {
		// Builds a static map request whose centre and marker both use the given coordinates, at
		// zoom 15 and 450*300 size.
		Uri uri = Uri.parse("http://restapi.amap.com/v3/staticmap?location=" +
				latitude + "," + longitude +
				"&zoom=15&size=450*300&markers=mid,,A:" +
				latitude + "," + longitude + "&key=" + "YOUR_AMAP_KEY");
		if (uri == null) {
			return;
		}
		Picasso.get().load(uri).into(imageView);
	}

	public void loadChatImage(Context context, String imageUri, ImageView imageView) {
		if (TextUtils.isEmpty(imageUri)) {
			return;
		}
		// The string is passed to Picasso as given; no postUrl prefix is added here.
		Picasso.get().load(imageUri).into(imageView);
	}

	public void loadImage(Context context, File file, ImageView imageView) {
		if (file == null) {
			return;
		}
		Picasso.get().load(file).into(imageView);
	}

	/**
	 * 加载缩略图图片
	 *
	 * @param context
	 * @param url
	 * @param imageView
	 */
	public void loadThumbleImage(Context context, String url, ImageView imageView) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// Same resolution and loading as the first loadImage overload, with no resizing or
		// placeholder.
		String imgUrl = url.startsWith("http:")||url.startsWith("https:")?url:postUrl+url;
		Picasso.get().load(imgUrl).into(imageView);
	}

	public void loadAvatarImage(Context context, String url, ImageView imageView) {
		LogUtils.e("loadAvatarImage=url========"+url);
		if (TextUtils.isEmpty(url)) {
			// An empty url resets the view to the default avatar, so a view that showed another
			// image does not keep it.
			imageView.setImageResource(R.drawable.morentouxiang);
		} else {
			if(url.startsWith("http:")||url.startsWith("https:")){
				// Avatars are cropped to 100x100 and show the default avatar until the load
				// finishes.
				Picasso.get().load(url).centerCrop().resize(100, 100).placeholder(R.drawable.morentouxiang).into(imageView);
			}else {
				Picasso.get().load(postUrl+url).centerCrop().resize(100, 100).placeholder(R.drawable.morentouxiang).into(imageView);
			}
		}
	}


	/**
	 * 居中裁剪显示图片
	 * @param context
	 * @param url
	 * @param imageView
	 * @param isGray 是否加载黑白图片
	 */
	public void loadBlackImage(Context context, String url, ImageView imageView, boolean isGray) {
		// Delegates with R.drawable.morentouxiang as placeholder, error and empty-url drawable.
		loadBlackImage(context,url,imageView,R.drawable.morentouxiang,isGray);
	}

	/**
	 * 居中裁剪显示图片
	 * @param context
	 * @param url
	 * @param imageView
	 * @param isGray 是否加载黑白图片
	 */
	public void loadBlackImage(Context context, String url, ImageView imageView, int defaultImageId, boolean isGray) {
		// Returns before Glide.with is called, so no request is started for an Activity that is
		// already finishing.
		if(context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(defaultImageId);
		} else {
			// The same drawable serves as placeholder and error image, so a failed load looks like
			// a pending one.
			RequestOptions transformations = new RequestOptions().centerCrop().error(defaultImageId)
					.placeholder(defaultImageId);
			if(isGray) {
				// When isGray is true, the options are given a GrayscaleTransformation through
				// transforms().
				transformations = transformations.transforms(new GrayscaleTransformation());

			}
			// thumbnail(0.1f) first shows a copy decoded at a tenth of the target size while the
			// full image loads.
			Glide.with(context)
					.load((url.startsWith("http:")||url.startsWith("https:")?url:postUrl+url))
					.thumbnail(0.1f)
					.apply( transformations)
					.into(imageView);
		}
	}



	public void loadAvatarImage3(Context context, String url, ImageView imageView,int id) {
		LogUtils.e("loadAvatarImage3=="+postUrl + url);
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(id);
		} else {
			if(url.startsWith("http:")||url.startsWith("https:")){
				// No resize or crop here; only the placeholder id is applied.
				Picasso.get().load(url).placeholder(id).into(imageView);
			}else {
				Picasso.get().load(postUrl + url).placeholder(id).into(imageView);
			}
		}
	}

	public void loadChatAvatarImage(Context context, String url, ImageView imageView) {
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(R.drawable.morentouxiang);
		} else {
			// The url is used as given, with no postUrl prefix, plus the "?imageView2/2/w/100"
			// suffix and a 100x100 center crop.
			Picasso.get().load(url + "?imageView2/2/w/100").centerCrop().resize(100, 100).placeholder(R.drawable.morentouxiang).into(imageView);
		}
	}

	public void loadChatAvatarImage(Context context, String url, ImageView imageView,int id) {
		LogUtils.e("loadChatAvatarImage=url="+url);
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(id);
		} else {
			if(url.startsWith("http:")||url.startsWith("https:")){
				Picasso.get().load(url).centerCrop().resize(100, 100).placeholder(id).into(imageView);
			}else {
				Picasso.get().load(postUrl+url).centerCrop().resize(100, 100).placeholder(id).into(imageView);
			}

		}
	}

	public void loadAvatarDoctorImage(Context context, String url, ImageView imageView) {
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(R.drawable.morentouxiang_yuanxing);
		} else {
			// R.drawable.morentouxiang_yuanxing is used both for the empty case and as the
			// placeholder.
			Picasso.get().load(url.startsWith("http:")||url.startsWith("https:")?url:postUrl + url).centerCrop().resize(100, 100).placeholder(R.drawable.morentouxiang_yuanxing).into(imageView);
		}
	}

	public void loadAvatarImage(Context context, String url, ImageView imageView, int id,Boolean isLocal) {
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(id);
		} else {
			// Loads without resize or crop and with only a placeholder.
			Picasso.get().load(url.startsWith("http:")||url.startsWith("https:")?url:postUrl + url).placeholder(id).into(imageView);
		}
	}

	public void loadAvatarImage(Context context, String url, ImageView imageView, int id) {
		LogUtils.e("loadAvatarImage=url="+url);
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(id);
		} else {
			// error(id) makes a failed load show the same drawable as the empty and pending cases.
			Picasso.get().load(url.startsWith("http:")||url.startsWith("https:")?url:postUrl + url)
					.placeholder(id).error(id).into(imageView);
		}
	}

	public void loadAvatarImage_t(Context context, String url, ImageView imageView, int id) {
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(id);
		} else {
			// Skips Picasso's memory cache and the HTTP cache, so a new image stored under the
			// same URL is fetched again; the url gets no postUrl prefix.
			Picasso.get().load(url).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
					.centerCrop().resize(100, 100).placeholder(id).into(imageView);//不缓存
		}
	}

	public void loadAvatarImage2(Context context, String url, ImageView imageView, int id) {
		LogUtils.e("loadAvatarImage2=="+postUrl + url);
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(id);
		} else {
			Picasso.get().load(url.startsWith("http:")||url.startsWith("https:")?url:postUrl + url)
					.centerCrop().resize(100, 100).placeholder(id).into(imageView);
		}
	}

	public void loadAvatarImage_tui_jian(Context context, String url, ImageView imageView, int id) {
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(id);
		} else {
			// id is used only when url is empty; the load itself has no placeholder or error
			// drawable.
			Picasso.get().load(url.startsWith("http:")||url.startsWith("https:")?url:postUrl + url).into(imageView);
		}
	}

	public void loadCancelAvatarImage(Context context, String url, ImageView imageView) {
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(R.drawable.morentouxiang);
		} else {
			// No placeholder, so the view keeps its previous content until the new avatar arrives.
			Picasso.get().load(url + "?imageView2/2/w/100").centerCrop().resize(100, 100).into(imageView);
		}
	}

	public void loadAvatarImage(Context context, Uri imageUri, ImageView imageView) {
		if (imageUri == null) {
			imageView.setImageResource(R.drawable.morentouxiang);
		} else {
			// Has an error drawable but no placeholder.
			Picasso.get().load(imageUri).error(R.drawable.morentouxiang).centerCrop().resize(100, 100).into(imageView);
		}
	}

	public void loadAvatarImage(Context context, Uri imageUri, ImageView imageView,int defaultImageId) {
		if (imageUri == null) {
			imageView.setImageResource(defaultImageId);
		} else {
			Picasso.get().load(imageUri).error(defaultImageId).placeholder(defaultImageId).into(imageView);
		}
	}

	public void loadBitmap(Context context, String url, Target target) {
		// Always prefixes postUrl and appends the width-100 suffix; Picasso holds a Target only
		// weakly, so the caller must keep a strong reference until a callback fires or
		// cancelTarget is called.
		Picasso.get().load(postUrl + url + "?imageView2/2/w/100").into(target);
	}

	public void loadBigerBitmap(Context context, String url, Target target) {
		// Same as loadBitmap but with the width-600 suffix.
		Picasso.get().load(postUrl + url + "?imageView2/2/w/600").into(target);
	}

	public void loadPushBitmap(Context context, String url, Target target) {
		Picasso.get().load(postUrl+url).into(target);
	}

	public Bitmap getLoadBitmap(Context context, String url) throws IOException {
		// RequestCreator.get() blocks and fails on the main thread, so this must run on a
		// background thread.
		return Picasso.get().load(postUrl + url).get();
	}

	public Bitmap getLoadThumbBitmap(Context context, String url) throws IOException {

		// Same as getLoadBitmap, but an absolute url is used unchanged instead of being prefixed.
		return Picasso.get().load(url.startsWith("http:")||url.startsWith("https:")?url:postUrl + url).get();
	}

	public void cancelTarget(Context context, Target target) {
		// Drops any pending request bound to this Target, as started by loadBitmap,
		// loadBigerBitmap or loadPushBitmap.
		Picasso.get().cancelRequest(target);
	}

	/**
	 * Glide加载矩形图片，使用默认占位图
	 * @param context
	 * @param url
	 * @param imageView
	 */
	public void loadGlidePhoto(Context context, String url, ImageView imageView) {
		// Uses R.drawable.bg_grid as the default and no circle crop.
		loadGlidePhoto(context,url, imageView, R.drawable.bg_grid, false);
	}

	/**
	 * Glide加载矩形图片<br />
	 *
	 * @param context
	 * @param url
	 * @param imageView
	 * @param defaultImageId
	 */
	public void loadGlidePhoto(Context context, String url, ImageView imageView, int defaultImageId) {
		loadGlidePhoto(context,url, imageView, defaultImageId, false);
	}

	/**
	 * 专用于看长图
	 * @param context
	 * @param url
	 * @param imageView
	 */
	public void loadGlidePhotoLong(Context context, String url, final ImageView imageView,final SubsamplingScaleImageView longImageView,final boolean isAudit,final int img_pending) {
		// Returns before any view change if url is null or empty.
		if(StringUtils.isEmpty(url)) {return;}
		LogUtils.e("ImageUrl: " + (url.startsWith("http:")||url.startsWith("https:")?url:postUrl+url));;
		RequestOptions requestOptions = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
				.placeholder(img_pending)
				.error(img_pending);
		// setDefaultRequestOptions changes the defaults of the RequestManager that
		// Glide.with(context) returns, so they also apply to later requests made through that
		// manager.
		Glide.with(context).setDefaultRequestOptions(requestOptions)
				.asBitmap()
				.load(url.startsWith("http:")||url.startsWith("https:")?url:postUrl+url)
				.thumbnail(0.1f)
				.into(new ImageViewTarget<Bitmap>(imageView) {
					@Override
					protected void setResource(Bitmap bitmap) {
						if(bitmap!=null){
							// Exactly one of the two views is left visible: the zoomable view for
							// long images, the plain ImageView otherwise.
							boolean isLongImg = MediaUtils.isLongImg(bitmap.getWidth(),bitmap.getHeight());
							longImageView.setVisibility(isLongImg? View.VISIBLE: View.GONE);
							imageView.setVisibility(!isLongImg? View.VISIBLE: View.GONE);
							if (isLongImg) {
								// The long view gets quick scale, zoom and pan with a 100 ms
								// double-tap zoom, and is fed the already decoded bitmap through
								// ImageSource.cachedBitmap.
								longImageView.setQuickScaleEnabled(true);
								longImageView.setZoomEnabled(true);
								longImageView.setPanEnabled(true);
								longImageView.setDoubleTapZoomDuration(100);
								longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
								longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
								longImageView.setImage(ImageSource.cachedBitmap(bitmap), new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
							} else {
								imageView.setImageBitmap(bitmap);
							}
						}
					}

				});
	}

	/**
	 * 初始化圆形或矩形加载Glide加载图片初始化
	 * @param context
	 * @param url
	 * @param imageView
	 * @param defaultImageId
	 * @param isCorner
	 */
	public void loadGlidePhoto(Context context, String url, ImageView imageView, int defaultImageId, boolean isCorner) {
		if(StringUtils.isEmpty(url)) {
			return;
		}
		RequestOptions requestOptions = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
				.placeholder(defaultImageId)
				.error(defaultImageId);
		if (isCorner) {
			// Glide RequestOptions change in place unless locked, so the return value of
			// circleCrop() need not be kept.
			requestOptions.circleCrop();
		}
		String imgUrl = url.startsWith("http:")||url.startsWith("https:")?url:postUrl+url;
		Glide.with(context)
				.setDefaultRequestOptions(requestOptions)
				.load(imgUrl)
				.thumbnail(0.1f)
				.into(imageView);
	}

	/**
	 * Glide按原比例加载图片，视频地址时显示播放图标
	 * @param context
	 * @param url
	 * @param imageView
	 * @param defaultImageId
	 */
	public void loadGlidePhoto2(Context context, String url, ImageView imageView, ImageView video_play, int defaultImageId) {
		if(StringUtils.isEmpty(url)) {
			return;
		}

		// The string may carry an image path and a video path joined by "ppcw_video"; for example
		// "pic/a.jpgppcw_videov/a.mp4" loads "pic/a.jpg" and shows the play icon because the
		// second part ends with ".mp4".
		String[] videoItem = url.split("ppcw_video");
		url = videoItem[0];
		if(video_play != null){
			if(videoItem.length>1 && videoItem[1].endsWith(".mp4")){
				video_play.setVisibility(View.VISIBLE);
			}else{
				video_play.setVisibility(View.GONE);
			}
		}

		// fitCenter keeps the original aspect ratio inside the view, unlike the centerCrop used
		// elsewhere.
		RequestOptions requestOptions = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
				.fitCenter()
				.placeholder(defaultImageId)
				.error(defaultImageId);
		String imgUrl = url.startsWith("http:")||url.startsWith("https:")?url:postUrl+url;
		Glide.with(context)
				.setDefaultRequestOptions(requestOptions)
				.load(imgUrl)
				.thumbnail(0.1f)
				.into(imageView);
	}

	/**
	 * Glide加载缩略图，失败时加载原图，视频地址时显示播放图标
	 * @param context
	 * @param url
	 * @param imageView
	 * @param defaultImageId
	 */
	public void loadGlidePhoto(Context context, String url, ImageView imageView, ImageView video_play, int defaultImageId) {
		LogUtils.e("loadGlidePhoto", "加载的url==="+url);
		if(StringUtils.isEmpty(url)) {
			return;
		}
		String myUrl="";
		String originUrl="";
		// The part before "ppcw_video" is the original image path; the rest decides whether the
		// play icon shows.
		String[] videoItem = url.split("ppcw_video");
		if(videoItem.length>0){
			 originUrl = videoItem[0];
			StringBuilder builder = new StringBuilder(originUrl);
			// This assumes a 4-character extension. For example, "pic/a.jpg" becomes
			// "pic/a_325_325.jpg". An originUrl shorter than that, such as the empty image part of
			// "ppcw_videov1.mp4", is kept as it is.
			if(builder.length()>=4){
				builder.insert(builder.length()-4,"_325_325");//插字符串指定位置
			}
			myUrl = builder.toString();

		}
		LogUtils.e("略缩图", "myUrl=="+myUrl);

		// Without a ".mp4" second part the play icon is hidden, so a reused icon view does not
		// stay visible.
		if(video_play != null){
			if(videoItem.length>1 && videoItem[1].endsWith(".mp4")){
				video_play.setVisibility(View.VISIBLE);
			}else{
				video_play.setVisibility(View.GONE);
			}
		}

		RequestOptions requestOptions = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
				.centerCrop()
				.placeholder(defaultImageId)
				.error(defaultImageId);
		String imgUrl = myUrl.startsWith("http:")||myUrl.startsWith("https:")?myUrl:postUrl+myUrl;
		// img_error is the unmodified image path; the error() request below loads it when the
		// _325_325 variant fails.
		String img_error = originUrl.startsWith("http:")||originUrl.startsWith("https:")?originUrl:postUrl+originUrl;
		//通过error()或.error()方法为请求指定异常请求的占位符，如果请求的资源为空、请求期间发生异常或请求的资源不存在则显示异常请求占位符
		Glide.with(context)
				.setDefaultRequestOptions(requestOptions)
				.load(imgUrl)
				.error(Glide.with(context).setDefaultRequestOptions(requestOptions).load(img_error).thumbnail(0.1f))
				.thumbnail(0.1f)
				.into(imageView);
	}

	/**
	 * 以Gif方式加载图片
	 * @param context
	 * @param imgUrl
	 * @param imageView
	 */
	public void loadAsGifImage(Context context,Object imgUrl,ImageView imageView) {
		// imgUrl is passed to Glide as given, so it may be any model Glide accepts, and no postUrl
		// prefix is added.
		Glide.with(context).asGif().load(imgUrl).into(imageView);
	}

	/**
	 * 按指定次数播放Gif图片
	 * @param context
	 * @param imgUrl
	 * @param imageView
	 * @param loopNum
	 * @param listener GIF播放完毕的监听回调
	 */
	public void loadOneTimeGif(final Context context,Object imgUrl,final ImageView imageView,final int loopNum,final GifListener listener) {
		// Plays the GIF loopNum times and posts listener.gifPlayComplete after the summed frame
		// delays multiplied by the loop count.
		Glide.with(context).asGif().load(imgUrl).listener(new RequestListener<GifDrawable>() {
			@Override
			public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<GifDrawable> target, boolean isFirstResource) {
				// Returning false lets Glide handle the failure as usual; the completion callback
				// is never posted in that case.
				return false;
			}

			@Override
			public boolean onResourceReady(GifDrawable resource, Object model, com.bumptech.glide.request.target.Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
				int totalTime = 0;
				try {
					// Reaches Glide's internal GifDecoder through the private chain state,
					// frameLoader, gifDecoder. If any name is missing, the exception is caught and
					// printed, and neither the loop count nor the callback is set.
					Field field = GifDrawable.class.getDeclaredField("state");
					field.setAccessible(true);
					Class gifStateClaz = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
					Field frameLoaderlField = gifStateClaz.getDeclaredField("frameLoader");
					frameLoaderlField.setAccessible(true);
					//GifFrameLoader
					Class gifFrameLoaderClaz = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
					Field decoderField = gifFrameLoaderClaz.getDeclaredField("gifDecoder");
					decoderField.setAccessible(true);
					Class gifDecoderClaz = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
					Object gifDecoder = decoderField.get(frameLoaderlField.get(field.get(resource)));
					Method getDelayMethod = gifDecoderClaz.getDeclaredMethod("getDelay", int.class);
					getDelayMethod.setAccessible(true);
					//设置播放次数
					resource.setLoopCount(loopNum);
					//获得总帧数
					int count = resource.getFrameCount();
					int delay;
					// The per-frame delays are summed in milliseconds; for 3 frames of 100 ms,
					// totalTime is 300, and loopNum 2 posts the callback after 600 ms, while a
					// loopNum of 0 or less is counted as 1.
					for (int i = 0; i < count; i++) {
						//计算每帧耗时
						delay = (int) getDelayMethod.invoke(gifDecoder, i);
						totalTime += delay;
					}
					// The callback runs on the main thread after totalTime milliseconds for each of
					// the loopNum loops, measured from when the resource became ready.
					imageView.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (listener != null) {
								listener.gifPlayComplete();
							}
						}
					},totalTime * Math.max(loopNum, 1));
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				// Returning false lets Glide still place the drawable into imageView after this
				// listener runs.
				return false;
			}
		}).into(imageView);
	}

	/**
	 * Callback run once on the main thread when loadOneTimeGif's computed playing time has passed.
	 */
	public interface GifListener {
		void gifPlayComplete();
	}

	/**
	 * Callback pair that passes a key string on success and nothing on failure.
	 */
	public interface UploadCompleteListener {
		void onComplete(String key);
		void onFailure();
	}
}
