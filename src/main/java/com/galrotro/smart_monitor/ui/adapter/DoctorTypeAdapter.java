/*
 * Tag adapter for a flow layout that holds either doctor categories or pet labels in one generic
 * list. getView checks each element's runtime type to choose its text and whether a VIP icon
 * shows. An element of any other type leaves the recycled view's contents unchanged. The selected
 * index is kept in position and read back through isSelectedPosition when the layout sets up its
 * initial selection.
 */
package com.galrotro.smart_monitor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.DoctorItemEntity;
import com.galrotro.smart_monitor.entity.PetLabelInfo;
import com.galrotro.smart_monitor.ui.widget.flow.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生分类adapter
 */
public class DoctorTypeAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {


    private final Context mContext;
    /**
     * Selected index; it is 0 by default, so the first tag counts as selected until setSelected is
     * called.
     */
    public int position;
    private final List<T> mDataList;

    public DoctorTypeAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.doctor_type_item, null);
        }

        TextView tv_tag = convertView.findViewById(R.id.tv_tag);
        ImageView tv_tag_iv = convertView.findViewById(R.id.tv_tag_iv);

        // An element that is neither type falls through both branches and keeps the old text and
        // icon.
        T c = mDataList.get(i);
        if (c instanceof DoctorItemEntity) {
            DoctorItemEntity doctorItemEntity = (DoctorItemEntity) c;
            tv_tag.setText(doctorItemEntity.getName());
            showVipIv(tv_tag_iv, doctorItemEntity.getVipLevel());
        } else if (c instanceof PetLabelInfo) {
            tv_tag.setText(((PetLabelInfo) c).getTagName());
            tv_tag_iv.setVisibility(View.GONE);
        }
        return convertView;
    }

    //显示vip
    private void showVipIv(ImageView tv_tag_iv, int vipLevel) {
        // Only levels 1 to 3 are handled; any other value keeps whatever visibility and image the
        // recycled view had.
        if (vipLevel == 1) {//一级别vip不显示
            tv_tag_iv.setVisibility(View.GONE);
        } else if (vipLevel == 2) {//二级别vip 显示vip图片
            tv_tag_iv.setVisibility(View.VISIBLE);
            tv_tag_iv.setBackgroundResource(R.drawable.vip);
        } else if (vipLevel == 3) {// 贵宾vip显示 显示 svip
            tv_tag_iv.setVisibility(View.VISIBLE);
            tv_tag_iv.setBackgroundResource(R.drawable.svip);
        }
    }

    /*
     * 添加数据
     * */
    public void onlyAddAll(List<T> list) {
        // Appends without clearing, so adding the same list twice shows its tags twice.
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the content by clearing first and then delegating, so both steps share one
     * notification.
     */
    public void clearAndAddAll(List<T> c) {
        mDataList.clear();
        onlyAddAll(c);
    }

    /**
     * Does not notify the adapter, so the change shows only where isSelectedPosition is next
     * queried.
     */
    public void setSelected(int position) {
        this.position = position;
    }
    @Override
    public boolean isSelectedPosition(int position) {
        return position == this.position;
    }

}
