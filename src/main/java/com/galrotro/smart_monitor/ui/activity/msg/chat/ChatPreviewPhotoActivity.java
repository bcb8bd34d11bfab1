/*
 * Shows chat image messages from the launching intent as a swipeable full-screen gallery with a
 * "current/total" counter. Tapping an image closes the screen, and a long press opens a bottom
 * popup that saves the bitmap currently shown. onCreate reads the extras (getData), builds one
 * image view per message (getView), then hands both lists to a pager adapter that loads each
 * page's image when the page is created. The PREVIEW_FLAG value and whether a message has a local
 * URI decide where an image is loaded from. The activity registers with EventBus so a FinishEvent
 * closes it, and unregisters in onDestroy.
 */
package com.galrotro.smart_monitor.ui.activity.msg.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.event.FinishEvent;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.widget.BitmapWorkerTask;
import com.galrotro.smart_monitor.ui.widget.RecyclerImageView;
import com.galrotro.smart_monitor.util.BitmapUtil;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.FileUtils;
import com.galrotro.smart_monitor.util.ScreenUtils;
import com.galrotro.smart_monitor.util.ToastUtil;

import de.greenrobot.event.EventBus;

import io.rong.message.ImageMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 图片预览
 */
public class ChatPreviewPhotoActivity extends Activity {
	/** 整个adapter图片列表 */
	private ArrayList<ImageMessage> mData;
	/** 当前位置 */
	private int mPosition = 1;
	private ViewPager mPager;
	private TextView mPagerCount;
	public static final String PREVIEW_POSITION = "preview_position";
	public static final String PREVIEW_LIST = "preview_list";
	public static final String PREVIEW_FLAG = "preview_flag";
	/** 网络图片 */
	public static final int NET_IMAGE = 1;
	/** 本地图片 */
	public static final int LOCAL_PHOTO = 0;
	/** 图片来源标记 */
	private int mFlag = 0;
	private Context mContext = this;
	private int width;
	private int height;
	private PopupWindow popupWindow;
	private PreviewPagerAdapter mAdapter;
	private ImageView iv_transparent;
	/** 相当于adapter的convertview了 */
	private ArrayList<RecyclerImageView> photoViews;
	/** eventbus监听响应事件 */
	private EventBus mEventBus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_preview_photo);
		mEventBus = EventBus.getDefault();//初始化EventBus
		mEventBus.register(this);//注册当前activity
		// getData must run before getView and before the counter is set, because both read mData,
		// which holds only what the PREVIEW_LIST extra supplied.
		getData();
		getView();
		mPager = findViewById(R.id.pager);
		iv_transparent = findViewById(R.id.iv_transparent);
		mPager.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatPreviewPhotoActivity.this.finish();
			}
		});
		mPagerCount = findViewById(R.id.pager_count);
		// The counter is 1-based: opening at position 0 of a 5-image list shows "1/5". It is set
		// here for the starting page, and onPageSelected updates it after each swipe.
		mPagerCount.setText((mPosition + 1) + "/" + mData.size());
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				mPagerCount.setText((position + 1) + "/" + mData.size());

			}

		});
		mAdapter = new PreviewPagerAdapter();
		mPager.setAdapter(mAdapter);
		// Called after setAdapter so the pager opens on the image at the position passed in the
		// intent.
		mPager.setCurrentItem(mPosition);
	}

	/**
	 * 获取传递过来的图片列表
	 */
	public void getData() {
		width = ScreenUtils.getScreenWidth(this);
		height = ScreenUtils.getScreenHeight(this);
		Intent mIntent = getIntent();
		if (mIntent != null) {
			mData = mIntent.getParcelableArrayListExtra(PREVIEW_LIST);
			mFlag = mIntent.getIntExtra(PREVIEW_FLAG, LOCAL_PHOTO);
			mPosition = mIntent.getIntExtra(PREVIEW_POSITION, 0);
		}
	}

	/**
	 * Builds a fixed pool of views, one per message, so index i in photoViews always matches index
	 * i in mData. The listeners set here are replaced in instantiateItem when each page is shown.
	 */
	public void getView() {
		photoViews = new ArrayList<RecyclerImageView>();
		for (int i = 0; i < mData.size(); i++) {
			RecyclerImageView photoView = new RecyclerImageView(this);
			photoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ChatPreviewPhotoActivity.this.finish();
				}
			});
			photoView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return true;
				}
			});
			photoView.enable();
			photoViews.add(photoView);
		}
	}

	private class PreviewPagerAdapter extends PagerAdapter {

		public PreviewPagerAdapter() {
		}

		@Override
		public int getCount() {
			// Equals mData.size(), because getView creates exactly one view per message.
			return photoViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// The same position indexes both the message list and the view pool.
			ImageMessage imageMessage = mData.get(position);
			final RecyclerImageView photoView = photoViews.get(position);
			photoView.enable();
			photoView.setAdjustViewBounds(true);
			photoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					overridePendingTransition(R.anim.shrink_fade_in,
							R.anim.shrink_fade_out);
				}
			});
			photoView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showPopuwindow(position, photoView);
					return true;
				}
			});
			// With LOCAL_PHOTO and a local URI, BitmapWorkerTask decodes the file path, bounded by
			// the screen width and height. With LOCAL_PHOTO but no local URI, or with NET_IMAGE,
			// ImageManager loads the remote URI.
			if (mFlag == LOCAL_PHOTO) {
				if (imageMessage.getLocalUri() == null) {
					ImageManager.getInstance().loadChatImage(
							ChatPreviewPhotoActivity.this,
							imageMessage.getRemoteUri(), photoViews.get(position));
				} else {
					new BitmapWorkerTask(photoViews.get(position), width,
							height).execute(FileUtils.getRealFilePath(
							mContext, imageMessage.getLocalUri()));
				}
			} else {
				ImageManager.getInstance().loadChatImage(
						ChatPreviewPhotoActivity.this, imageMessage.getRemoteUri(),
						photoViews.get(position));
			}
			// The pooled view itself is the page key. destroyItem detaches it, so the same view
			// can be added again when the page returns.
			container.addView(photoView);
			return photoView;
		}


		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Detaches the drawable's callback before the view is removed from the pager.
			Drawable d = photoViews.get(position).getDrawable();
			if (d != null) {
				d.setCallback(null);
				System.gc();
			}
			container.removeView(photoViews.get(position));
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild every page whenever the adapter reports a data
			// change.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Matches because instantiateItem returns the view itself as the page object.
			return view == object;
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mEventBus!=null) {
			// Pairs with the register call in onCreate.
			mEventBus.unregister(this);
		}
	}

	/**
	 * Saves the bitmap already displayed in the view; the URL only supplies the file suffix. The
	 * file is named with the current date plus that suffix in the photo path, then added to the
	 * media store and announced to the media scanner. doInBackground returns the file path, or
	 * null when there is no drawable or bitmap, or when the media-store insert fails.
	 */
	private class SaveBitmap extends AsyncTask<Void, Void, String> {

		private RecyclerImageView image;
		private String url;

		public SaveBitmap(RecyclerImageView image, String url) {
			this.image = image;
			this.url = url;
		}

		@Override
		protected String doInBackground(Void... params) {
			// Expects the view's drawable to be a BitmapDrawable.
			BitmapDrawable drawable = (BitmapDrawable) image.getDrawable();
			if (drawable == null) {
				return null;
			}
			Bitmap bitmap = drawable.getBitmap();
			if (bitmap == null) {
				return null;
			}

			String suffix = FileUtils.getSuffix(url);
			File tmp = FileUtils.changeFile(FileUtils.getPhotoPath(),
					DataUtils.getCurrentDate() + suffix);
			BitmapUtil.saveBmpToSd(bitmap, tmp);
			try {
				MediaStore.Images.Media.insertImage(getContentResolver(),
						tmp.getAbsolutePath(), tmp.getPath(), null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			}
			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
							.parse("file://" + tmp.getPath())));
			return tmp.getPath();
		}

		@Override
		protected void onPostExecute(String fname) {
			super.onPostExecute(fname);
			// A null path shows no message; only a successful save shows the toast.
			if (TextUtils.isEmpty(fname)) {
				return;
			}
			ToastUtil.showLong(mContext,
					getResources().getString(R.string.save_succes));
		}
	}

	/**
	 * 保存图片
	 * 
	 * @param position 图片位置
	 * @param image 显示图片的控件
	 */
	private void showPopuwindow(final int position, final RecyclerImageView image) {
		// A new popup is built on each long press and stored in the field so the button handlers
		// can dismiss it.
		popupWindow = new PopupWindow();
		View view = getLayoutInflater().inflate(R.layout.dialog_save_image,
				null);

		TextView ok = view.findViewById(R.id.btn_ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Uri url;
				// Picks the URI the same way instantiateItem picks the image source. If the chosen
				// URI is null, nothing is saved and the save_fail toast appears.
				if (mFlag == LOCAL_PHOTO) {
					if (mData.get(position).getLocalUri() == null) {
						url = mData.get(position).getRemoteUri();
					} else {
						url = mData.get(position).getLocalUri();
					}
				} else {
					url = mData.get(position).getRemoteUri();
				}
				if (url == null) {
					ToastUtil.showLong(mContext,
							getResources().getString(R.string.save_fail));
				} else {
					new SaveBitmap(image, url.toString()).execute();
				}
			}
		});
		TextView cancel = view.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		popupWindow.setContentView(view);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(mPager, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// Shows the overlay view while the popup is open. The dismiss listener hides it again,
		// whichever button closed the popup.
		iv_transparent.setVisibility(View.VISIBLE);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				iv_transparent.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * EventBus delivers posted FinishEvent objects to this method through its onEvent name,
	 * closing the preview from elsewhere in the app.
	 */
	public void onEvent(FinishEvent event) {
		if (event != null) {
			this.finish();
		}
	}
}
