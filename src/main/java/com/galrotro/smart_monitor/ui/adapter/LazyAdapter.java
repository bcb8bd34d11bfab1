/*
 * Keeps one ArrayList of rows and hands every getView call to the subclass's layoutView, passing
 * that same list as both arguments; the row's position doubles as its item id. The list can be
 * shared with the caller, because the two-argument constructor and updateList with an ArrayList
 * keep the caller's object rather than copying it. Any other List is copied, and null becomes an
 * empty list.
 */
package com.galrotro.smart_monitor.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over an ArrayList: subclasses build each row in layoutView. updateList takes the given list
 * as the adapter's own; addList, removeList and clear change it; each redraws.
 */
public abstract class LazyAdapter<T> extends BaseAdapter {
    protected Activity activity;
    protected LayoutInflater inflater;
    private ArrayList<T> mList;

    public LazyAdapter(Activity activity) {
        this(activity, new ArrayList<T>());
    }

    public LazyAdapter(Activity activity, ArrayList<T> list) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        // A null list is swapped for an empty one, so getCount and the change methods never meet
        // null.
        this.mList = list != null ? list : new ArrayList<T>();
    }

    /**
     * Builds the row at position; items and dataList are both the adapter's list.
     */
    public abstract View layoutView(ArrayList<?> items, int position, View convertView, ArrayList<T> dataList);

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for any position outside 0 to size minus
        // one.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return layoutView(mList, position, convertView, mList);
    }

    public ArrayList<T> getmList() {
        return mList;
    }

    public void updateList(List<T> list) {
        if (list == null) {
            mList = new ArrayList<T>();
        } else if (list instanceof ArrayList) {
            // The caller's list becomes mList itself, so a later addList, removeList or clear here
            // also changes the caller's list.
            mList = (ArrayList<T>) list;
        } else {
            mList = new ArrayList<T>(list);
        }
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void removeList(int position) {
        // Removes by index and shifts the later rows down one place; an out-of-range index throws
        // before any redraw.
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
}
