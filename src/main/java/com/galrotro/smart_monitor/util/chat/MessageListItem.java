/*
 * Defines the row models for a message list: an Item contract for creating and binding a row, and
 * three implementations for system, private-chat and group-chat entries. Callers build an item
 * with its context and click listener, fill the title, subtitle, unread count, time and avatar
 * through setters, then call newView followed by bindView. System and private rows share one
 * layout with a single round avatar. Group rows use their own layout, whose PuzzleView is filled
 * by LoadGroupAvatar from a comma-separated URL string. Each type forwards onClick to its own
 * listener interface, which receives the concrete item.
 */
package com.galrotro.smart_monitor.util.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.widget.RoundAngleImageView;
import com.galrotro.smart_monitor.ui.widget.avatar.PuzzleView;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconTextView;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.TextUtils;

import java.util.ArrayList;

public class MessageListItem {
    /**
     * Constant value for the view type of the system message
     */
    public static final int VIEW_TYPE_SYSTEM_MESSAGE = 0;
    /**
     * Constant value for the view type of the private chat message
     */
    public static final int VIEW_TYPE_PRIVATE_CHAT_MESSAGE = 1;
    /**
     * Constant value for the view type of the group chat message
     */
    public static final int VIEW_TYPE_GROUP_CHAT_MESSAGE = 2;
    /**
     * None of SystemItem, PrivateChatItem or GroupChatItem returns this value; they return 0, 1
     * and 2.
     */
    public static final int VIEW_TYPE_SYSTEM_GROUP_MESSAGE = 3;
    /**
     * Constant value for the view type count
     */
    public static final int VIEW_TYPE_COUNT = 4;

    /**
     * 实体
     */
    public interface Item {

        /**
         * 创建View
         */
        public View newView(LayoutInflater inflater, ViewGroup parent);

        /**
         * 绑定View
         */
        public void bindView(View view);

        /**
         * 对View中的具体数据进行操作
         */
        void onClick();

        /**
         * 删除
         */
        void delete();

        /**
         * 返回显示消息，分为多种
         *
         * @return 0 SYSTEM, 1 PRIVATE_CHAT, 2 GROUP_CHAT, 3 SYSTEM_GROUP
         */
        public int getShowViewType();

        /**
         * 返回ITEM代表的时间戳
         */
        public long getTime();
    }

    /**
     * 实体
     */
    public static class SystemItem implements Item {
        private String mStringId;//当前消息唯一的ID，用于聊天记录删除使用，或其它操作
        private String mAvatarUrl;//头像信息
        private String mTitle;//标题
        private String mSubTitle;//内容
        /**
         * Stored and returned through setType and getType only; bindView does not read it, so it
         * has no effect on how the row looks.
         */
        private int mType;//消息所属哪个类别，如IM，协同，系统，也可以标识是否是群
        /**
         * Starts at 0, which keeps the unread badge hidden until setNewMsgCount sets a positive
         * value.
         */
        private int mNewMsgCount = 0;//新消息的个数
        private long mCurrentTime;//最后一条消息的时间
        private SystemItemListener listener;
        private Context mContext;

        /**
         * Only the context and the listener are set here. All shown data comes from setters, which
         * must run before bindView because bindView reads the fields as they stand.
         */
        public SystemItem(Context mContext, SystemItemListener listener) {
            this.mContext = mContext;
            this.listener = listener;
        }

        /**
         * 创建View
         */
        @Override
        public View newView(LayoutInflater inflater, ViewGroup parent) {
            // Inflated against the parent to get its layout parameters but not attached, so
            // attaching is left to the list that calls newView. PrivateChatItem inflates this same
            // layout.
            return inflater.inflate(R.layout.layout_message_list_item, parent, false);
        }

        /**
         * 绑定View
         */
        @Override
        public void bindView(View view) {
            // Each lookup assumes the view came from layout_message_list_item, that is, from this
            // item's newView or a recycled row of the same type.
            RoundAngleImageView image = view.findViewById(R.id.iv_image);
            TextView tvTitle = view.findViewById(R.id.tv_msg_list_title);
            TextView tvTime = view.findViewById(R.id.tv_msg_list_time);
            EmojiconTextView tvContent = view.findViewById(R.id.tv_msg_list_description);
            TextView tvNum = view.findViewById(R.id.tv_num);
            tvTitle.setText(getTitle());
            // Unlike the chat items, the time is always passed to DataUtils.getMessageTime, even
            // when mCurrentTime is 0; there is no fallback to the current date.
            tvTime.setText(getTimeString(getCurrentTime()));
            tvContent.setText(getSubTitle());
            // Appending an empty string turns the count into a CharSequence, so setText shows the
            // number rather than treating the int as a string resource ID.
            tvNum.setText(getNewMsgCount() + "");
            // The badge is hidden for a count of 0 or below; a count of 3 shows "3".
            tvNum.setVisibility(getNewMsgCount() > 0 ? View.VISIBLE : View.GONE);
            // The last argument is fixed at false here, whereas PrivateChatItem derives it from
            // the online status.
            ImageManager.getInstance().loadBlackImage(mContext, getAvatarUrl(), image, false);
        }

