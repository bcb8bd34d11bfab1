/*
 * Binds each MessageInquisitionBean into a question row: author, time, content, view and like
 * counts, like icon and a photo grid. Anonymous posts hide the real avatar and name. Tapped photos
 * open in the ImageWatcher of the hosting activity, which is found by checking the adapter's
 * context type. Only DoctorActivity and PersonalDetailsActivity are handled.
 */
package com.galrotro.smart_monitor.ui.adapter;

import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.MessageInquisitionBean;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.home.DoctorActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.PersonalDetailsActivity;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.PhotoClickListener;
import com.galrotro.smart_monitor.util.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageInquisitionFragmentAdapter extends BaseQuickAdapter<MessageInquisitionBean, BaseViewHolder> implements PhotoClickListener {
    public MessageInquisitionFragmentAdapter(int item_mess_qusetion_fragment, List<MessageInquisitionBean> itemList) {
        super(item_mess_qusetion_fragment, itemList);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageInquisitionBean item) {
        CircleImageView ivHead = helper.getView(R.id.headImage);
        TextView tvNickName = helper.getView(R.id.nickName);
        TextView tvTime = helper.getView(R.id.createTime);
        TextView tvContent = helper.getView(R.id.content);
        TextView tvRead = helper.getView(R.id.viewsCount);
        TextView tvLove = helper.getView(R.id.likesCount);
        ImageView ivLove = helper.getView(R.id.likesImage);
        ImageView div = helper.getView(R.id.line);

        // An isAnonymous value of 2 replaces the name and avatar with fixed placeholders; any
        // other value shows the author's own.
        if (item.getIsAnonymous() == 2) { //isAnonymous:2匿名
            tvNickName.setText("匿名用户");
            ivHead.setImageResource(R.drawable.morentouxiang);
        } else {
            ImageManager.getInstance().loadAvatarImage(mContext, item.getHeadImage(), ivHead, R.drawable.morentouxiang);
            tvNickName.setText(item.getNickName());
        }

        // createTime is taken as a millisecond timestamp and wrapped in a Date before formatting.
        tvTime.setText(DataUtils.formatDateAndTime(new Date(item.getCreateTime())));
        tvContent.setText(item.getContent());
        // The numeric counts become strings through +"" before abbreviation, and the view count
        // also gets the "次围观" suffix.
        tvRead.setText(TextUtils.getTextTo_K(item.getViewsCount()+"")+"次围观");
        tvLove.setText(TextUtils.getTextTo_K(item.getLikesCount()+""));
        // Only an isLikes of exactly 1 shows the filled icon; every other value shows the outline
        // icon.
        if(item.getIsLikes()==1){
            ivLove.setImageDrawable(mContext.getResources().getDrawable(R.drawable.likes1));
        }else {
            ivLove.setImageDrawable(mContext.getResources().getDrawable(R.drawable.likes));
        }
        // Registers this adapter to receive photo taps from the row's grid.
        AppUtils.setPhotoDatas(mContext, helper, item.getImg(), this);
    }

    @Override
    public void photoClickListener(ImageView mImageView, ArrayList<String> mList, SparseArray<ImageView> view, int position) {
        // Under any other host activity a photo tap does nothing.
        if (mContext instanceof DoctorActivity) {
            ((DoctorActivity) mContext).imageWatcher.show(mImageView, view, AppUtils.convert(mList));
        } else if (mContext instanceof PersonalDetailsActivity) {
            ((PersonalDetailsActivity) mContext).v_image_watcher.show(mImageView, view, AppUtils.convert(mList));
        }
    }

}
