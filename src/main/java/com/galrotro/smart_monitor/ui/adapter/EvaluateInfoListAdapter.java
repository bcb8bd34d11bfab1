/*
 * Binds doctor reviews to rows: avatar, name, formatted time, text, pictures through AppUtils and
 * an optional reply line. The reply label depends on type, which setTagType sets: 1 picks one
 * label, and every other value, including the default 0, picks the other. Picture taps come back
 * through photoClickListener, which opens the image watcher of the hosting DoctorActivity, so the
 * adapter must run in that activity's context.
 */
package com.galrotro.smart_monitor.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.MessageInquisitionBean;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.home.DoctorActivity;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.MessagePicturesLayout;
import com.galrotro.smart_monitor.ui.widget.RatingBar;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.PhotoClickListener;
import com.galrotro.smart_monitor.util.TextUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 评论的适配器的对象
 */
public class EvaluateInfoListAdapter extends BaseQuickAdapter<MessageInquisitionBean, BaseViewHolder> implements PhotoClickListener {
    /**
     * Pager type from setTagType; it stays 0 until that is called.
     */
    private int type;

    public EvaluateInfoListAdapter(int layoutResId, ArrayList<MessageInquisitionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageInquisitionBean item) {
        RatingBar mRatingBar = helper.getView(R.id.level);

        mRatingBar.setVisibility(View.VISIBLE);
        // In this library, setGone with false hides the views-count block and with true shows the
        // replies block.
        helper.setGone(R.id.viewsCount_ll, false).setGone(R.id.replies_ll, true);

        TextView mTvReplies = helper.getView(R.id.replies);
        ImageView mIvNewline = helper.getView(R.id.line);
        CircleImageView mCivHead = helper.getView(R.id.headImage);
        TextView mNickName = helper.getView(R.id.nickName);
        TextView mCreateTime = helper.getView(R.id.createTime);
        TextView mContent = helper.getView(R.id.content);
        TextView mViewsCount = helper.getView(R.id.viewsCount);
        TextView mLikesCount = helper.getView(R.id.likesCount);
        MessagePicturesLayout mArticlePicturesLayout = helper.getView(R.id.pictures);

        ImageManager.getInstance().loadAvatarImage(mContext, item.getHeadImage(), mCivHead,
                R.drawable.morentouxiang);
        // Every row shows four stars, whatever the entry holds.
        mRatingBar.setStar(4);
        mNickName.setText(item.getNickname());
        // createTime is read as epoch milliseconds when the Date is built.
        mCreateTime.setText(DataUtils.formatDateAndTime(new Date(item.getCreateTime())));
        mContent.setText(item.getContent());
        // This adapter is passed in as the callback so that taps on the row's pictures reach
        // photoClickListener.
        AppUtils.setPhotoDatas(mContext, helper, item.getImg(), this);

        if (!TextUtils.isEmpty(item.getReply())) {
            mIvNewline.setVisibility(View.VISIBLE);
            mTvReplies.setVisibility(View.VISIBLE);
            if (type == 1) {
                mTvReplies.setText("达人回复:" + item.getReply());
            } else {
                mTvReplies.setText("律师回复:" + item.getReply());
            }

        } else {
            mIvNewline.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the space of the reply text in the layout, while
            // the divider line is removed entirely.
            mTvReplies.setVisibility(View.INVISIBLE);
        }
    }

    public void setTagType(int pagerType) {
        this.type = pagerType;
    }

    /**
     * The context is cast to DoctorActivity, so any other host throws ClassCastException; the URL
     * list goes through AppUtils.convert before being shown with the tapped view and the view
     * array.
     */
    @Override
    public void photoClickListener(ImageView view, ArrayList<String> imgUrlList, SparseArray<ImageView> ivArrayList, int position) {
        ((DoctorActivity) mContext).imageWatcher.show(view, ivArrayList, AppUtils.convert(imgUrlList));
    }
}
