/*
 * Feeds a grid of chosen images followed by one trailing add tile. getCount reports one more than
 * the list size. The last position draws the upload tile and calls OnAddListener.onAdd, and every
 * other position loads its image and opens the zoom screen at that index. The adapter keeps the
 * caller's list reference, so changes to that list appear once the grid redraws.
 */
package com.galrotro.smart_monitor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.util.PublicMethod;

import java.util.ArrayList;

/**
 * 上传图片gridview适配器
 */
public class ImageGridViewAdapter extends BaseAdapter {

    private ArrayList<String> imageList;

    private Context context;
    private OnAddListener listener;

    public ImageGridViewAdapter(ArrayList<String> imageList, Context context,
                                OnAddListener listener) {
        this.imageList = imageList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The extra slot is the add tile; an empty list still yields 1, showing only that tile.
        return imageList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the image path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(
                R.layout.item_image, null);

        // A position equal to the list size is the trailing add tile; with 3 images, positions 0
        // to 2 are photos and 3 is the tile.
        if (position == imageList.size()) {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.upload_photos));
            imageView.setBackgroundColor(context.getResources().getColor(R.color.line));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // With a null listener the add tile does nothing when tapped.
                    if (listener != null)
                        listener.onAdd();
                }
            });
        } else {
            // Each stored path goes through PublicMethod.getImageUrl before loading, with
            // default_image as placeholder.
            ImageManager.getInstance().loadImage(context, PublicMethod.getImageUrl(imageList.get(position)),
                    imageView, R.drawable.default_image);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Passes the whole list and the tapped index, so the zoom view opens on this
                    // image and can page through the others.
                    UILuancher.startImageZoomActivity(context, imageList,
                            position);
                }
            });
        }
        return imageView;
    }

    // 添加图片的监听接口
    public interface OnAddListener {
        void onAdd();
    }

}