        /**
         * 对View中的具体数据进行操作
         */
        @Override
        public void onClick() {
            // A click with no listener set is ignored.
            if (listener != null)
                listener.onClick(this);
        }

        /**
         * 删除
         */
        @Override
        public void delete() {

        }

        /**
         * 返回显示消息，分为多种
         *
         * @return 0 SYSTEM, 1 PRIVATE_CHAT, 2 GROUP_CHAT, 3 SYSTEM_GROUP
         */
        @Override
        public int getShowViewType() {
            // Matches VIEW_TYPE_SYSTEM_MESSAGE.
            return 0;
        }

        /**
         * 返回ITEM代表的时间戳
         */
        @Override
        public long getTime() {
            // Returns a constant 0; the last-message time stored by setCurrentTime can be read
            // only through getCurrentTime.
            return 0;
        }

        public String getStringId() {
            return mStringId;
        }

        public void setStringId(String stringId) {
            this.mStringId = stringId;
        }

        /**
         * 头像信息
         */
        public String getAvatarUrl() {
            return mAvatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.mAvatarUrl = avatarUrl;
        }

        /**
         * 标题
         */
        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            this.mTitle = title;
        }

        /**
         * 内容
         */
        public String getSubTitle() {
            return mSubTitle;
        }

        public void setSubTitle(String subTitle) {
            this.mSubTitle = subTitle;
        }

        /**
         * 消息所属哪个类别，如IM，协同，系统，也可以标识是否是群或个人
         */
        public int getType() {
            return mType;
        }

        public void setType(int type) {
            this.mType = type;
        }

        /**
         * 新消息的个数
         */
        public int getNewMsgCount() {
            return mNewMsgCount;
        }

        public void setNewMsgCount(int newMsgCount) {
            this.mNewMsgCount = newMsgCount;
        }

        /**
         * 最后一条消息的时间
         */
        public long getCurrentTime() {
            return mCurrentTime;
        }

        public void setCurrentTime(long currentTime) {
            this.mCurrentTime = currentTime;
        }

