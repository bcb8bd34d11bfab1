/*
 * Base list adapter whose rows come from the shared FList singleton, so the count and items
 * reflect whatever that singleton holds when the list asks. Subclasses build row views in
 * layoutView; the parent ViewGroup passed to getView is not forwarded.
 */
package com.galrotro.smart_monitor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landalia.global.FList;

public abstract class CameraAdapter
        extends BaseAdapter{
    private Context mContext;
    private String[]data;
    /**
     * Static, so all instances share it and each construction reassigns it.
     */
    private static LayoutInflater inflater;
    
    public CameraAdapter(Context context){
        initData(context);
    }

    private void initData(Context context) {
        this.mContext=context;
        inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * @return ListView所有条目的数目
     */
    @Override
    public int getCount() {
        // The size is read live on each call, so the list must be notified after FList changes.
        return FList.getInstance().size();
    }

    /**
     * @return 数据的集合的某个元素
     */
    @Override
    public Object getItem(int position) {
        return FList.getInstance().get(position);
    }

    /**
     * @return 条目的id
     */
    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when entries move.
        return position;
    }

    /**
     * @return 视图对象
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return layoutView(position, convertView);
    }
    /**
     * @return 子视图
     */
    public abstract View layoutView(int position, View convertView);


}
