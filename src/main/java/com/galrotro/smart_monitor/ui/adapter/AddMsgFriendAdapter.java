/*
 * Shows a list of friend requests below a fixed search header row: position 0 is always the
 * header, and positions 1..n map to mList entries 0..n-1. updateList replaces the list contents
 * and refreshes the view, and getView binds either the header's search button or a request row. A
 * row's accept button hands its position and entity back through the AddOnClickListener given at
 * construction. Tapping elsewhere on a row opens a detail screen and passes the request's fields
 * as arguments.
 */
package com.galrotro.smart_monitor.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.ApplyEntity;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.util.ViewHolderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友消息adpter
 */

public class AddMsgFriendAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing data owned by the adapter; updateList copies the caller's entries into it rather
     * than keeping the caller's list.
     */
    private ArrayList<ApplyEntity> mList;
    private AddOnClickListener listener;


    /**
     * 动态判断标识
     */

    public static final int HEAD = 0;
    public static final int ITEM = 1;


    /**
     * The listener is stored as given and invoked from every row's accept button, so it must be
     * non-null before any row is tapped.
     */
    public AddMsgFriendAdapter(Context mContext, AddOnClickListener listener) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.listener = listener;
        mList = new ArrayList<>();
    }

    /**
     * Clears and refills the existing list instead of replacing the reference, then notifies the
     * view; an empty argument leaves only the header row, because getCount adds one.
     */
    public void updateList(List<ApplyEntity> mList) {
        if (this.mList == null)
            this.mList = new ArrayList<>();
        else this.mList.clear();
        this.mList.addAll(mList);
        this.notifyDataSetChanged();
    }

    /**
     * Inflates the layout that matches the position's view type; getItemViewType returns only HEAD
     * or ITEM, so one branch always applies.
     */
    private View createView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (getItemViewType(position) == HEAD) {
            view = mInflater.inflate(R.layout.layout_add_friend_msg_head, parent, false);
        } else if (getItemViewType(position) == ITEM) {
            view = mInflater.inflate(R.layout.layout_add_friend_msg_item, parent, false);
        }
        return view;
    }

    @Override
    public int getCount() {
        // Adds one slot for the header, so three requests give a count of 4; a null list still
        // yields the header alone.
        return null != mList ? mList.size() + 1 : 1;
    }

    @Override
    public ApplyEntity getItem(int position) {
        // Shifts by one to skip the header, so position 1 reads mList index 0; it is only called
        // for ITEM positions.
        return mList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell entries apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        // With two view types declared, a recycled view comes back only for a position of the same
        // type, so a header view is never rebound as a request row.
        if (null == convertView) {
            convertView = createView(position, convertView, parent);
        }

        switch (type) {
            case HEAD: {
                LinearLayout layout = ViewHolderUtils.get(convertView, R.id.btn_add_msg_search);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens friend search with mode argument 1.
                        UILuancher.startSearchFriendActivity(mContext, 1);
                    }
                });
                break;
            }
            case ITEM: {
                final ApplyEntity applyEntity = getItem(position);
                ImageView mLevBg = ViewHolderUtils.get(convertView, R.id.new_addfriends_lev_bg);
                ImageView mIvSex = ViewHolderUtils.get(convertView, R.id.pers_deta_head_sex_img);
                ImageView mIVDoctor = ViewHolderUtils.get(convertView, R.id.pers_deta_head_doctor_img);
                ImageView mIVLawyer = ViewHolderUtils.get(convertView, R.id.pers_deta_head_lawyer_img);
                TextView mTvTag = ViewHolderUtils.get(convertView, R.id.count);
                // Reset to visible first because a recycled row may still be hidden from an
                // earlier entry whose sex was 0.
                mIvSex.setVisibility(View.VISIBLE);
                // Sex 0 hides the icon, and 1 and 2 pick their drawables; any other value keeps
                // the icon visible with whatever image it already had.
                switch (applyEntity.getSex()) {
                    case 0:
                        mIvSex.setVisibility(View.GONE);
                        break;
                    case 1:
                        mIvSex.setImageDrawable(mContext.getResources().getDrawable(R.drawable.set1));
                        break;
                    case 2:
                        mIvSex.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sex2));
                        break;
                }
                // The doctor and lawyer badges appear only when their type string is exactly "1";
                // null or any other value hides them.
                mIVDoctor.setVisibility("1".equals(applyEntity.getType()) ? View.VISIBLE : View.GONE);
                mIVLawyer.setVisibility("1".equals(applyEntity.getLawyerType()) ? View.VISIBLE : View.GONE);
                ImageManager.getInstance().loadAvatarImage(mContext, applyEntity.getGradeUrl(), mLevBg,
                        R.drawable.post_lev_bg2);
                // A null or empty info string shows a placeholder after the label instead of
                // nothing.
                mTvTag.setText("验证信息:" + (StringUtils.isEmpty(applyEntity.getInfo()) ? "无" : applyEntity.getInfo()));

                TextView mTvName = ViewHolderUtils.get(convertView, R.id.tv_name);
                CircleImageView mCivAvatar = ViewHolderUtils.get(convertView, R.id.iv_avatar);
                Button mBtnAdd = ViewHolderUtils.get(convertView, R.id.btn_add);
                mBtnAdd.setVisibility(View.VISIBLE);
                mTvName.setText(applyEntity.getNickName());
                // One parsed accept state drives four properties together: an accepted request
                // shows the received text, disables and selects the button and greys its text,
                // while a pending one stays enabled with white text.
                mBtnAdd.setText(applyEntity.parseAccept(applyEntity.getIsAccept()) ?
                        mContext.getResources().getString(R.string.received) : mContext.getResources().getString(R.string.receive));
                mBtnAdd.setEnabled(!applyEntity.parseAccept(applyEntity.getIsAccept()));
                mBtnAdd.setSelected(applyEntity.parseAccept(applyEntity.getIsAccept()));
                mBtnAdd.setTextColor(applyEntity.parseAccept(applyEntity.getIsAccept()) ?
                        mContext.getResources().getColor(R.color.gray_color) : mContext.getResources().getColor(R.color.white));
                ImageManager.getInstance().loadAvatarImage(mContext, applyEntity.getHeadImage(), mCivAvatar);
                mBtnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position passed here is the adapter position and includes the
                        // header, so a caller that needs mList's index must subtract one.
                        listener.accept(position, applyEntity);
                    }
                });
                // A fresh listener is set on each bind and replaces the one left by the view's
                // previous entry, so the captured applyEntity always matches the row shown.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Mode argument 2 is passed along with the entity's fields, including its
                        // parsed accept flag.
                        UILuancher.startNewAddFriendsActivity(mContext, 2, applyEntity.getAppliedId(), applyEntity.getHeadImage(), applyEntity.getSex(), applyEntity.getVipLevel(),
                                applyEntity.getGradeUrl(), applyEntity.getType(), applyEntity.getLawyerType(), applyEntity.getNickName(), applyEntity.getSignature(), applyEntity.getInfo(), applyEntity.parseAccept(applyEntity.getIsAccept()));
                    }
                });

                break;
            }
        }
        return convertView;
    }

    /**
     * 返回adapter中item的view类型总数
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 返回item类型
     */
    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every later position is a request.
        if (position == 0) {
            return HEAD;
        } else {
            return ITEM;
        }
    }

    /**
     * Callback for the accept button; it receives the adapter position (header included) and that
     * row's entity.
     */
    public interface AddOnClickListener {
        void accept(int position, ApplyEntity applyEntity);
    }

}
