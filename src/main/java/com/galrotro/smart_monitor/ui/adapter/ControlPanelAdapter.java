/*
 * Binds each control panel entry to one row: a title with an optional remark in brackets, the
 * online state as icon and text, the type name and image, and an on/off switch icon. The switch is
 * registered as a child click, so the hosting screen handles it through the adapter's item child
 * click listener rather than through a row click.
 */
package com.galrotro.smart_monitor.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.event.ControlPanelInfo;
import com.galrotro.smart_monitor.util.TextUtils;

import java.util.List;

/**
 * 控制面板列表adapter
 */

public class ControlPanelAdapter extends BaseQuickAdapter<ControlPanelInfo, BaseViewHolder> {

    public ControlPanelAdapter(int layoutResId, List<ControlPanelInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ControlPanelInfo item) {
        TextView tvJackName = helper.getView(R.id.tv_jack_name);
        ImageView ivCamera = helper.getView(R.id.iv_camera);
        TextView mTvState = helper.getView(R.id.tv_state);
        ImageView mIvOpenOrClose = helper.getView(R.id.iv_openOrClose);
        ImageView mIv_camera_type = helper.getView(R.id.iv_camera_type);
        TextView mTv_state_type = helper.getView(R.id.tv_state_type);

        // An empty remark shows the name alone; otherwise, for example, name "A" with remark "B"
        // gives the title "A(B)".
        tvJackName.setText(TextUtils.isEmpty(item.getRemark()) ? item.getApertureName(mContext) : item.getApertureName(mContext) + "(" + item.getRemark() + ")");
        // Only the exact string "1" counts as online; null or any other value renders as offline.
        if ("1".equals(item.getOnline())) {
            ivCamera.setBackgroundResource(R.drawable.online);
            mTvState.setText(mContext.getResources().getString(R.string.online));
        } else {
            ivCamera.setBackgroundResource(R.drawable.offline);
            mTvState.setText(mContext.getResources().getString(R.string.offline));
        }

        mTv_state_type.setText(item.getTypeName(mContext));
        mIv_camera_type.setBackgroundResource(item.getTypeImage());
        // Status "1" shows the open icon, and any other value, null included, shows the closed
        // one.
        mIvOpenOrClose.setImageResource("1".equals(item.getStatu()) ? R.drawable.open : R.drawable.close_setting);
        helper.addOnClickListener(R.id.iv_openOrClose);
    }
}
