package com.galrotro.smart_monitor.util.select;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture grid of the picker. Tapping a picture picks it or drops it; at most maxCount are
 * picked (0: no limit). The picks are kept in the static lists, shared with the screens that
 * upload them: mSelectedImage while picking, mFinalSelectImage and mFinalSelectImageId once
 * confirmed. Each item of the layout holds the picture (id_item_image) and a mark (id_item_select, an ImageView).
 */
public class MyAdapter extends BaseAdapter {

    public static List<PhotoInfo> mSelectedImage = new ArrayList<>();
    public static ArrayList<PhotoInfo> mFinalSelectImage = new ArrayList<>();
    public static ArrayList<PhotoInfo> mFinalSelectImageId = new ArrayList<>();

    /** Told after each pick or drop. */
    public interface SingleListener {
        void onSingle();
    }

    private final Context context;
    private final List<PhotoInfo> photos;
    private final int layoutId;
    private final int maxCount;
    private final SingleListener listener;

    public MyAdapter(Context context, List<PhotoInfo> photos, int layoutId, int maxCount, SingleListener listener) {
        this.context = context;
        this.photos = photos;
        this.layoutId = layoutId;
        this.maxCount = maxCount;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public PhotoInfo getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        final ImageView image = convertView.findViewById(R.id.id_item_image);
        final ImageView mark = convertView.findViewById(R.id.id_item_select);
        final PhotoInfo photo = getItem(position);
        Glide.with(context).load(photo.getLocalUrl()).centerCrop().into(image);
        show(image, mark, mSelectedImage.contains(photo));
        convertView.setOnClickListener(v -> {
            if (mSelectedImage.contains(photo)) {
                mSelectedImage.remove(photo);
            } else if (maxCount > 0 && mSelectedImage.size() >= maxCount) {
                ToastUtil.showShort(context, context.getString(R.string.core_select_max, maxCount));
                return;
            } else {
                mSelectedImage.add(photo);
            }
            show(image, mark, mSelectedImage.contains(photo));
            if (listener != null) {
                listener.onSingle();
            }
        });
        return convertView;
    }

    private static void show(ImageView image, ImageView mark, boolean picked) {
        if (picked) {
            image.setColorFilter(Color.parseColor("#77000000"));
        } else {
            image.clearColorFilter();
        }
        mark.setImageResource(picked ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
    }
}
