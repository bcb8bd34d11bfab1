/*
 * Full-screen image viewer. initView reads a list of image sources and a start index from the
 * extras, fills a ViewPager with one zoomable GrowthPhotoView per entry loaded through
 * ImageManager, and keeps an "n / total" counter in step with the current page. A tap on an image
 * or the back key closes the screen with a shrink animation. A long press opens a bottom popup
 * whose confirm button saves the shown bitmap as a JPEG in a SmartMonitor folder and asks the
 * media scanner to index it. iv_transparent is shown while the popup is open; it is hidden when
 * the popup is dismissed, and tapping it dismisses the popup. loadImageBitmap runs the same save
 * for a URL after fetching the image in the background.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.home.zoom_image.GrowthPhotoView;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageZoomActivity extends BaseActivity{

	/**
	 * Replaced by the IMAGE_LIST extra whenever extras are present.
	 */
	private ArrayList<String> imageList = new ArrayList<>();
	/**
	 * Zero-based start page, 0 by default; the counter shows it plus one.
	 */
	private int posiion = 0;

	/**
	 * Package-private so that ImageZoomActivity$$ViewBinder can assign these fields.
	 */
	ViewPager mPager;
	TextView tvSpace,mPagerCount;
	ImageView iv_transparent;
	/**
	 * Null until the first long press; each long press replaces it with a new popup.
	 */
	private PopupWindow popupWindow = null;

	/**
	 * 图片列表
	 */
	public static final String IMAGE_LIST = "imageList";
	
	/**
	 * 图片位置
	 */
	public static final String IMAGE_POSITION = "image_position";

	@Override
	public void initView() {
		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			imageList = extras.getStringArrayList(IMAGE_LIST);
			posiion = extras.getInt(IMAGE_POSITION, 0);
		}
		PublicMethod.setTextHeight(mContext, tvSpace);
		// For example, a start index of 2 with five images shows "3 / 5".
		mPagerCount.setText((posiion + 1) + " / " + imageList.size());
		// Converts 15 dp to pixels: on a density of 3.0 the gap between pages is 45 px.
		int pageMargin = (int) (15 * getResources().getDisplayMetrics().density);
		mPager.setPageMargin(pageMargin);
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imageList.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				// Each page builds a new view, and destroyItem removes it again.
				final GrowthPhotoView image = new GrowthPhotoView(mContext);
				image.enable();
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setAdjustViewBounds(true);
				ImageManager.getInstance().loadImage(mContext, imageList.get(position), image,R.drawable.default_image);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ImageZoomActivity.this.finish();
						ImageZoomActivity.this.overridePendingTransition(R.anim.shrink_fade_in, R.anim.shrink_fade_out);
					}
				});
				image.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						//对图片长按点击事件做处理：保存图片
						BitmapDrawable drawable = (BitmapDrawable) image.getDrawable();
						if(drawable != null){
							Bitmap bitmap = drawable.getBitmap();
							showSaveDialog(bitmap);
						}
						// Returning false marks the long press as not consumed.
						return false;
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Identity works because instantiateItem returns the page view itself as the key.
				return view == object;
			}
		});
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position) {
				mPagerCount.setText((position + 1) + " / " + imageList.size());
			}
		});
		// Runs after the adapter is set so the start index refers to real pages; ViewPager clamps
		// an index outside the range.
		mPager.setCurrentItem(posiion);
		iv_transparent = findViewById(R.id.iv_transparent);
		iv_transparent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The overlay only acts while a popup exists. Dismissing also triggers the popup's
				// dismiss listener, which hides the overlay too.
				if(popupWindow != null){
					popupWindow.dismiss();
					iv_transparent.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back uses the same exit animation as a tap, and returning true stops the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ImageZoomActivity.this.finish();
			ImageZoomActivity.this.overridePendingTransition(R.anim.shrink_fade_in, R.anim.shrink_fade_out);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_image_zoom;
	}
	
	//保存图片
	private void showSaveDialog(final Bitmap bitmap) {
		// A new popup on each call; the confirm button captures the bitmap passed in.
		popupWindow = new PopupWindow();
		View rootView = getLayoutInflater().inflate(R.layout.dialog_save_image, null);
		TextView btn_ok = rootView.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Dismissing first hides the overlay through the dismiss listener; any
					// exception from saving is only logged.
					popupWindow.dismiss();
					saveImage(bitmap);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
		TextView btn_cancel = rootView.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
		popupWindow.setContentView(rootView);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		// Touches outside the popup do not close it; the iv_transparent overlay shown below
		// handles those taps instead.
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		View parent = mPager;
		popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		iv_transparent.setVisibility(View.VISIBLE);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				iv_transparent.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Fetches the bitmap in doInBackground and saves it in onPostExecute on the UI thread. A null
	 * result, including one after a fetch exception, shows save_fail.
	 */
	public void loadImageBitmap(final String imageUrl) {
		new AsyncTask<Object, Object, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Object... params) {
				Bitmap bitmap = null;
				try {
					bitmap = ImageManager.getInstance().getLoadBitmap(mContext,imageUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				if (result != null) {
					saveImage(result);
				} else {
					ToastUtil.showShort(mContext, getStrForResources(R.string.save_fail));
				}
			}
		}.execute();
	}

	private void saveImage(Bitmap bitmap){
		String mBasePath = "";
		// When external storage is not mounted, the fixed path below is used instead.
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			mBasePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			mBasePath = "/mnt/sdcard";
		}
		File appDir = new File(mBasePath, "SmartMonitor");
		if (!appDir.exists()) {
			// mkdir creates only the last level, so the base path must already exist.
			appDir.mkdir();
		}
		// The file is named by System.currentTimeMillis followed by .jpg.
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// Quality 100 is the highest JPEG setting; JPEG stores no alpha channel.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
	        // The scan request runs after the stream is closed, so the gallery picks up the
	        // finished file. The success toast appears only on this path; errors show save_fail.
	        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	        Uri uri = Uri.fromFile(file);
	        intent.setData(uri);
	        sendBroadcast(intent);
			ToastUtil.showShort(mContext, getStrForResources(R.string.save_succes));
		} catch (FileNotFoundException e) {
			// Reached when the file cannot be opened for writing, for example when the folder
			// could not be created.
			e.printStackTrace();
			ToastUtil.showShort(mContext, getStrForResources(R.string.save_fail));
		} catch (IOException e) {
			e.printStackTrace();
			ToastUtil.showShort(mContext, getStrForResources(R.string.save_fail));
		}
	}

}
