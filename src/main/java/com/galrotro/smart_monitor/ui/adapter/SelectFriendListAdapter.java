/*
 * Feeds a selectable friend list with alphabetic section tags to a BaseAdapter-backed list view.
 * The adapter owns its persons list, which updateList, addList, addItem and clear change before
 * calling notifyDataSetChanged to redraw. getView recycles rows through a ViewHolder kept in the
 * view tag and asks getPositionForSelection which row carries the initial-letter header.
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
import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.widget.RoundAngleImageView;
import com.galrotro.smart_monitor.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectFriendListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<FriendEntity> persons;


	public SelectFriendListAdapter(Context context) {
		this.context = context;
		this.persons = new ArrayList<FriendEntity>();
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 更新列表
	 * @param _persons  需要更新的列表
	 */
	public void updateList(List<FriendEntity> _persons) {
		if (null == this.persons) {
			this.persons = new ArrayList<FriendEntity>();
		} else {
			// Clearing and then copying keeps the adapter's own list separate from the caller's,
			// so later changes to _persons do not reach it until the next update.
			this.persons.clear();
		}

		this.persons.addAll(_persons);
		notifyDataSetChanged();
	}

	/**
	 * 添加列表
	 * @param _persons  需要添加的列表
	 */
	public void addList(List<FriendEntity> _persons) {
		persons.addAll(_persons);
		notifyDataSetChanged();
	}

	/**
	 * 添加一项
	 * @param _persons  需要添加的项
	 */
	public void addItem(FriendEntity _persons) {
		persons.add(_persons);
		notifyDataSetChanged();
	}


	/**
	 * 清空列表
	 */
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
		// Ids are positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		final FriendEntity person = persons.get(position);

		if (convertView == null) {

			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.layout_select_friend_item, null);

			holder.tv_tag = convertView.findViewById(R.id.tv_lv_item_tag);
			holder.tv_name = convertView.findViewById(R.id.tv_lv_item_name);
			holder.iv_selelct = convertView.findViewById(R.id.iv_lv_item_select);
			holder.iv_head = convertView.findViewById(R.id.iv_lv_item_head);

			// The holder is stored once per inflated view and read back on recycle, which avoids
			// repeating the findViewById lookups.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each entry needs a non-empty getBckNameEnF, since charAt(0) is read here and in the
		// scan. The tag shows only on the first row with a given initial: with keys A, A, B,
		// position 2 maps to section 2 and gets the B tag, while position 1 maps to 0 and hides
		// it.
		int by = person.getBckNameEnF().charAt(0);
		int section = getPositionForSelection(by);
		if (position == section) {
			holder.tv_tag.setVisibility(View.VISIBLE);
			holder.tv_tag.setText(person.getBckNameEnF());
		} else {
			holder.tv_tag.setVisibility(View.GONE);
		}

		// The exit flag overrides selection and always shows the green icon.
		if(person.isExit()){
			holder.iv_selelct.setBackgroundResource(R.drawable.choose_a_friend_green);
		}else {
			holder.iv_selelct.setBackgroundResource(person.isSelect() ? R.drawable.choose_a_friend_click : R.drawable.choose_a_friend_default);
		}
		holder.tv_name.setText(TextUtils.isEmpty(person.getBakName()) ? person.getNickName() : person.getBakName());
		ImageManager.getInstance().loadThumbleImage(context, person.getHeadImage(), holder.iv_head);

		return convertView;
	}


	/**
	 * A linear scan compares the upper-cased first letter of each key with the given character
	 * code. It returns the first matching index, or -1 when none matches, in which case no row
	 * shows a tag for that letter.
	 */
	public int getPositionForSelection(int section) {
		for (int i = 0; i < persons.size(); i++) {
			String name = persons.get(i).getBckNameEnF().toUpperCase();
			char first = name.charAt(0);
			if (first == section) {
				return i;
			}
		}
		return -1;
	}


	class ViewHolder {
		TextView tv_tag, tv_name;
		ImageView iv_selelct;
        RoundAngleImageView iv_head;
	}


}
