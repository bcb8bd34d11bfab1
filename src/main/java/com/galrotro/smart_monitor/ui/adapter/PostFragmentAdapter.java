/*
 * A plain RecyclerView adapter that inflates item_all_post for each PostInfo. It fills the avatar,
 * grade badge, nickname, body text, tag, title, time, counters, featured or pinned label, a logo
 * ad and a picture grid. Each ViewHolder built in onCreateViewHolder reloads the ad list from
 * AdvertisingDB into the adapter's shared listImage field, so the list is set before any bind.
 * Binding steps a rotation counter through that list and writes the chosen ad into the PostInfo.
 * Taps and long presses go to listeners registered through the setters, and updateList or addList
 * replace or extend the data and rebind every row.
 */
package com.galrotro.smart_monitor.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.PostInfo;
import com.galrotro.smart_monitor.greendao_Entity.ListXtpBean;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.new_homes.activity.PetSpeciesDetailActivityT;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.MessagePicturesLayout;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconTextView;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.landalia.data.AdvertisingDB;

import java.util.ArrayList;
import java.util.List;

public class PostFragmentAdapter extends RecyclerView.Adapter<PostFragmentAdapter.VideoViewHolder> {

    private Context mContext;
    private List<PostInfo> list;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Scratch buffer for the picture URLs, cleared and refilled on each bind that has images.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    int one = 0;
    /**
     * Logo ad rotation counter; -1 makes the first bind pick a random start.
     */
    private int index = -1;

    AdvertisingDB db;
    /**
     * Overwritten each time a ViewHolder is constructed, so binding uses the most recent query
     * result.
     */
    List<ListXtpBean> listImage;

