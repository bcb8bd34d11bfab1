/*
 * Adapter for the main friend list. It keeps its own FriendEntity list, changed through
 * updateList, addList, addItem and clear, each of which calls notifyDataSetChanged. getView
 * recycles rows with a tagged ViewHolder and shows an initial-letter header only on the row that
 * getPositionForSelection reports as the first with that initial. It also loads each avatar with a
 * flag taken from the friend's online status. Header grouping relies on the caller passing a list
 * already sorted by back-name.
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

public class SortAdapter extends BaseAdapter {

    /**
     * The list is created at field initialisation, so the adapter starts with zero rows before any
     * update.
     */
    private List<FriendEntity> persons = new ArrayList<FriendEntity>();
    private Context context;
    private LayoutInflater inflater;

    public SortAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Empties the current rows and copies in every element of the given list, so later changes to
     * the caller's list don't reach the adapter.
     */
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
    public Object getItem(int position) {
        // Returns the raw FriendEntity as Object; callers must cast it.
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        FriendEntity mContent = persons.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_friend_item, null);
            holder.tv_tag = convertView.findViewById(R.id.tv_lv_item_tag);
            holder.tv_name = convertView.findViewById(R.id.tv_lv_item_name);
            holder.iv_head = convertView.findViewById(R.id.iv_lv_item_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null element in the list leaves the recycled row showing whatever it last held.
        if (mContent != null) {
            // For a sorted list [Bea, Bill, Cal], position 1 maps back to 0, so Bill's tag is
            // hidden while Bea and Cal show theirs.
            int section = getPositionForSelection(mContent.getBckNameEnF().toUpperCase().charAt(0));
            if (position == section) {
                holder.tv_tag.setVisibility(View.VISIBLE);
                holder.tv_tag.setText(mContent.getBckNameEnF());
            } else {
                holder.tv_tag.setVisibility(View.GONE);
            }

            holder.tv_name.setText(TextUtils.isEmpty(mContent.getBakName()) ? mContent.getNickName() : mContent.getBakName());
            // The final argument is true for any online status other than 1, and ImageManager
            // receives it along with the avatar URL and target view.
            ImageManager.getInstance().loadBlackImage(context, mContent.getHeadImage(), holder.iv_head, mContent.getOnlineStatus() != 1);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_tag;
        TextView tv_name;
        RoundAngleImageView iv_head;
    }

    /**
     * Returns the first index whose back-name uppercases to a leading character equal to the given
     * code, or -1 if there is none. The linear scan runs once per displayed row.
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
