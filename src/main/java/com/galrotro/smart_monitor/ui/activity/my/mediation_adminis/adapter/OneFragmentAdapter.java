/*
 * Fills a list row with a nickname and avatar, reusing the item_one_fragment layout and hiding its
 * status text.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.bean.OneFragmentBean;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;

/**
 * 显示昵称和头像的中介列表adapter
 */
public class OneFragmentAdapter extends BaseQuickAdapter<OneFragmentBean, BaseViewHolder> {

    public OneFragmentAdapter() {
        super(R.layout.item_one_fragment);
    }

    @Override
    protected void convert(BaseViewHolder helper, OneFragmentBean item) {
        // The status view is hidden on every bind because CurrentFragmentAdapter uses the same
        // layout and shows it.
        helper.setText(R.id.item_one_fragment_tv, item.getNickName()).setGone(R.id.item_one_fragment_status, false);
        CircleImageView acSignAvatar = helper.getView(R.id.item_one_fragment_iv);
        // 头像
        ImageManager.getInstance().loadAvatarImage(mContext,
                item.getHeadImage(), acSignAvatar,
                R.drawable.default_avatar);
    }
}
