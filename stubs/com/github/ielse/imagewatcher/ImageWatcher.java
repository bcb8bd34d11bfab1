// Stand-in for ImageWatcher (com.github.ielse.imagewatcher, not served): a full-screen viewer laid over the screen
// that pages through a group of pictures, starting at the thumbnail tapped; a tap or back closes it.
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {
    /** Loads one picture and hands it back through the callback. */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback callback);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadFailed(Drawable errorDrawable);
    }

    private final ViewPager pager;
    private Loader loader;
    private int errorImageRes;
    private final List<Uri> urls = new ArrayList<>();

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> handleBackPressed());
                container.addView(image);
                if (loader != null) {
                    loader.load(container.getContext(), urls.get(position), new LoadCallback() {
                        @Override
                        public void onResourceReady(Drawable resource) {
                            image.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            if (errorDrawable != null) {
                                image.setImageDrawable(errorDrawable);
                            } else if (errorImageRes != 0) {
                                image.setImageResource(errorImageRes);
                            }
                        }
                    });
                }
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    /** Shown when a picture fails to load. */
    public void setErrorImageRes(int resId) {
        errorImageRes = resId;
    }

    /** Opens the viewer on urlList; imageGroupList maps each position to its thumbnail, i is the one tapped. */
    public void show(ImageView i, SparseArray<ImageView> imageGroupList, List<Uri> urlList) {
        urls.clear();
        urls.addAll(urlList);
        pager.getAdapter().notifyDataSetChanged();
        int index = imageGroupList.indexOfValue(i);
        pager.setCurrentItem(index >= 0 ? imageGroupList.keyAt(index) : 0, false);
        setVisibility(VISIBLE);
        bringToFront();
    }

    /** Closes the viewer if it is open; false when it was not (the caller then handles back itself). */
    public boolean handleBackPressed() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        setVisibility(GONE);
        return true;
    }
}
