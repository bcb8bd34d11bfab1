/*
 * Shows a swipeable full-screen gallery of images from a URL list, with a counter for the current
 * page. initView reads the list and the start index, then gives the ViewPager an adapter that
 * builds one image view per page. A page-change listener keeps the counter in step, and one direct
 * call sets it after the start page is chosen. The adapter and showCount both read the shared urls
 * field.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.preview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;

import java.util.ArrayList;

/**
 * Full-screen pager over the images in "urls", opened at "position", with "n/m" under it; a tap closes it.
 */
public class PreviewActivity extends BaseActivity {
    private ArrayList<String> urls;
    private TextView tv_count;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    public void initView() {
        // A missing list becomes empty, giving zero pages and a blank counter rather than a null
        // dereference.
        urls = getIntent().getStringArrayListExtra("urls");
        if (urls == null) {
            urls = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);
        tv_count = findViewById(R.id.tv_preview_count);
        ViewPager pager = findViewById(R.id.vp_preview);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own ImageView, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView imageView = new ImageView(PreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageManager.getInstance().loadGlidePhoto2(PreviewActivity.this, urls.get(index), imageView, null, R.drawable.bg_grid);
                imageView.setOnClickListener(v -> finish());
                // Pages fill the pager in both directions; FIT_CENTER keeps the whole image
                // visible inside that area.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                // Removes a page the pager no longer keeps, the same view that instantiateItem
                // added.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showCount(index);
            }
        });
        pager.setCurrentItem(position);
        // The counter is set here from the pager's actual item. Selecting the start page does not
        // always raise onPageSelected; for example, when position is 0 the page does not change.
        showCount(pager.getCurrentItem());
    }

    private void showCount(int index) {
        // Example: index 2 of five images shows "3/5".
        tv_count.setText(urls.isEmpty() ? "" : (index + 1) + "/" + urls.size());
    }
}