    public PostFragmentAdapter(Context context, List<PostInfo> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_all_post, viewGroup, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder viewHolder, final int i) {
        final PostInfo info = list.get(i);

        ImageManager.getInstance().loadAvatarImage(mContext, info.getGradeUrl(), viewHolder.pers_deta_head_grade_image, R.drawable.post_lev_bg);
        viewHolder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UILuancher.startPersonalDetailsActivity(mContext, info.getUserId());
            }
        });
        // Avatar image, with morentouxiang shown when the image can't be loaded.
        ImageManager.getInstance().loadAvatarImage(mContext, info.getHeadImage(), viewHolder.iv_head, R.drawable.morentouxiang, true);
        viewHolder.tv_nick_name.setText(info.getNickName());
        // Only null is treated as missing here; an empty string still goes through tag stripping
        // and removal of U+FFFC characters.
        if (info.getContent() != null) {
            String newContent = TextUtils.delHTMLTag(info.getContent());
            if (newContent.contains("\ufffc")) {
                newContent = newContent.replace("\ufffc", "");
            }
            viewHolder.tv_content_jay.setText(newContent);
        } else {
            viewHolder.tv_content_jay.setText("");
        }
        viewHolder.tv_type_name.setText(info.getTagName());
        viewHolder.tv_content.setText(info.getTitle());
        String createTime = info.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            viewHolder.tv_dateAndTime.setText(DataUtils.formatDateAndTime2(createTime));
        } else {
            viewHolder.tv_dateAndTime.setText("");
        }
        viewHolder.give_the_thumbs_up_num.setText(TextUtils.getTextTo_K(info.getLikesCount()));

        //显示置顶
        String tag = info.getCream();
        String pushTop = info.getPushTop();
        // The label is reset first for recycled rows. A cream value of "1" wins over pushTop "1";
        // any other values leave it hidden.
        viewHolder.tv_cream.setVisibility(View.GONE);
        if ("1".equals(tag)) {
            viewHolder.tv_cream.setText("精华");
            viewHolder.tv_cream.setVisibility(View.VISIBLE);
        } else if ("1".equals(pushTop)) {
            viewHolder.tv_cream.setText("置顶");
            viewHolder.tv_cream.setVisibility(View.VISIBLE);
        }
        String likes = info.getIsLikes();
        if ("1".equals(likes)) {
            viewHolder.give_the_thumbs_up_num_iv.setBackgroundResource(R.drawable.likes1);
        } else {
            viewHolder.give_the_thumbs_up_num_iv.setBackgroundResource(R.drawable.give_the_thumbs_up);
        }
        viewHolder.tv_watch_number.setText(TextUtils.getTextTo_K(info.getPageView()));
        viewHolder.tv_comment_num.setText(TextUtils.getTextTo_K(info.getReplyCount()));

        //设置网络图片
        if (index == -1) {
            // The random start falls in 0..size-1, and an empty list gives 0. listImage is already
            // set because holder construction always comes before binding.
            index = (int) (Math.random() * listImage.size());
        }
        // Only posts without an img take a new ad, so rebinding keeps each post's ad. Example:
        // with 5 ads and index 7, 7 % 5 = 2, so ad 2 is copied in and index becomes 8.
        if (TextUtils.isEmpty(info.getImg()) && listImage.size() > 0) {
            int index0 = index % listImage.size();
            info.setImg(listImage.get(index0).getImg());
            info.setAdvertisementId(listImage.get(index0).getAdvertisementId());
            info.setEventKey(listImage.get(index0).getEventKey());
            info.setXtInvitationId(listImage.get(index0).getInvitationId());
            info.setEventValue(listImage.get(index0).getEventValue());
            info.setJumptype(listImage.get(index0).getJumptype());
            info.setxUserId(listImage.get(index0).getUserId());
            ImageManager.getInstance().loadImage(mContext, info.getImg(), viewHolder.logo, R.drawable.bg_logo);
            index++;
        } else {
            ImageManager.getInstance().loadImage(mContext, info.getImg(), viewHolder.logo, R.drawable.bg_logo);
        }

        // Dispatch on eventKey: 20 opens a theme post, 10 routes the URL by its taobao, jd.com or
        // tmall substring or else the generic opener, and 30 and 40 open the doctor screen in mode
        // 1 or 2. Any other key only logs.
        viewHolder.logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        //设置九宫格显示图片
        String imagePaths = info.getImgUrl();
        // The grid is shown only when imgUrl is non-empty. Its comma-separated entries become the
        // picture list; for example "a,b" gives two pictures.
        if (!TextUtils.isEmpty(imagePaths)) {
            imageList.clear();
            viewHolder.l_pictures.setVisibility(View.VISIBLE);
            String[] split = imagePaths.split(",");
            for (int k = 0; k < split.length; k++) {
                imageList.add(split[k]);
            }
            // Fresh copies are passed in, so clearing imageList on the next bind does not change
            // pictures already handed to this row.
            viewHolder.l_pictures.set(new ArrayList<String>(imageList), new ArrayList<>(imageList));
            // The cast requires the adapter to be created with a PetSpeciesDetailActivityT as its
            // context, and that activity's imageWatcher shows the enlarged pictures.
            viewHolder.l_pictures.setCallback(new MessagePicturesLayout.Callback() {
                @Override
                public void onThumbPictureClick(ImageView imageView, SparseArray<ImageView> imageViews, List<Uri> imageUrls) {
                    ((PetSpeciesDetailActivityT) mContext).imageWatcher.show(imageView, imageViews, imageUrls);
                }
            });
        }else{
            viewHolder.l_pictures.setVisibility(View.GONE);
        }

        // setOnClickListener replaces the head listener attached earlier in this bind; both open
        // the author's profile.
        viewHolder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UILuancher.startPersonalDetailsActivity(mContext, info.getUserId());
            }
        });

        // The listener captures the position from this bind; updateList and addList rebind every
        // row, so positions are refreshed after them.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(i);
                }
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(i);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    public void updateList(ArrayList<PostInfo> lstshow) {
        // The passed list itself is kept rather than copied, so addList later appends to it.
        list = lstshow;
        notifyDataSetChanged();
    }

    public void addList(ArrayList<PostInfo> lstshow) {
        // Appends to the current list and rebinds everything; new rows continue the existing ad
        // rotation.
        list.addAll(lstshow);
        notifyDataSetChanged();
    }


    /**
     * Caches the row's child views once per inflated layout; as a side effect, it also refreshes
     * the adapter's ad list.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public CircleImageView iv_head;
        public TextView title;
        ImageView pers_deta_head_grade_image;
        TextView tv_nick_name;
        TextView tv_dateAndTime;
        EmojiconTextView tv_content;
        TextView tv_watch_number;
        TextView tv_comment_num;
        TextView tv_content_jay;
        TextView tv_type_name;
        TextView tv_cream;
        TextView give_the_thumbs_up_num;
        ImageView give_the_thumbs_up_num_iv;
        MessagePicturesLayout l_pictures;
        ImageView logo;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv_head = ViewHolderUtils.get(itemView, R.id.iv_head);
            pers_deta_head_grade_image = ViewHolderUtils.get(itemView, R.id.pers_deta_head_grade_image);
            tv_nick_name = ViewHolderUtils.get(itemView, R.id.tv_nick_name);
            tv_dateAndTime = ViewHolderUtils.get(itemView, R.id.tv_dateAndTime);
            tv_content = ViewHolderUtils.get(itemView, R.id.tv_content);
            tv_watch_number = ViewHolderUtils.get(itemView, R.id.tv_watch_number);
            tv_comment_num = ViewHolderUtils.get(itemView, R.id.tv_comment_num);
            tv_content_jay = ViewHolderUtils.get(itemView, R.id.tv_content_jay);
            tv_type_name = ViewHolderUtils.get(itemView, R.id.tv_type_name);
            tv_cream = ViewHolderUtils.get(itemView, R.id.tv_cream);
            give_the_thumbs_up_num = ViewHolderUtils.get(itemView, R.id.give_the_thumbs_up_num);
            give_the_thumbs_up_num_iv = ViewHolderUtils.get(itemView, R.id.give_the_thumbs_up_num_iv);
            l_pictures = ViewHolderUtils.get(itemView, R.id.l_pictures);
            logo = ViewHolderUtils.get(itemView, R.id.logo);

            //获取本地广告--------
            db = new AdvertisingDB();
            // Ads of type 3 are fetched for every holder created, and the result replaces the
            // adapter-wide listImage used by all later binds.
            listImage = db.getAdvertisingList(3);
        }
    }

    /**
     * item条目点击事件
     */
    public interface OnItemClickListener {
        /**
         * Receives the adapter position captured when the tapped row was bound.
         */
        void onItemClick(int position);
    }

    /**
     * Passing null disables row-tap reporting, because the tap handler checks for null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * item条目长按事件
     */
    public interface OnItemLongClickListener {
        /**
         * Receives the bound position of the long-pressed row.
         */
        void onItemLongClick(int position);
    }

    /**
     * Passing null leaves long presses consumed but unreported.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