        /**
         * Delegates entirely to DataUtils.getMessageTime and is used only by bindView.
         */
        private String getTimeString(long time) {
            return DataUtils.getMessageTime(time);
        }
    }

    /**
     * Receives the clicked SystemItem itself, so one listener can serve many rows and read their
     * data through the getters.
     */
    public interface SystemItemListener {
        /**
         * 被点击
         */
        void onClick(SystemItem item);
    }


    /**
     * 实体
     */
    public static class PrivateChatItem implements Item {
        private String mStringId;//当前消息唯一的ID，用于聊天记录删除使用，或其它操作
        private String mAvatarUrl;//头像信息
        private String mTitle;//标题
        private String mSubTitle;//内容
        private int mType;//消息所属哪个类别，如IM，协同，系统，也可以标识是否是群
        private int mNewMsgCount = 0;//新消息的个数
        private long mCurrentTime;//最后一条消息的时间
        /**
         * bindView treats only the value 1 as online; every other value passes true as the last
         * loadBlackImage argument.
         */
        private int onlineStatus = 0;//用户在线状态，0：不在线，1：在线
        private PrivateChatItemListener privateChatItemListener;
        private Context context;
        private ImageManager mImageManager;
        private Context mContext;

        /**
         * The context goes into the context field, which is the one bindView reads. The
         * ImageManager is supplied by the caller, whereas SystemItem fetches the singleton on each
         * bind.
         */
        public PrivateChatItem(Context context, ImageManager imageManager, PrivateChatItemListener privateChatItemListener) {
            this.mImageManager = imageManager;
            this.privateChatItemListener = privateChatItemListener;
            this.context = context;
        }

        /**
         * 返回显示消息，分为多种
         *
         * @return 0 SYSTEM, 1 PRIVATE_CHAT, 2 GROUP_CHAT, 3 SYSTEM_GROUP
         */
        @Override
        public int getShowViewType() {
            // Matches VIEW_TYPE_PRIVATE_CHAT_MESSAGE. This row shares SystemItem's layout but
            // reports its own view type.
            return 1;
        }

        /**
         * 创建View
         */
        @Override
        public View newView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.layout_message_list_item, parent, false);
        }

        /**
         * 绑定View
         */
        @Override
        public void bindView(View view) {
            RoundAngleImageView image = view.findViewById(R.id.iv_image);
            TextView tvTitle = view.findViewById(R.id.tv_msg_list_title);
            TextView tvTime = view.findViewById(R.id.tv_msg_list_time);
            EmojiconTextView tvContent = view.findViewById(R.id.tv_msg_list_description);
            TextView tvNum = view.findViewById(R.id.tv_num);
            tvTitle.setText(getTitle());
            // A time of 0 or below is treated as unset. The row then shows the moment of binding
            // in the yyyy/MM/dd  HH:mm pattern, which changes each time the row is bound again.
            tvTime.setText(getCurrentTime() > 0 ? getTimeString(getCurrentTime()) : DataUtils.getCurrentDate("yyyy/MM/dd  HH:mm"));
            tvContent.setText(getSubTitle());
            tvNum.setText(getNewMsgCount() + "");
            tvNum.setVisibility(getNewMsgCount() > 0 ? View.VISIBLE : View.GONE);
            // Logs the avatar URL at error level on every bind.
            LogUtils.e("loadAvatarImage=getAvatarUrl========" + getAvatarUrl());
            // With onlineStatus 0 this passes true and with 1 it passes false; any other value,
            // such as 2, also passes true.
            mImageManager.loadBlackImage(context, getAvatarUrl(), image, getOnlineStatus() != 1);
        }

        /**
         * 对View中的具体数据进行操作
         */
        @Override
        public void onClick() {
            if (privateChatItemListener != null)
                privateChatItemListener.onClick(this);
        }

        /**
         * 删除
         */
        @Override
        public void delete() {

        }

        /**
         * 返回ITEM代表的时间戳
         */
        @Override
        public long getTime() {
            // Also a constant 0; use getCurrentTime for the stored time.
            return 0;
        }

        public String getStringId() {
            return mStringId;
        }

        public void setStringId(String stringId) {
            this.mStringId = stringId;
        }

        /**
         * 头像信息
         */
        public String getAvatarUrl() {
            return mAvatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.mAvatarUrl = avatarUrl;
        }

        /**
         * 标题
         */
        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            this.mTitle = title;
        }

        /**
         * 内容
         */
        public String getSubTitle() {
            return mSubTitle;
        }

        public void setSubTitle(String subTitle) {
            this.mSubTitle = subTitle;
        }

        /**
         * 消息所属哪个类别，如IM，协同，系统，也可以标识是否是群
         */
        public int getType() {
            return mType;
        }

        public void setType(int type) {
            this.mType = type;
        }

        /**
         * 新消息的个数
         */
        public int getNewMsgCount() {
            return mNewMsgCount;
        }

        public void setNewMsgCount(int newMsgCount) {
            this.mNewMsgCount = newMsgCount;
        }

        /**
         * 最后一条消息的时间
         */
        public long getCurrentTime() {
            return mCurrentTime;
        }

        public void setCurrentTime(long currentTime) {
            this.mCurrentTime = currentTime;
        }

        private String getTimeString(long time) {
            return DataUtils.getMessageTime(time);
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

    }

    /**
     * Gets the clicked PrivateChatItem, so the listener can read its id, title or online status.
     */
    public interface PrivateChatItemListener {
        /**
         * 被点击
         */
        void onClick(PrivateChatItem item);
    }

    /**
     * 实体
     */
    public static class GroupChatItem implements Item {
        private String mStringId;//当前消息唯一的ID，用于聊天记录删除使用，或其它操作
        private String mAvatarUrl;//头像信息----英文逗号分割
        private String mTitle;//标题
        private String mSubTitle;//内容
        /**
         * Only stored and returned through setCreateUser and getCreateUser; bindView never reads
         * it.
         */
        private String createUser;//群主id
        private int mType;//消息所属哪个类别，如IM，协同，系统，也可以标识是否是群
        private int mNewMsgCount = 0;//新消息的个数
        private long mCurrentTime;//最后一条消息的时间
        private GroupChatItemListener groupChatItemListener;
        private ImageManager mImageManager;
        private Context context;

        /**
         * The context is used in bindView to read the default avatar drawable and to build
         * LoadGroupAvatar tasks.
         */
        public GroupChatItem(Context context, ImageManager imageManager, GroupChatItemListener groupChatItemListener) {
            this.mImageManager = imageManager;
            this.groupChatItemListener = groupChatItemListener;
            this.context = context;
        }

        /**
         * 返回显示消息，分为多种
         *
         * @return 0 SYSTEM, 1 PRIVATE_CHAT, 2 GROUP_CHAT, 3 SYSTEM_GROUP
         */
        @Override
        public int getShowViewType() {
            // Matches VIEW_TYPE_GROUP_CHAT_MESSAGE.
            return 2;
        }

        /**
         * 创建View
         */
        @Override
        public View newView(LayoutInflater inflater, ViewGroup parent) {
            // A separate layout. bindView assigns its iv_image view to a PuzzleView, so this
            // layout must hold one under that ID.
            return inflater.inflate(R.layout.layout_message_list_group_item, parent, false);
        }

        /**
         * 绑定View
         */
        @Override
        public void bindView(View view) {
            // Group rows get a PuzzleView instead of the RoundAngleImageView used by the other two
            // item types.
            final PuzzleView image = view.findViewById(R.id.iv_image);
            TextView tvTitle = view.findViewById(R.id.tv_msg_list_title);
            TextView tvTime = view.findViewById(R.id.tv_msg_list_time);
            EmojiconTextView tvContent = view.findViewById(R.id.tv_msg_list_description);
            TextView tvNum = view.findViewById(R.id.tv_num);
            tvTitle.setText(getTitle());
            // Uses the same unset-time fallback as PrivateChatItem: a time of 0 shows the current
            // date and time.
            tvTime.setText(getCurrentTime() > 0 ? getTimeString(getCurrentTime()) : DataUtils.getCurrentDate("yyyy/MM/dd  HH:mm"));
            tvContent.setText(getSubTitle());
            tvNum.setText(getNewMsgCount() + "");
            tvNum.setVisibility(getNewMsgCount() > 0 ? View.VISIBLE : View.GONE);
            // The default bitmap is set right away on the calling thread, so no background task
            // runs for a row without avatar URLs.
            if (TextUtils.isEmpty(getAvatarUrl())) {//无头像时显示默认头像
                ArrayList<Bitmap> bitmaps = new ArrayList<>();
                bitmaps.add(((BitmapDrawable) context.getResources().getDrawable(R.drawable.morentouxiang)).getBitmap());
                image.setImageBitmaps(bitmaps);
            } else
                new LoadGroupAvatar(context, getAvatarUrl().split(","), image, new LoadGroupAvatar.ImageListenerDone() {
                    @Override
                    public void onDone(ArrayList<Bitmap> bitmaps) {
                    }
                }).execute();
        }

        /**
         * 对View中的具体数据进行操作
         */
        @Override
        public void onClick() {
            // A click with no listener set is ignored.
            if (groupChatItemListener != null)
                groupChatItemListener.onClick(this);
        }

        /**
         * 删除
         */
        @Override
        public void delete() {

        }

        /**
         * 返回ITEM代表的时间戳
         */
        @Override
        public long getTime() {
            // Constant 0, as in the other item types.
            return 0;
        }

        public String getStringId() {
            return mStringId;
        }

        public void setStringId(String stringId) {
            this.mStringId = stringId;
        }

        /**
         * 头像信息
         */
        public String getAvatarUrl() {
            return mAvatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.mAvatarUrl = avatarUrl;
        }

        /**
         * 标题
         */
        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            this.mTitle = title;
        }

        /**
         * 内容
         */
        public String getSubTitle() {
            return mSubTitle;
        }

        public void setSubTitle(String subTitle) {
            this.mSubTitle = subTitle;
        }

        /**
         * 消息所属哪个类别，如IM，协同，系统，也可以标识是否是群
         */
        public int getType() {
            return mType;
        }

        public void setType(int type) {
            this.mType = type;
        }

        /**
         * 新消息的个数
         */
        public int getNewMsgCount() {
            return mNewMsgCount;
        }

        public void setNewMsgCount(int newMsgCount) {
            this.mNewMsgCount = newMsgCount;
        }

        /**
         * 最后一条消息的时间
         */
        public long getCurrentTime() {
            return mCurrentTime;
        }

        public void setCurrentTime(long currentTime) {
            this.mCurrentTime = currentTime;
        }

        private String getTimeString(long time) {
            return DataUtils.getMessageTime(time);
        }


        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getCreateUser() {
            return createUser;
        }
    }

    /**
     * Gets the clicked GroupChatItem, including its creator id from getCreateUser.
     */
    public interface GroupChatItemListener {
        /**
         * 被点击
         */
        void onClick(GroupChatItem item);
    }


    /**
     * Message list view row item count may be greater than 3, and there is
     * more than one view type.
     *
     * @return the total view type count
     */
    public static int getViewTypeCount() {
        // Returns 4, one for each VIEW_TYPE constant from 0 to 3, so every value a getShowViewType
        // here returns stays below it.
        return VIEW_TYPE_COUNT;
    }
}
