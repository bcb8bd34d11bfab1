/*
 * Holds its own list of items, which is re-sorted newest first after each addition, and leaves
 * making and binding each row to the item itself. Recycling depends on getItemViewType, because
 * ListView hands back only a convertView made for the same view type. This means an item's
 * bindView receives a view that an item of its own kind created.
 */
package com.galrotro.smart_monitor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galrotro.smart_monitor.util.chat.MessageListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The conversation list: each row is a MessageListItem.Item, which makes and binds its own view; the newest
 * conversation comes first.
 */
public class MessageListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<MessageListItem.Item> items = new ArrayList<>();
    private final Comparator<MessageListItem.Item> newestFirst = new Comparator<MessageListItem.Item>() {
        @Override
        public int compare(MessageListItem.Item a, MessageListItem.Item b) {
            // Passing b before a reverses the order, so items with times 200 and 100 sort as 200
            // then 100. Collections.sort is stable, so equal times keep the order in which they
            // were added.
            return Long.compare(b.getTime(), a.getTime());
        }
    };

    public MessageListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** Shows these items in place of the current ones. */
    public void updateItems(List<MessageListItem.Item> list) {
        // The old items are cleared before addAll runs, so list must not be null.
        items.clear();
        items.addAll(list);
        Collections.sort(items, newestFirst);
        notifyDataSetChanged();
    }

    /** Adds an item that was loaded after the others. */
    public void updateItems(MessageListItem.Item item) {
        // The whole list is re-sorted, so an added item whose time is older than the rest ends up
        // last, not at the top.
        items.add(item);
        Collections.sort(items, newestFirst);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MessageListItem.Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return MessageListItem.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getShowViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageListItem.Item item = items.get(position);
        // convertView is reused only for the same view type, so the item here can bind to it
        // without checking who made it.
        if (convertView == null) {
            convertView = item.newView(inflater, parent);
        }
        item.bindView(convertView);
        return convertView;
    }
}
