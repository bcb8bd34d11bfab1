/*
 * Binds post rows in a BaseQuickAdapter list. Each row shows the author's avatar and grade badge,
 * nickname, title, time, tag, counters, body text and photo grid, plus two rotating ad images
 * taken from lists supplied through setImageList. convert runs for every row being shown. It reads
 * the ad lists and the shared rotation counters index and index_hf, then writes the chosen ad back
 * into the PostInfo, so a post keeps the same ad when it is bound again. setImageList and setIndex
 * take effect on the next binds, so they belong before the data is shown. The adapter passes
 * itself to AppUtils.setPhotoDatas as the PhotoClickListener, and photoClickListener opens
 * PreviewActivity.
 */
package com.galrotro.smart_monitor.ui.adapter;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.PostInfo;
import com.galrotro.smart_monitor.greendao_Entity.ListXtpBean;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.new_homes.activity.preview.PreviewActivity;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconTextView;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.PhotoClickListener;
import com.galrotro.smart_monitor.util.TextUtils;
import com.github.ielse.imagewatcher.ImageWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for PostInfo that also acts as the photo-tap callback for the picture grid it fills.
 */
public class NewestFragmentAdapter extends BaseQuickAdapter<PostInfo, BaseViewHolder> implements PhotoClickListener {
    private ImageWatcher imageWatcher;
    private Bundle bundle;
    /**
     * Rotation counter for the per-post logo ad. -1 makes convert pick a random start; any other
     * value is used modulo the list size. It starts at 0 unless setIndex is called.
     */
    private int index;
    /**
     * Rotation counter for the banner ad on selected rows, following the same rules as index: -1
     * means a random start, otherwise the value is taken modulo the banner list size.
     */
    private int index_hf;

    /**
     * Logo ad source. While null, every row hides the logo view; a non-null list gives every row a
     * logo.
     */
    private List<ListXtpBean> listImage;
    /**
     * Banner ad source. While null, every row hides the banner view, even at the ad positions.
     */
    private List<ListXtpBean> listImageHf;
    /**
     * Set through setType; when it is 5, tapping the avatar does nothing.
     */
    private int type;

