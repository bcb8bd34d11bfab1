/*
 * Lets the user pick photos from a list loaded by LoadTask and shown in a grid through MyAdapter,
 * working on MyAdapter's static selection lists. initData copies the last confirmed list into
 * mSelectedImage: mFinalSelectImage when the "mCountSelect" extra is 9, and mFinalSelectImageId
 * otherwise. Confirming copies mSelectedImage back into that same list, posts a PhotoEvent and
 * finishes. Leaving by the title-bar icon or the back key posts SetChooesePicEvent instead, and
 * nothing is copied.
 */
package com.galrotro.smart_monitor.ui.activity.home.select;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;

import com.galrotro.smart_monitor.AppManager;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.event.PhotoEvent;
import com.galrotro.smart_monitor.event.SetChooesePicEvent;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.select.LoadTask;
import com.galrotro.smart_monitor.util.select.MyAdapter;
import com.galrotro.smart_monitor.util.select.PhotoInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectImageActivity extends BaseActivity implements View.OnClickListener {
	
	@Bind(R.id.id_btn_select)
	TextView mBtnSelect;

	@Bind(R.id.id_gridView)
	GridView mGirdView;

	private MyAdapter mAdapter;

	private List<PhotoInfo> mImgs = new ArrayList<PhotoInfo>();
	/**
	 * mCountSelect comes from the intent. A value of 9 pairs with mFinalSelectImage and any other
	 * value with mFinalSelectImageId; a value of 0 also drops the limit from the button text.
	 */
	private int mCountSelect = 0;


	@Override
	public void initView() {
		setTitleAndRightText(getStrForResources(R.string.select_picture),
				getStrForResources(R.string.confirm), true);

		findViewById(R.id.layout_titlebar_left_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new SetChooesePicEvent());
				finish();
			}
		});
		mBtnSelect.setOnClickListener(this);
		// initData runs before the load starts, so mSelectedImage is already filled when data2View
		// builds the adapter.
		initData();
		mGirdView = findViewById(R.id.id_gridView);
		new LoadTask(this, new LoadTask.LoadListener() {
			@Override
			public void onPreLoad() {
			}

			@Override
			public void onPostLoad(List<PhotoInfo> ls) {
				// The loaded photos are appended to mImgs, and only then is the adapter built, so
				// the grid gets its adapter once loading has finished.
				mImgs.addAll(ls);
				data2View();
			}
		}).load();
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			mCountSelect = intent.getIntExtra("mCountSelect", 0);
		}
		if (mCountSelect == 9) {
			MyAdapter.mSelectedImage.clear();
			for (PhotoInfo photoInfo : MyAdapter.mFinalSelectImage) {
				MyAdapter.mSelectedImage.add(photoInfo);
			}
		} else {
			MyAdapter.mSelectedImage.clear();
			for (PhotoInfo photoInfo : MyAdapter.mFinalSelectImageId) {
				MyAdapter.mSelectedImage.add(photoInfo);
			}
		}
	}

	private void data2View() {
		mAdapter = new MyAdapter(this, mImgs, R.layout.grid_item, mCountSelect, new MyAdapter.SingleListener() {
			@Override
			public void onSingle() {
				if (mCountSelect == 0) {
					// With mCountSelect 0 the button shows only the count, such as "(3)";
					// otherwise it also shows the limit, such as "(3/9)", followed by the confirm
					// text.
					mBtnSelect.setText("(" + MyAdapter.mSelectedImage.size() + ")"
							+ getStrForResources(R.string.confirm));
				} else {
					mBtnSelect.setText("(" + MyAdapter.mSelectedImage.size() + "/" + mCountSelect + ")"
							+ getStrForResources(R.string.confirm));
				}
			}
		});
		if (mGirdView != null) {
			mGirdView.setAdapter(mAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.id_btn_select:
				if (mCountSelect == 9) {
					// An empty selection shows a toast and keeps the activity open.
					if (MyAdapter.mSelectedImage.size() == 0) {
						ToastUtil.showShort(mContext,R.string.please_select_picture);
					} else {
						// The list is cleared before copying, so the final list ends up equal to
						// the selection, in the same order.
						MyAdapter.mFinalSelectImage.clear();
						for (PhotoInfo photoInfo : MyAdapter.mSelectedImage) {
							MyAdapter.mFinalSelectImage.add(photoInfo);
						}
						// "photo_release" marks a change to mFinalSelectImage; the other branch
						// posts "photo_releaseId" for mFinalSelectImageId.
						EventBus.getDefault().post(new PhotoEvent("photo_release"));
						finish();
					}
				} else {
					if (MyAdapter.mSelectedImage.size() == 0) {
						ToastUtil.showShort(mContext,R.string.please_select_picture);
					} else {
						//返回信息
						MyAdapter.mFinalSelectImageId.clear();
						for (PhotoInfo photoInfo : MyAdapter.mSelectedImage) {
							MyAdapter.mFinalSelectImageId.add(photoInfo);
						}
						EventBus.getDefault().post(new PhotoEvent("photo_releaseId"));
						finish();
					}
				}

				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) is handled here. Returning true consumes it,
		// so the default back handling in super does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			AppManager.getInstance().removeActivity("PushActivity");
			EventBus.getDefault().post(new SetChooesePicEvent());
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_select_image;
	}
}
