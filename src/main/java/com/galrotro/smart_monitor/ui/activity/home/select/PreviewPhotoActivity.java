/*
 * Shows a swipeable full-screen preview of the photos held in MyAdapter's static final-selection
 * lists and lets the user delete the one on screen. The "isWhat" extra picks the list: 2 reads
 * mFinalSelectImageId, and any other value reads mFinalSelectImage. The ViewPager adapter builds
 * one zoomable GrowthPhotoView per page, and a page-change listener keeps the "n/total" counter
 * and curr_position in step. The delete button removes the item at curr_position from the same
 * list, posts a PhotoEvent naming that list, and closes the activity; tapping a photo also closes
 * it.
 */
package com.galrotro.smart_monitor.ui.activity.home.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.event.PhotoEvent;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.home.zoom_image.GrowthPhotoView;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.select.MyAdapter;

import de.greenrobot.event.EventBus;

public class PreviewPhotoActivity extends Activity {
    /**
     * mPosition starts at 1, but onCreate replaces it with the "mPosition" extra (default 0)
     * whenever an intent is present; it is the zero-based index of the first page shown.
     */
    private int mPosition = 1;
    private ViewPager mPager;
    private TextView mPagerCount;
    private TextView tv_space;
    private LinearLayout btn_delete;
    /**
     * A value of 2 selects mFinalSelectImageId; 9 or any other value selects mFinalSelectImage, so
     * the 9 branches and the else branches behave the same.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_photo);
        Intent intent = getIntent();
        if (intent != null) {
            mPosition = intent.getIntExtra("mPosition", 0);
            // curr_position must start at the opening page, so a delete made without any swipe
            // removes the photo that was first shown.
            curr_position = mPosition;
            type = intent.getIntExtra("isWhat", 0);
        }
        tv_space = findViewById(R.id.tv_space);
        PublicMethod.setTextHeight(PreviewPhotoActivity.this, tv_space);
        btn_delete = findViewById(R.id.btn_delete);
        mPagerCount = findViewById(R.id.pager_count);
        if (type == 9) {
            // The counter is one-based: opening at index 0 of a three-item list shows "1/3".
            mPagerCount.setText((mPosition + 1) + "/" + MyAdapter.mFinalSelectImage.size());
        } else if (type == 2) {
            mPagerCount.setText((mPosition + 1) + "/" + MyAdapter.mFinalSelectImageId.size());
        } else {
            mPagerCount.setText((mPosition + 1) + "/" + MyAdapter.mFinalSelectImage.size());
        }

        mPager = findViewById(R.id.pager);
        mPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewPhotoActivity.this.finish();
            }
        });
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 15 dp is converted to pixels; on a screen with density 2.0 this gives a 30 px gap
        // between pages.
        int pageMargin = (int) (15 * dm.density);
        mPager.setPageMargin(pageMargin);

        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count is read live from the same list that the counter and the delete
                // button use, so all three agree.
                if (type == 9) {
                    return MyAdapter.mFinalSelectImage.size();
                } else if (type == 2) {
                    return MyAdapter.mFinalSelectImageId.size();
                } else {
                    return MyAdapter.mFinalSelectImage.size();
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                GrowthPhotoView photoView = new GrowthPhotoView(PreviewPhotoActivity.this);
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                photoView.setAdjustViewBounds(true);
                if (type == 9) {
                    if(MyAdapter.mFinalSelectImage.get(position).getLocalUrl().contains("jpg")){
                        ImageManager.getInstance().loadGlidePhoto(
                                PreviewPhotoActivity.this,
                                MyAdapter.mFinalSelectImage.get(position).getLocalUrl(),
                                photoView,
                                R.drawable.upload_photos);
                    }else{
                        ImageManager.getInstance().loadGlidePhoto(
                                PreviewPhotoActivity.this,
                                MyAdapter.mFinalSelectImage.get(position).getLocalUrl(),
                                photoView,
                                R.drawable.upload_photos);
                    }
                } else if (type == 2) {
                    if(MyAdapter.mFinalSelectImageId.get(position).getLocalUrl().contains("jpg")){
                        ImageManager.getInstance().loadGlidePhoto(
                                PreviewPhotoActivity.this,
                                MyAdapter.mFinalSelectImageId.get(position).getLocalUrl(),
                                photoView,
                                R.drawable.upload_photos);
                    }else{
                        ImageManager.getInstance().loadGlidePhoto(
                                PreviewPhotoActivity.this,
                                MyAdapter.mFinalSelectImageId.get(position).getLocalUrl(),
                                photoView,
                                R.drawable.upload_photos);
                    }
                } else {
                        if(MyAdapter.mFinalSelectImage.get(position).getLocalUrl().contains("jpg")){
                            ImageManager.getInstance().loadGlidePhoto(
                                    PreviewPhotoActivity.this,
                                    MyAdapter.mFinalSelectImage.get(position).getLocalUrl(),
                                    photoView,
                                    R.drawable.upload_photos);
                        }else{
                            ImageManager.getInstance().loadGlidePhoto(
                                    PreviewPhotoActivity.this,
                                    MyAdapter.mFinalSelectImage.get(position).getLocalUrl(),
                                    photoView,
                                    R.drawable.upload_photos);
                        }
                }
                // Tapping the photo closes the preview. overridePendingTransition is called right
                // after finish() so that the shrink/fade animations apply to this exit.
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        //退出
                        finish();
                        overridePendingTransition(R.anim.shrink_fade_in, R.anim.shrink_fade_out);
                    }
                });

                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning false leaves the long press unconsumed, so it is passed on as
                        // if no listener handled it.
                        return false;
                    }
                });
                // The page view is added to the container and returned as the page key.
                // isViewFromObject then matches pages by identity, and destroyItem removes that
                // same view.
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        });

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (type == 9) {
                    // The counter is recomputed on every page change; for example, selecting index
                    // 2 of five photos shows "3/5".
                    mPagerCount.setText((position + 1) + "/" + MyAdapter.mFinalSelectImage.size());
                } else if (type == 2) {
                    mPagerCount.setText((position + 1) + "/" + MyAdapter.mFinalSelectImageId.size());
                } else {
                    mPagerCount.setText((position + 1) + "/" + MyAdapter.mFinalSelectImage.size());
                }
                // Records the visible index; the delete button reads this value.
                curr_position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The jump to the requested page is made after the listener is attached.
        mPager.setCurrentItem(mPosition);

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 9) {
                    // The size check keeps remove from being called on an empty list. remove
                    // shifts later items left: removing index 1 from [a, b, c] leaves [a, c].
                    if (MyAdapter.mFinalSelectImage.size() > 0) {
                        MyAdapter.mFinalSelectImage.remove(curr_position);
                        // "photo_refresh" marks a change to mFinalSelectImage, while the type-2
                        // branch posts "photo_refresh_id" for mFinalSelectImageId.
                        EventBus.getDefault().post(new PhotoEvent("photo_refresh"));
                        PreviewPhotoActivity.this.finish();
                        overridePendingTransition(R.anim.shrink_fade_in, R.anim.shrink_fade_out);
                    }
                } else if (type == 2) {
                    if (MyAdapter.mFinalSelectImageId.size() > 0) {
                        MyAdapter.mFinalSelectImageId.remove(curr_position);
                        EventBus.getDefault().post(new PhotoEvent("photo_refresh_id"));
                        PreviewPhotoActivity.this.finish();
                        overridePendingTransition(R.anim.shrink_fade_in, R.anim.shrink_fade_out);
                    }
                } else {
                    if (MyAdapter.mFinalSelectImage.size() > 0) {
                        MyAdapter.mFinalSelectImage.remove(curr_position);
                        EventBus.getDefault().post(new PhotoEvent("photo_refresh"));
                        PreviewPhotoActivity.this.finish();
                        overridePendingTransition(R.anim.shrink_fade_in, R.anim.shrink_fade_out);
                    }
                }
            }
        });
    }

    /**
     * curr_position is the index of the visible page. It is set from the intent, updated by
     * onPageSelected, and used by the delete button.
     */
    private int curr_position = 0;
}
