package com.galrotro.smart_monitor.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The names of a camera's recorded files, one row each. startTime is the start of the range last searched,
 * which a later "load more" search starts from.
 */
public class RecordAdapter extends BaseAdapter {
    public static Date startTime;
    private List<String> list;

    public RecordAdapter() {
        this.list = new ArrayList<>();
    }

    public RecordAdapter(Activity activity, List<String> list) {
        this.list = list != null ? list : new ArrayList<String>();
    }

    public static void setStartTime(Date time) {
        startTime = time;
    }

    /** The last record's name, whose leading date and time end the range already loaded; null when empty. */
    public String getLastItem() {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public void upLoadData(List<String> data) {
        this.list = data != null ? data : new ArrayList<String>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_record_name)).setText(list.get(position));
        return convertView;
    }
}
