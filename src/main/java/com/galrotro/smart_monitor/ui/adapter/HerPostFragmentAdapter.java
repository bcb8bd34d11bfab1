/*
 * Binds each PostInfo into a post row: a featured or pinned label, like icon, avatar, nickname,
 * title, time, topic tag, three counts, a plain-text excerpt, a level badge and a photo grid. The
 * photo grid reports taps back to this adapter through PhotoClickListener. photoClickListener then
 * opens the tapped image in an ImageWatcher chosen by the tag string. Callers must call setTag
 * before any photo is tapped, and for the collection screen must also supply a watcher through
 * setImageWatcher.
 */
package com.galrotro.smart_monitor.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.PostInfo;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.new_homes.activity.PersonalDetailsActivity;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconTextView;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.PhotoClickListener;
import com.galrotro.smart_monitor.util.TextUtils;
import com.github.ielse.imagewatcher.ImageWatcher;

import java.util.ArrayList;
import java.util.List;

public class HerPostFragmentAdapter extends BaseQuickAdapter<PostInfo, BaseViewHolder> implements PhotoClickListener {
    /**
     * Names the host screen; photoClickListener switches on it to pick the ImageWatcher, and a
     * value matching neither case makes photo taps do nothing.
     */
    private String tag;
    /**
     * Used only when tag is "MyCollectionActivity"; the personal details screen uses its own
     * activity's watcher instead.
     */
    private ImageWatcher imageWatcher;

    public HerPostFragmentAdapter(int item_her_post_layout, List<PostInfo> postInfos) {
        super(item_her_post_layout, postInfos);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostInfo item) {

        CircleImageView ivHead = helper.getView(R.id.iv_head);
        ImageView lev = helper.getView(R.id.item_her_post_lev_bg);
        TextView tvNickName = helper.getView(R.id.tv_nick_name);
        TextView tvDateAndTime = helper.getView(R.id.tv_dateAndTime);
        EmojiconTextView tvContent = helper.getView(R.id.tv_content);
        TextView tvCreamPost = helper.getView(R.id.tv_cream_post);
        TextView tvWatchNumber = helper.getView(R.id.tv_watch_number);
        TextView giveTheThumbsUpNum = helper.getView(R.id.give_the_thumbs_up_num);
        ImageView giveTheThumbsUpNumIv = helper.getView(R.id.give_the_thumbs_up_num_iv);
        TextView tvCommentNumber = helper.getView(R.id.tv_comment_num);
        TextView tvContentJay = helper.getView(R.id.tv_content_jay);
        TextView tv_cream = helper.getView(R.id.tv_cream);
        String cream = item.getCream();//1是精华。0不是精华。
        String pushTop = item.getPushTop();//1 置顶，0不是置顶

        //根据字段创建新帖的精华和置顶类型
        tv_cream.setVisibility(View.GONE);
        // The label was hidden just above, so a reused row never keeps the previous post's label.
        // This block is entered when cream holds any text or pushTop is "1". For example, cream
        // "0" with pushTop "1" reaches the else branch and shows "置顶", while cream "0" with
        // pushTop "0" stays hidden.
        if (!TextUtils.isEmpty(cream) || "1".equals(pushTop)) {
            // Cream takes priority over pushTop, so a post with both flags shows "精华". pushTop is
            // read only when cream is not "1".
            if ("1".equals(cream)) {
                tv_cream.setText("精华");
                tv_cream.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(pushTop)) {
                    if ("1".equals(pushTop)) {
                        tv_cream.setText("置顶");
                        tv_cream.setVisibility(View.VISIBLE);
                    } else {
                        tv_cream.setVisibility(View.GONE);
                    }
                }

            }
        }
        // Only the exact string "1" counts as liked; null or any other value gets the plain
        // thumbs-up background.
        if ("1".equals(item.getIsLikes())) {
            giveTheThumbsUpNumIv.setBackgroundResource(R.drawable.likes1);
        } else {
            giveTheThumbsUpNumIv.setBackgroundResource(R.drawable.give_the_thumbs_up);
        }
        //设置头像
        ImageManager.getInstance().loadAvatarImage2(mContext, item.getHeadImage(), ivHead, R.drawable.morentouxiang);
        String nickName = item.getNickName();
        // Each text field is set on both branches, blank when the value is null or empty, so a
        // reused row never shows the previous post's text.
        if (!TextUtils.isEmpty(nickName)) {
            tvNickName.setText(nickName);
        } else {
            tvNickName.setText("");
        }
        String title = item.getTitle();
        //帖子历史热点标题
        if (!TextUtils.isEmpty(title)) {
            tvContent.setText(title);
        } else {
            tvContent.setText("");
        }
        String createTime = item.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            String date = DataUtils.formatDateAndTime2(createTime);
            tvDateAndTime.setText(date);
        } else {
            tvDateAndTime.setText("");
        }
        String tagName = item.getTagName();
        if (!TextUtils.isEmpty(tagName)) {
            tvCreamPost.setText(tagName);
        } else {
            // A missing tag name shows the placeholder "无数据" rather than an empty label.
            tvCreamPost.setText("无数据");
        }
        //单位转换
        tvWatchNumber.setText(TextUtils.getTextTo_K(item.getPageView()));
        giveTheThumbsUpNum.setText(TextUtils.getTextTo_K(item.getLikesCount()));
        tvCommentNumber.setText(TextUtils.getTextTo_K(item.getReplyCount()));

        //演示内容
        if (!TextUtils.isEmpty(item.getContent())) {
            // HTML tags are stripped first, then every U+FFFC object replacement character is
            // removed, since it marks an embedded object and carries no readable text.
            String content = TextUtils.delHTMLTag(item.getContent());
            if (content.contains("\uFFFC")) {
                tvContentJay.setText(content.replace("\uFFFC", ""));
            } else {
                tvContentJay.setText(content);
            }
        } else {
            tvContentJay.setText("");
        }
        ImageManager.getInstance().loadAvatarImage(mContext, item.getGradeUrl(), lev, R.drawable.post_lev_bg);
        // Builds the row's photo grid from the image URLs and registers this adapter, so a tap on
        // a photo arrives at photoClickListener below.
        AppUtils.setPhotoDatas(mContext, helper, item.getImgUrl(), this);

    }

    @Override
    public void photoClickListener(ImageView mImageView, ArrayList<String> mList, SparseArray<ImageView> view, int position) {
        // The PersonalDetailsActivity case casts mContext, so that tag must only be used when the
        // adapter's context is that activity.
        switch (tag) {
            case "PersonalDetailsActivity":
                ((PersonalDetailsActivity) mContext).v_image_watcher.show(mImageView, view, AppUtils.convert(mList));
                break;
            case "MyCollectionActivity":
                imageWatcher.show(mImageView, view, AppUtils.convert(mList));
                break;
        }
    }

    /**
     * Must be called before the first photo tap, because a switch on a null string throws
     * NullPointerException.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setImageWatcher(ImageWatcher imageWatcher) {
        this.imageWatcher = imageWatcher;
    }
}
