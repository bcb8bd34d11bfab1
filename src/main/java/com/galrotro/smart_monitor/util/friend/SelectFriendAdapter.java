/*
 * Backs a friend selection list. Callers change the rows through updateList, addList, addItem or
 * clear, and each of these refreshes the bound view with notifyDataSetChanged. getView reuses row
 * views through a ViewHolder stored as the view's tag, and calls getPositionForSelection so that a
 * header appears only on the first row of each initial. The adapter never sorts, so headers group
 * correctly only when the caller supplies a list already ordered by back-name, for example with
 * FriendsPinyinComparator.
 */
package com.galrotro.smart_monitor.util.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.widget.RoundAngleImageView;
import com.galrotro.smart_monitor.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectFriendAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter owns this list; the update methods copy elements into it rather than keeping the
     * caller's list.
     */
    private List<FriendEntity> persons;

    public SelectFriendAdapter(Context context) {
        this.context = context;
        persons = new ArrayList<FriendEntity>();
        inflater = LayoutInflater.from(context);
    }

    public void updateList(List<FriendEntity> list) {
        if (persons == null) {
            persons = new ArrayList<FriendEntity>();
        } else {
            persons.clear();
        }
        persons.addAll(list);
        notifyDataSetChanged();
    }

    public void addList(List<FriendEntity> list) {
        persons.addAll(list);
        notifyDataSetChanged();
    }

    public void addItem(FriendEntity person) {
        persons.add(person);
        notifyDataSetChanged();
    }

    public void clear() {
        persons.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public FriendEntity getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        FriendEntity mContent = persons.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_select_friend_list_item, null);
            viewHolder.tv_tag = convertView.findViewById(R.id.tv_lv_item_tag);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_lv_item_name);
            viewHolder.iv_head = convertView.findViewById(R.id.iv_lv_item_head);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The char is widened to int. The tag shows only if this row is the first whose back-name
        // begins with the same uppercased character; in [Amy, Alan, Ben], row 1 maps to 0 and
        // hides its tag.
        int section = getPositionForSelection(mContent.getBckNameEnF().toUpperCase().charAt(0));

        if (position == section) {
            viewHolder.tv_tag.setVisibility(View.VISIBLE);
            // The header text is the whole back-name field, not just its first character.
            viewHolder.tv_tag.setText(mContent.getBckNameEnF());
        } else {
            viewHolder.tv_tag.setVisibility(View.GONE);
        }

        viewHolder.tv_name.setText(TextUtils.isEmpty(mContent.getBakName()) ? mContent.getNickName() : mContent.getBakName());
        ImageManager.getInstance().loadThumbleImage(context, mContent.getHeadImage(), viewHolder.iv_head);
        return convertView;
    }

    class ViewHolder {
        TextView tv_tag;
        TextView tv_name;
        RoundAngleImageView iv_head;
    }

    /**
     * Scans linearly from the top and returns the index of the first entry whose uppercased
     * initial equals the given character code, or -1 if there is none. Each getView call pays this
     * O(n) cost.
     */
    public int getPositionForSelection(int sectionIndex) {
        for (int i = 0; i < persons.size(); i++) {
            String sortStr = persons.get(i).getBckNameEnF();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }
}