    public NewestFragmentAdapter(int layoutResId, List<PostInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PostInfo item) {
        final PostInfo info=item;
        CircleImageView iv_head = (CircleImageView) holder.getView(R.id.iv_head);
        ImageView logo = (ImageView) holder.getView(R.id.logo);
        TextView tv_nick_name = (TextView) holder.getView(R.id.tv_nick_name);
        TextView tv_dateAndTime = (TextView) holder.getView(R.id.tv_dateAndTime);
        EmojiconTextView tv_content =  (EmojiconTextView) holder.getView(R.id.tv_content);
        ImageView guanggao =  holder.getView(R.id.guanggao);
        TextView tv_cream =  holder.getView(R.id.tv_cream_post);
        TextView tv_watch_number =  holder.getView(R.id.tv_watch_number);
        TextView give_the_thumbs_up_num =  holder.getView(R.id.give_the_thumbs_up_num);
        ImageView give_the_thumbs_up_num_iv =  holder.getView(R.id.give_the_thumbs_up_num_iv);
        TextView tv_comment_num =  holder.getView(R.id.tv_comment_num);
        TextView tv_content_jay =  holder.getView(R.id.tv_content_jay);
        TextView tv_cream_legenda =  holder.getView(R.id.tv_cream);
        ImageView pers_deta_head_grade_image = holder.getView(R.id.pers_deta_head_grade_image);
        // Grade badge image, with post_lev_bg shown when the URL can't be loaded.
        ImageManager.getInstance().loadAvatarImage(mContext, info.getGradeUrl(), pers_deta_head_grade_image, R.drawable.post_lev_bg);
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only type 5 suppresses the jump to the author's profile; every other value opens
                // it with the post's userId.
                if(type != 5)
                    UILuancher.startPersonalDetailsActivity(mContext, info.getUserId());
            }
        });

        //显示置顶
        String tag = info.getCream();
        String pushTop = info.getPushTop();
        // Cream "1" takes precedence over pushTop "1". The pin label is only considered when cream
        // is not "1".
        tv_cream_legenda.setVisibility(View.GONE);
        // The label is hidden first because recycled rows may still show an earlier post's label.
        // Examples: cream "1" with pushTop "1" shows 精华; cream null with pushTop "1" shows 置顶;
        // both null leaves it hidden.
        if (!TextUtils.isEmpty(tag) || "1".equals(pushTop)) {
            if ("1".equals(tag)) {
                tv_cream_legenda.setText("精华");
                tv_cream_legenda.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(pushTop)) {
                if ("1".equals(pushTop)) {
                    tv_cream_legenda.setText("置顶");
                    tv_cream_legenda.setVisibility(View.VISIBLE);
                } else {
                    tv_cream_legenda.setVisibility(View.GONE);
                }
            }
        }
        // Only the string "1" counts as liked; null or any other value shows the unliked icon.
        if("1".equals(info.getIsLikes())){
            give_the_thumbs_up_num_iv.setBackgroundResource(R.drawable.likes1);
        }else{
            give_the_thumbs_up_num_iv.setBackgroundResource(R.drawable.give_the_thumbs_up);
        }

        //广告列表
        if(listImageHf!=null&&(holder.getLayoutPosition()==2||holder.getLayoutPosition()==8||holder.getLayoutPosition()==14||holder.getLayoutPosition()==20||holder.getLayoutPosition()==26||holder.getLayoutPosition()==32)) {
            guanggao.setVisibility(View.VISIBLE);
            if(index_hf==-1){
                // Math.random() is in [0,1), so the cast yields 0..size-1. An empty list yields 0,
                // and the size check below then skips the lookup.
                index_hf = (int)(Math.random()*listImageHf.size());
            }
            // A post that already holds a banner image keeps it; only posts without one take the
            // next ad. Example: with 3 ads and index_hf 4, 4 % 3 = 1, so ad 1 is copied into the
            // post and index_hf becomes 5 for the next ad row.
            if(TextUtils.isEmpty(info.getHfImg())&&listImageHf.size()>0) {
                guanggao.setVisibility(View.VISIBLE);
                int index0 = index_hf%listImageHf.size();
                info.setHfImg(listImageHf.get(index0).getImg());
                info.setHfAdvertisementId(listImageHf.get(index0).getInvitationId());
                info.setHfEventKey(listImageHf.get(index0).getEventKey());
                info.setHfEventValue(listImageHf.get(index0).getEventValue());
                info.setHfInvitationId(listImageHf.get(index0).getInvitationId());
                info.setHfJumptype(listImageHf.get(index0).getJumptype());
                info.setHfUserId(listImageHf.get(index0).getUserId());
                ImageManager.getInstance().loadAvatarImage3(mContext, info.getHfImg(), guanggao, R.drawable.bg_guanggao);
                index_hf++;
            }else{
                ImageManager.getInstance().loadAvatarImage3(mContext, info.getHfImg(), guanggao, R.drawable.bg_guanggao);
            }

            // The listener is attached on every bind and reads the ad fields stored on this post,
            // so a recycled view follows the post it currently shows.
            guanggao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatch on the stored event key: 20 opens a theme post by
                    // HfAdvertisementId, which holds the bean's invitation id. 10 opens the URL.
                    // 30 and 40 open the doctor screen in mode 1 or 2 for the ad's user. Any other
                    // key only logs.
                    if (info.getHfEventKey() == 20) {//主题帖
                        UILuancher.startThemePostActivity(mContext, "" + info.getHfAdvertisementId());
                    }else if (info.getHfEventKey() == 10) {//网页
                        if (!TextUtils.isEmpty(info.getHfEventValue())) {
                            // The URL is routed by substring, checked in the order taobao, jd.com,
                            // tmall, then the generic opener; an empty value does nothing.
                            if (info.getHfEventValue().contains("taobao")) {
                                MyApp.getInstance().startTb(info.getHfEventValue());
                            } else if (info.getHfEventValue().contains("jd.com")) {
                                MyApp.getInstance().startJd(info.getHfEventValue());
                            } else if (info.getHfEventValue().contains("tmall")) {
                                MyApp.getInstance().startTm(info.getHfEventValue());
                            } else {
                                MyApp.getInstance().startOthere(info.getHfEventValue());
                            }
                        }
                    }else if (info.getHfEventKey() == 30) {//医生
                        UILuancher.startDoctorActivity(mContext,1,info.getHfUserId());
                    }else if (info.getHfEventKey() == 40) {
                        UILuancher.startDoctorActivity(mContext,2,info.getHfUserId());
                    }else {
                        Log.e("不做跳转处理","不做跳转处理");
                    }
                }
            });
        }else{
            guanggao.setVisibility(View.GONE);
        }

        //设置默认头像
        ImageManager.getInstance().loadAvatarImage2(mContext,item.getHeadImage(), iv_head, R.drawable.morentouxiang);
        // Unlike the banner, the logo ad is shown on every row whenever a logo list exists.
        if(listImage!=null){
            // Same rotation as the banner but driven by index. A post that already has an img
            // reuses it on rebind, so scrolling back shows the same ad.
            if(TextUtils.isEmpty(info.getImg())&&listImage.size()>0) {
                Log.e("初始的下标--MyApp.index》》。",""+index);
                Log.e("=--listImage.size》》。",""+listImage.size());
                // First use with index -1 picks a random starting ad in 0..size-1.
                if(index==-1){
                    index = (int)(Math.random()*listImage.size());
                    Log.e("随机的下标---------------》》。",""+index);
                }

                logo.setVisibility(View.VISIBLE);
                int index0 = index%listImage.size();
                info.setImg(listImage.get(index0).getImg());
                info.setAdvertisementId(listImage.get(index0).getAdvertisementId());
                info.setEventKey(listImage.get(index0).getEventKey());
                info.setEventValue(listImage.get(index0).getEventValue());
                info.setXtInvitationId(listImage.get(index0).getInvitationId());
                info.setJumptype(listImage.get(index0).getJumptype());
                info.setxUserId(listImage.get(index0).getUserId());

                ImageManager.getInstance().loadImage(mContext, info.getImg(), logo, R.drawable.bg_logo);
                // The counter moves on only when a new ad was assigned, so the next post without
                // an image gets the following ad.
                index++;
            }else{
                ImageManager.getInstance().loadImage(mContext, info.getImg(), logo, R.drawable.bg_logo);
                logo.setVisibility(View.VISIBLE);
            }

                // The click listener is attached on every bind so it follows this post's ad.
                logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same dispatch as the banner, but it reads the logo fields; the
                        // theme-post case uses XtInvitationId.
                        if (info.getEventKey() == 20) {//主题帖
                            UILuancher.startThemePostActivity(mContext, "" + info.getXtInvitationId());
                        }else if (info.getEventKey() == 10) {//网页
                            if (!TextUtils.isEmpty(info.getEventValue())) {
                                if (info.getEventValue().contains("taobao")) {
                                    MyApp.getInstance().startTb(info.getEventValue());
                                } else if (info.getEventValue().contains("jd.com")) {
                                    MyApp.getInstance().startJd(info.getEventValue());
                                } else if (info.getEventValue().contains("tmall")) {
                                    MyApp.getInstance().startTm(info.getEventValue());
                                } else {
                                    MyApp.getInstance().startOthere(info.getEventValue());
                                }
                            }
                        }else if (info.getEventKey() == 30) {//医生
                            UILuancher.startDoctorActivity(mContext,1,info.getxUserId());
                        }else if (info.getEventKey() == 40) {
                            UILuancher.startDoctorActivity(mContext,2,info.getxUserId());
                        }else {
                            Log.e("不做跳转处理","不做跳转处理");
                        }
                    }
                });
        }else{
            logo.setVisibility(View.GONE);
        }
        String nickName = info.getNickName();
        // Null or empty values are set to "" rather than skipped, so a recycled row never keeps
        // the previous post's text.
        if (!TextUtils.isEmpty(nickName)) {
            tv_nick_name.setText(nickName);
        } else {
            tv_nick_name.setText("");
        }
        String title = info.getTitle();
        if (!TextUtils.isEmpty(title)) {
            tv_content.setText(title);
        } else {
            tv_content.setText("");
        }
        String createTime1 = info.getCreateTime();
        if (!TextUtils.isEmpty(createTime1)) {
            tv_dateAndTime.setText(DataUtils.formatDateAndTime2(createTime1));
        } else {
            tv_dateAndTime.setText("");
        }
        String tagName = info.getTagName();
        if (!TextUtils.isEmpty(tagName)) {
            tv_cream.setText(tagName);
        } else {
            // A post without a tag name shows the placeholder 无数据 instead of an empty label.
            tv_cream.setText("无数据");
        }
        // The view, like and reply counts are all formatted through TextUtils.getTextTo_K before
        // display.
        tv_watch_number.setText(TextUtils.getTextTo_K(info.getPageView()));
        give_the_thumbs_up_num.setText(TextUtils.getTextTo_K(info.getLikesCount()));
        tv_comment_num.setText(TextUtils.getTextTo_K(info.getReplyCount()));
        if (!TextUtils.isEmpty(info.getContent())) {
            String newContent = TextUtils.delHTMLTag(info.getContent());
            // After HTML tags are stripped, U+FFFC object replacement characters left by embedded
            // objects are removed so they don't render as boxes.
            if (newContent.contains("\ufffc")) {
                newContent = newContent.replace("\ufffc", "");
            }
            tv_content_jay.setText(newContent);
        } else {
            tv_content_jay.setText("");
        }

        //显示图片
        AppUtils.setPhotoDatas(mContext,holder,item.getImgUrl(),this);

    }

    //给列表适配器设置下表和随机广告图
    public void setIndex(int i,int i2){
        // Seeds both rotation counters; passing -1 for either makes the next ad assignment pick a
        // random start.
        this.index = i;
        this.index_hf = i2;
    }

    @Override
    public void photoClickListener(ImageView imageView, ArrayList<String> photoSerialLocalEntityList, SparseArray<ImageView> viewSparseArray, int clickposion) {
        //点击图片进入图片点击放大界面
        if(bundle==null) bundle = new Bundle();
        // The index of the tapped view within the sparse array becomes the preview start position;
        // SparseArray.indexOfValue gives -1 when the view is absent.
        int position = viewSparseArray.indexOfValue(imageView);
        bundle.clear();
        bundle.putInt("position",position);
        bundle.putStringArrayList("urls",photoSerialLocalEntityList);
        // PreviewActivity receives the start position and the full URL list as extras.
        ActivityUtils.startActivity(bundle,PreviewActivity.class);
    }

    public void setImageList(List<ListXtpBean> listImage, List<ListXtpBean> listImageHf) {
        // Both lists are read on each bind, so a change affects only rows bound afterwards.
        this.listImage=listImage;
        this.listImageHf=listImageHf;
    }

    public void setImageWatcher(ImageWatcher imageWatcher) {
        this.imageWatcher = imageWatcher;
    }

    public void setType(int type){
        // Only the value 5 changes behaviour, by disabling the avatar tap.
        this.type = type;
    }
}
