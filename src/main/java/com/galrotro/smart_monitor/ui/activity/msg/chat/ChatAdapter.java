/*
 * Turns a list of io.rong IM Message objects into chat rows for a ListView, choosing one of
 * seventeen row kinds by content class and send/receive direction. getView asks getItemViewType
 * for the row kind. Only when no recycled view is supplied does it inflate that kind's layout
 * through createTypeView and cache its child views in a ViewHolder with bindView. It then calls
 * render on every pass to fill in the time label, avatar, read status and the content-specific
 * parts. The message list is shared state changed by the add, set, update and clear methods, each
 * of which calls notifyDataSetChanged so the list redraws, and author and post taps reach callers
 * through the two listener interfaces.
 */
package com.galrotro.smart_monitor.ui.activity.msg.chat;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.im.AuthorMessage;
import com.galrotro.smart_monitor.im.MessageManager;
import com.galrotro.smart_monitor.im.PetMessage;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.widget.ProgressRoundAngleImageView;
import com.galrotro.smart_monitor.ui.widget.RoundAngleImageView;
import com.galrotro.smart_monitor.ui.widget.bubble.BubbleImageView;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.FileUtils;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.chat.PlayerMediaVoice;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter for a chat ListView whose row kinds are the int constants below, which also serve as
 * the ListView view-type ids.
 */
public class ChatAdapter extends BaseAdapter {

    private String TAG = "ChatAdapter";
    /**
     * Row kinds come in send/receive pairs; the values 0 to 16 are the view-type ids returned by
     * getItemViewType and must stay below the 17 returned by getViewTypeCount, or ListView view
     * recycling fails.
     */
    public static final int SEND_TEXT = 0;
    public static final int RECEIVE_TEXT = 1;
    public static final int SEND_IMAGE = 2;
    public static final int RECEIVE_IMAGE = 3;
    public static final int SEND_VOICE = 4;
    public static final int RECEIVE_VOICE = 5;
    public static final int SEND_LOCATION = 6;
    public static final int RECEIVE_LOCATION = 7;
    public static final int RECEIVE_PET = 8;
    public static final int SEND_AUTHOR = 9;
    public static final int RECEIVE_AUTHOR = 10;
    public static final int SEND_TZ = 11;
    public static final int RECEIVE_TZ = 12;
    public static final int SEND_ORDER = 13;
    public static final int RECEIVE_ORDER = 14;
    public static final int SEND_SHOP = 15;
    public static final int RECEIVE_SHOP = 16;

    private Context mContext;
    /**
     * Backing list shared by every method; render computes time gaps as this entry's send time
     * minus the previous entry's, so the labels follow list order.
     */
    private ArrayList<Message> mMsgList;
    private LayoutInflater mInflater;
    /**
     * Voice bubble width bounds in pixels, derived from the screen width in init; parseVoice adds
     * a duration-scaled share of mMaxItemWith to mMinItemWith.
     */
    private int mMinItemWith;
    private int mMaxItemWith;
    private MessageManager mMessageManager;
    private ItemListener mListener;
    private ItemPostListener mPostListener;

    /**
     * Two minutes in milliseconds (120000); a row after the first shows its time label only when
     * strictly more than this has passed since the previous row.
     */
    private static final long TIME_GAP = 2 * 60 * 1000;

    /**
     * Avatar URL given at construction; showAvatarImage uses it when a message has no UserInfo
     * (unless the customerService preference is "1") and for other senders outside group chats.
     */
    private String imageUrl;

    //在线状态  默认离线
    private boolean is_onlineStatus = false;

    /**
     * Chat kind passed in by the caller; showAvatarImage only checks whether it equals 103, in
     * which case a non-self sender's avatar is loaded from imageUrl instead of the group portrait.
     */
    private int chatType;


    /**
     * init must run before the fields are set because it allocates mMsgList and the inflater that
     * every other method relies on.
     */
    public ChatAdapter(Context mContext, String imageUrl, int chatType) {
        init(mContext);
        this.imageUrl = imageUrl;
        this.chatType = chatType;
    }

    private Bundle bundle;


    /**
     * Marks every message currently in the list as READ, whatever its previous status, and
     * redraws, so non-group rows switch their read label.
     */
    public void setNtfTime(long NtfTime) {
        for (int i = 0; i < mMsgList.size(); i++) {
            if (mMsgList.get(i).getSentStatus() != Message.SentStatus.READ) {
                mMsgList.get(i).setSentStatus(Message.SentStatus.READ);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Overloaded by parameter type: this one stores the author-tap callback that parseAuthor's
     * click handler reads when a tap happens.
     */
    public void setListener(ItemListener mListener) {
        this.mListener = mListener;
    }

    /**
     * This overload stores the post-tap callback used by parsePost; either listener may stay null,
     * in which case the matching taps are ignored.
     */
    public void setListener(ItemPostListener mListener) {
        this.mPostListener = mListener;
    }

    /**
     * Returns the live list object, not a copy; changes made through it show only after something
     * calls notifyDataSetChanged.
     */
    public ArrayList<Message> getMsgList() {
        return mMsgList;
    }

    /**
     * 设置在线状态
     */
    public void setIs_onlineStatus(boolean Is_onlineStatus) {
        LogUtils.e(TAG, "在线状态 Is_onlineStatus==" + Is_onlineStatus);
        // Only avatars loaded after this call see the new value; nothing is redrawn here, so
        // existing rows keep their state until the list refreshes.
        this.is_onlineStatus = Is_onlineStatus;
    }


    /**
     * Resets the adapter to a new empty list and recomputes the voice width bounds; calling it
     * again discards any messages held.
     */
    public void init(Context mContext) {
        this.mContext = mContext;
        this.mMsgList = new ArrayList<Message>();
        this.mInflater = LayoutInflater.from(mContext);
        this.mMessageManager = MessageManager.getmIntance(mContext);
        // 最大宽度和最小宽度
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // For a 1080-pixel-wide screen this gives mMaxItemWith 432 and mMinItemWith 183 (183.6
        // truncated by the int cast).
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mMaxItemWith = (int) (outMetrics.widthPixels * 0.4f);
        mMinItemWith = (int) (outMetrics.widthPixels * 0.17f);
    }

    /**
     * Maps content class and direction to a row kind, where any direction other than SEND counts
     * as receive. PetMessage is always RECEIVE_PET whatever its direction, and null content or
     * content of any unlisted class falls through to SEND_TEXT.
     */
    @Override
    public int getItemViewType(int position) {
        Message mMessage = mMsgList.get(position);
        MessageContent msgContent = mMessage.getContent();
        Message.MessageDirection mDirection = mMessage.getMessageDirection();
        if (msgContent instanceof TextMessage) {
            return Message.MessageDirection.SEND == mDirection ? SEND_TEXT
                    : RECEIVE_TEXT;
        } else if (msgContent instanceof ImageMessage) {
            return Message.MessageDirection.SEND == mDirection ? SEND_IMAGE
                    : RECEIVE_IMAGE;
        } else if (msgContent instanceof VoiceMessage) {
            return Message.MessageDirection.SEND == mDirection ? SEND_VOICE
                    : RECEIVE_VOICE;
        } else if (msgContent instanceof LocationMessage) {
            return Message.MessageDirection.SEND == mDirection ? SEND_LOCATION
                    : RECEIVE_LOCATION;
        } else if (msgContent instanceof PetMessage) {
            return RECEIVE_PET;
        } else if (msgContent instanceof AuthorMessage) {
            // 类型为100时按帖子消息显示
            if ("100".equals(((AuthorMessage) msgContent).getAuthorType())) {
                // Example: an AuthorMessage with authorType "100" sent by this user yields SEND_TZ
                // (11); any other authorType, including null, yields SEND_AUTHOR or
                // RECEIVE_AUTHOR.
                return Message.MessageDirection.SEND == mDirection ? SEND_TZ : RECEIVE_TZ;
            } else {
                return Message.MessageDirection.SEND == mDirection ? SEND_AUTHOR : RECEIVE_AUTHOR;
            }
        }
        return SEND_TEXT;
    }

    /**
     * Inflates the layout for a row kind with attachToRoot false, because ListView adds the
     * returned row itself; a kind with no case returns the convertView passed in, which getView
     * supplies as null.
     */
    private View createTypeView(int position, View convertView, ViewGroup parent, int itemType) {
        switch (itemType) {
            case SEND_TEXT:
                convertView = mInflater.inflate(R.layout.layout_chat_send_text_item, parent, false);
                break;
            case RECEIVE_TEXT:
                convertView = mInflater.inflate(R.layout.layout_chat_receive_text_item, parent, false);
                break;
            case SEND_IMAGE:
                convertView = mInflater.inflate(R.layout.layout_chat_send_image_item, parent, false);
                break;
            case RECEIVE_IMAGE:
                convertView = mInflater.inflate(R.layout.layout_chat_receive_image_item, parent, false);
                break;
            case SEND_VOICE:
                convertView = mInflater.inflate(R.layout.layout_chat_send_voice_item, parent, false);
                break;
            case RECEIVE_VOICE:
                convertView = mInflater.inflate(R.layout.layout_chat_receive_voice_item, parent, false);
                break;
            case SEND_LOCATION:
                convertView = mInflater.inflate(R.layout.layout_chat_send_location_item, parent, false);
                break;
            case RECEIVE_LOCATION:
                convertView = mInflater.inflate(R.layout.layout_chat_receive_location_item, parent, false);
                break;
            case RECEIVE_PET:
                convertView = mInflater.inflate(R.layout.layout_chat_receive_pet_text_item, parent, false);
                break;
            case SEND_AUTHOR:
                convertView = mInflater.inflate(R.layout.layout_chat_send_author_item, parent, false);
                break;
            case RECEIVE_AUTHOR:
                convertView = mInflater.inflate(R.layout.layout_chat_receive_author_item, parent, false);
                break;
            case RECEIVE_TZ:
                convertView = mInflater.inflate(R.layout.layout_chat_receive_tz_item, parent, false);
                break;
            case SEND_TZ:
                convertView = mInflater.inflate(R.layout.layout_chat_send_tz_item, parent, false);
                break;
            case SEND_ORDER:
                convertView = mInflater.inflate(R.layout.layout_chat_send_order_item, parent, false);
                break;
            case RECEIVE_ORDER:
                convertView = mInflater.inflate(R.layout.layout_chat_receive_order_item, parent, false);
                break;
            case RECEIVE_SHOP:
                convertView = mInflater.inflate(R.layout.layout_chat_receive_shop_item, parent, false);
                break;
            case SEND_SHOP:
                convertView = mInflater.inflate(R.layout.layout_chat_send_shop_item, parent, false);
                break;
        }

        return convertView;
    }

    /**
     * Replaces the backing list with the caller's own list object, so later add and clear calls
     * change that caller's list too; a null list makes getCount return 0.
     */
    public void updaterMessageList(ArrayList<Message> mMsgList) {
        this.mMsgList = mMsgList;
        notifyDataSetChanged();
    }

    /**
     * Inserts older history at the front in the given order; for example, existing [C, D] plus [A,
     * B] becomes [A, B, C, D].
     */
    public void addMessageList(List<Message> aMsgList) {
        mMsgList.addAll(0, aMsgList);
        notifyDataSetChanged();
    }

    /**
     * Appends at the end, after every existing entry, then redraws.
     */
    public void addMessage(Message aMsg) {
        mMsgList.add(aMsg);
        notifyDataSetChanged();
    }

    /**
     * Inserts one message at index 0, shifting every existing row and its position-based id by
     * one.
     */
    public void addFirstMessage(Message aMsg) {
        mMsgList.add(0, aMsg);
        notifyDataSetChanged();
    }

    /**
     * Replaces only the content of the entry at position; its id, status, direction and send time
     * stay as they were, and position must be inside the list or get throws
     * IndexOutOfBoundsException.
     */
    public void setMessage(Message amsg, int position) {
        mMsgList.get(position).setContent(amsg.getContent());
        notifyDataSetChanged();
    }

    /**
     * Empties the current list object in place, which also empties a list handed in through
     * updaterMessageList.
     */
    public void clear() {
        mMsgList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMsgList == null ? 0 : mMsgList.size();
    }

    @Override
    public Message getItem(int position) {
        return mMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever messages are inserted at the front.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of row kinds (constants 0 through 16); adding a kind above 16
        // without raising this breaks view recycling.
        return 17;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = createTypeView(position, convertView, parent, itemType);
            // bindView runs before setTag so the holder stored on the view already holds its
            // children.
            bindView(convertView, itemType, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        render(itemType, position, convertView, holder);
        return convertView;
    }

    /**
     * Looks up the child views shared by all layouts, then the kind-specific ones; findViewById
     * returns null for ids a layout lacks, and render null-checks only tv_chat_read_status and
     * chat_layout_item.
     */
    private void bindView(View convertView, int itemType, ViewHolder holder) {
        holder.iv_head = convertView.findViewById(R.id.iv_chat_avatar);
        holder.iv_fail = convertView.findViewById(R.id.iv_chat_faild);
        holder.tv_time = convertView.findViewById(R.id.tv_chat_time);
        holder.tv_chat_read_status = convertView.findViewById(R.id.tv_chat_read_status);
        switch (itemType) {
            case SEND_TEXT:
            case RECEIVE_TEXT:
                holder.tv_text = convertView.findViewById(R.id.tv_chat_text);
                // The copy listener is attached once here and reads the TextView's text at
                // long-press time, so it still copies the right text after the row is recycled for
                // another message.
                holder.tv_text.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ClipboardManager copy = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        TextView tv = (TextView) v;
                        copy.setText(tv.getText());
                        ToastUtil.showLong(mContext, R.string.copy_success);
                        return true;
                    }
                });
                holder.pb_progress = (ProgressBar) convertView
                        .findViewById(R.id.tv_chat_progress);
                break;
            case SEND_IMAGE:
            case RECEIVE_IMAGE:
                holder.iv_image = convertView.findViewById(R.id.iv_chat_image);
                break;
            case SEND_VOICE:
            case RECEIVE_VOICE:
                holder.iv_voice_image = convertView.findViewById(
                        R.id.iv_chat_voice);
                holder.pb_progress = (ProgressBar) convertView
                        .findViewById(R.id.tv_chat_progress);
                holder.tv_duration = (TextView) convertView
                        .findViewById(R.id.tv_chat_duration);
                holder.iv_read = (ImageView) convertView
                        .findViewById(R.id.tv_chat_read);
                holder.layout_voice = convertView.findViewById(R.id.layout_voice);
                break;
            case SEND_LOCATION:
            case RECEIVE_LOCATION:
                holder.iv_location_image = convertView.findViewById(
                        R.id.iv_chat_location);
                break;
            case RECEIVE_PET:
                holder.tv_pet_name = convertView.findViewById(R.id.tv_chat_pet_name);
                holder.tv_pet_spe = convertView.findViewById(R.id.tv_chat_pet_spe);
                holder.tv_pet_age = convertView.findViewById(R.id.tv_chat_pet_age);
                holder.tv_pet_size = convertView.findViewById(R.id.tv_chat_pet_size);
                holder.tv_pet_description = convertView.findViewById(R.id.tv_chat_pet_description);
                // The long-press copies all five pet fields joined by newlines, read from the
                // holder when pressed rather than captured now, so recycled rows copy their
                // current pet.
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ClipboardManager copy = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        String copyText = holder.tv_pet_name.getText() + "\n" +
                                holder.tv_pet_spe.getText() + "\n" +
                                holder.tv_pet_age.getText() + "\n" +
                                holder.tv_pet_size.getText() + "\n" +
                                holder.tv_pet_description.getText();
                        copy.setText(copyText);
                        ToastUtil.showLong(mContext, R.string.copy_success);
                        return true;
                    }
                });
                break;
            case RECEIVE_AUTHOR:
            case SEND_AUTHOR:
                holder.chat_layout_item = convertView.findViewById(R.id.chat_layout_item);
                holder.tv_text = convertView.findViewById(R.id.tv_chat_text);
                holder.pb_progress = convertView.findViewById(R.id.tv_chat_progress);
                break;
            case RECEIVE_TZ:
            case SEND_TZ:
                holder.tv_chat_post_tz_ll = convertView.findViewById(R.id.tv_chat_post_tz_ll);
                holder.tv_chat_post_tz_tv = convertView.findViewById(R.id.tv_chat_post_tz_tv);
                holder.pb_progress = convertView.findViewById(R.id.tv_chat_progress);
                break;
            case SEND_ORDER:
            case RECEIVE_ORDER:
                holder.pb_progress = (ProgressBar) convertView
                        .findViewById(R.id.tv_chat_progress);
                holder.chat_order_cl = convertView.findViewById(R.id.chat_order_cl);
                holder.item_order_message_tv1 = convertView.findViewById(R.id.item_order_message_tv1);
                holder.item_order_message_tv2 = convertView.findViewById(R.id.item_order_message_tv2);
                break;
            case SEND_SHOP:
            case RECEIVE_SHOP:
                holder.pb_progress = (ProgressBar) convertView
                        .findViewById(R.id.tv_chat_progress);
                holder.chat_shop_cl = convertView.findViewById(R.id.chat_shop_cl);
                holder.chat_shop_iv = convertView.findViewById(R.id.chat_shop_iv);
                holder.chat_shop_title = convertView.findViewById(R.id.chat_shop_title);
                holder.chat_shop_money = convertView.findViewById(R.id.chat_shop_money);
                break;
        }
    }

    /**
     * Returns early for a null message or null content; the read label is handled before the
     * content check, so a message without content still gets its label.
     */
    private void render(int itemType, int position, View convertView,
                        ViewHolder holder) {
        Message mMessage = getItem(position);
        if (mMessage == null) {
            return;
        }
        // 显示发送状态 文字改变方式
        if (null != holder.tv_chat_read_status) {

            // Group rows hide the label; non-group rows show "已读" only for SentStatus READ and
            // "未读" for every other status, including SENDING and FAILED.
            if (mMessage.getConversationType() == Conversation.ConversationType.GROUP) {
                //如果是群聊不显示
                holder.tv_chat_read_status.setVisibility(View.GONE);
            } else {
                if (mMessage.getSentStatus() == Message.SentStatus.READ) {
                    holder.tv_chat_read_status.setText("已读");
                } else {
                    holder.tv_chat_read_status.setText("未读");
                }
            }
        }
        MessageContent msgContent = mMessage.getContent();
        if (msgContent == null) {
            return;
        }
        // The first row shows its time unless it holds a PetMessage; every later row is compared
        // with the row before it.
        if (position == 0) {
            if (msgContent instanceof PetMessage) {
                holder.tv_time.setVisibility(View.GONE);
            } else {
                holder.tv_time.setText(DataUtils.getTimeString(mContext, mMessage.getSentTime()));
                holder.tv_time.setVisibility(View.VISIBLE);
            }
        } else {
            // Starting at TIME_GAP + 1 (120001 ms) makes the label visible when the previous item
            // is null. Example: send times 1,000,000 and 1,180,000 ms give a gap of 180000, so the
            // label shows, while a gap of exactly 120000 hides it.
            long timeGap = 2 * 60 * 1000 + 1;
            Message lastMessage = getItem(position - 1);
            if (lastMessage != null) {
                timeGap = mMessage.getSentTime() - lastMessage.getSentTime();
            }
            holder.tv_time.setText(DataUtils.getTimeString(mContext, mMessage.getSentTime()));
            holder.tv_time.setVisibility(timeGap > TIME_GAP ? View.VISIBLE : View.GONE);
            Log.d("time", position + ":" + timeGap / 1000);
        }

        // The avatar comes from the content's UserInfo, not from the Message, so content without
        // UserInfo takes the imageUrl path.
        showAvatarImage(msgContent.getUserInfo(), holder.iv_head, mMessage.getConversationType());

        switch (itemType) {
            case SEND_TEXT:
            case RECEIVE_TEXT:
                parseText(mMessage, itemType, holder);
                break;
            case SEND_IMAGE:
            case RECEIVE_IMAGE:
                ImageMessage imageMessage = (ImageMessage) mMessage.getContent();
                // The click listener is replaced on every render so it captures this row's
                // ImageMessage; the preview gets a one-element list, start index 0, and 0 for sent
                // or 1 for received.
                holder.iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<ImageMessage> photoList = new ArrayList<>();
                        photoList.add(imageMessage);
                        UILuancher.startPreviewPhotoActivity(mContext, 0,
                                itemType == SEND_IMAGE ? 0 : 1, photoList);
                    }
                });
                parseImage(mMessage, itemType, holder);
                break;

            case SEND_VOICE:
            case RECEIVE_VOICE:
                final VoiceMessage voice = (VoiceMessage) mMessage.getContent();
                parseVoice(mMessage, itemType, holder);

                // Sent and received rows each pick their own animation and drawable pair; a new
                // PlayerMediaVoice, built with the file path resolved from the message URI,
                // replaces the row's click listener on each render.
                final int type = itemType == SEND_VOICE ? R.drawable.record_playing_right_anim : R.drawable.record_playing_anim;
                final int res = itemType == SEND_VOICE ? R.drawable.chatfrom_voice_playing : R.drawable.chatfrom_voice_playing_fan;
                holder.layout_voice.setOnClickListener(new PlayerMediaVoice(mContext, FileUtils.getRealFilePath(mContext, voice.getUri()), holder.iv_voice_image, type, res,
                        new PlayerMediaVoice.ChangeListener() {
                            @Override
                            public void changeState() {
                                // On a playback state change the unread dot is hidden and, if the
                                // message has a ReceivedStatus, it is marked read on this Message
                                // object.
                                holder.iv_read.setVisibility(View.GONE);
                                if (mMessage.getReceivedStatus() != null) {
                                    mMessage.getReceivedStatus().setRead();
                                }
                            }
                        }));

                break;
            case SEND_LOCATION:
            case RECEIVE_LOCATION:
                final LocationMessage location = (LocationMessage) mMessage.getContent();
                parseLocation(mMessage, itemType, holder);
                break;
            case RECEIVE_PET:
                final PetMessage petMessage = (PetMessage) mMessage.getContent();
                // Each field is formatted through a string resource that takes the pet value as
                // its argument.
                holder.tv_pet_name.setText(mContext.getString(R.string.chat_pet_name, petMessage.getPetName()));
                holder.tv_pet_spe.setText(mContext.getString(R.string.chat_pet_species, petMessage.getPetSpecies()));
                holder.tv_pet_age.setText(mContext.getString(R.string.chat_pet_age, petMessage.getPetAge()));
                holder.tv_pet_size.setText(mContext.getString(R.string.chat_pet_size, petMessage.getPetSize()));
                holder.tv_pet_description.setText(mContext.getString(R.string.chat_pet_description, petMessage.getPetDescription()));
                break;
            case RECEIVE_AUTHOR:
            case SEND_AUTHOR:
                parseAuthor(mMessage, itemType, holder);
                break;
            case RECEIVE_TZ:
            case SEND_TZ:
                parsePost(mMessage, itemType, holder);
                break;
            case RECEIVE_ORDER:
            case SEND_ORDER:
                parseOrder(mMessage, holder);
                break;
            case SEND_SHOP:
            case RECEIVE_SHOP:
                parseShop(mMessage, holder);
                break;
        }
    }

    /**
     * Picks the avatar source in this order. Without UserInfo it shows the default drawable for an
     * empty imageUrl, the account's own head image when the customerService preference is "1", or
     * else imageUrl. With UserInfo it shows the account's head image for the user's own messages,
     * imageUrl when chatType is 103, the sender's portrait in group chats, and imageUrl otherwise.
     * Only the imageUrl and customerService paths pass is_onlineStatus.
     */
    private void showAvatarImage(UserInfo userInfo, RoundAngleImageView iv_head, Conversation.ConversationType type) {
        LogUtils.e("adapter里面的头像" + imageUrl);
        LogUtils.e("adapter里面的头像userInfo===" + userInfo);
        LogUtils.e("AccountManager.getInstance().getUserId()===" + AccountManager.getInstance().getUserId());
        if (userInfo == null) {
            if (TextUtils.isEmpty(imageUrl)) {
                iv_head.setImageResource(R.drawable.default_avatar);
            } else {
                //客服
                if ("1".equals(SPUtils.get(mContext, "customerService", ""))) {
                    ImageManager.getInstance().loadBlackImage(mContext, AccountManager.getInstance().getHeadImage(), iv_head, R.drawable.default_avatar, is_onlineStatus);
                } else {
                    ImageManager.getInstance().loadBlackImage(mContext, imageUrl, iv_head, R.drawable.default_avatar, is_onlineStatus);
                }

            }
            return;
        }
        LogUtils.e("userInfo.getUserId()===" + userInfo.getUserId());
        // The account's getUserId() is called on directly, so it must be non-null whenever a
        // message carries UserInfo.
        if (AccountManager.getInstance().getUserId().equals(userInfo.getUserId())) {
            ImageManager.getInstance().loadBlackImage(mContext, AccountManager.getInstance().getHeadImage(), iv_head, R.drawable.default_avatar, false);
        } else {
            if (chatType == 103) {
                ImageManager.getInstance().loadBlackImage(mContext, imageUrl, iv_head, R.drawable.default_avatar, false);
            } else {
                if (type == Conversation.ConversationType.GROUP) {
                    // A portrait starting with "http:" is passed as a Uri, any other non-null
                    // portrait as its string form, and a null portrait falls back to the default
                    // drawable.
                    if (userInfo.getPortraitUri() != null && userInfo.getPortraitUri().toString().startsWith("http:")) {
                        ImageManager.getInstance().loadAvatarImage(mContext, userInfo.getPortraitUri(), iv_head, R.drawable.default_avatar);
                    } else if (userInfo.getPortraitUri() != null) {
                        ImageManager.getInstance().loadAvatarImage(mContext, userInfo.getPortraitUri().toString(), iv_head, R.drawable.default_avatar);
                    } else {
                        iv_head.setImageResource(R.drawable.default_avatar);
                    }
                } else {
                    ImageManager.getInstance().loadBlackImage(mContext, imageUrl, iv_head, R.drawable.default_avatar, is_onlineStatus);
                }
            }

        }
    }


    /**
     * Both directions load the thumbnail, but only sent images show upload progress and failure.
     * While SENDING, an extra of "45" draws 45 percent through setProgress. FAILED shows the
     * failure icon, and any other status hides it and calls setProgress(100, false).
     */
    private void parseImage(Message mMessage, int type, ViewHolder holder) {
        ImageMessage imageMessage = (ImageMessage) mMessage.getContent();
        if (type == SEND_IMAGE) {
            ImageManager.getInstance().loadChatImage(mContext, imageMessage.getThumUri(), holder.iv_image);
            switch (mMessage.getSentStatus()) {
                case SENDING:
                    // extra 保存上传进度，为空或为100时表示已完成
                    if (TextUtils.isEmpty(mMessage.getExtra()) || mMessage.getExtra().equals("100")) {
                        holder.iv_fail.setVisibility(View.GONE);
                        // Clearing extra changes the Message itself, so later renders of this row
                        // take the empty-extra path instead of reading progress again.
                        mMessage.setExtra("");
                    } else {
                        holder.iv_image.setProgress(Integer.parseInt(mMessage.getExtra()));
                    }
                    break;
                case FAILED:
                    holder.iv_fail.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.iv_fail.setVisibility(View.GONE);
                    holder.iv_image.setProgress(100, false);
                    break;

            }
        } else {
            ImageManager.getInstance().loadChatImage(mContext, imageMessage.getThumUri(), holder.iv_image);
        }
    }

    /**
     * Received text only sets the text; sent text also goes through parseStatus, which needs
     * pb_progress and iv_fail from the send layout.
     */
    private void parseText(Message mMessage, int type, ViewHolder holder) {
        TextMessage textMessage = (TextMessage) mMessage.getContent();
        holder.tv_text.setText(textMessage.getContent());
        if (type == RECEIVE_TEXT) {
            return;
        }

        parseStatus(holder, mMessage);
    }

    /**
     * Loads a map image from longitude and latitude in both directions; only sent rows go on to
     * set the failure icon, with READ and RECEIVED hiding it and FAILED showing it.
     */
    private void parseLocation(Message mMessage, int type, ViewHolder holder) {
        LocationMessage locationMessage = (LocationMessage) mMessage.getContent();
        ImageManager.getInstance().loadChatLocationImage(mContext, locationMessage.getLng(), locationMessage.getLat(), holder.iv_location_image);
        if (type == SEND_LOCATION) {
            switch (mMessage.getSentStatus()) {
                case SENDING:
                    if (TextUtils.isEmpty(mMessage.getExtra()) || mMessage.getExtra().equals("100")) {
                        holder.iv_fail.setVisibility(View.GONE);
                        mMessage.setExtra("");
                    } else {
                        holder.iv_image.setProgress(Integer.parseInt(mMessage.getExtra()));
                        holder.iv_fail.setVisibility(View.GONE);
                    }
                    break;
                case READ:
                case RECEIVED:
                    holder.iv_fail.setVisibility(View.GONE);
                    break;
                case FAILED:
                    holder.iv_fail.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.iv_fail.setVisibility(View.GONE);
                    break;

            }
        }
    }

    /**
     * Width grows linearly with duration: mMinItemWith plus mMaxItemWith/60 for each unit of
     * duration. With the 1080-pixel bounds (183, 432), a duration of 10 gives 183 + 7.2 × 10 = 255
     * pixels and a duration of 60 gives 615.
     */
    private void parseVoice(Message mMessage, int type, ViewHolder holder) {
        VoiceMessage voiceMessage = (VoiceMessage) mMessage.getContent();
        ViewGroup.LayoutParams layoutParams = holder.layout_voice.getLayoutParams();
        layoutParams.width = (int) (mMinItemWith + mMaxItemWith / 60f * voiceMessage.getDuration());
        holder.layout_voice.setLayoutParams(layoutParams);
        holder.tv_duration.setText(voiceMessage.getDuration() + "\"");
        if (type == RECEIVE_VOICE) {
            // Received clips show the unread dot until their ReceivedStatus reports read, then
            // return without any sent-status handling.
            holder.iv_read.setVisibility(mMessage.getReceivedStatus().isRead() ? View.GONE
                    : View.VISIBLE);
            return;
        }
        // Sent clips never show the unread dot; their spinner and failure icon follow parseStatus.
        holder.iv_read.setVisibility(View.GONE);
        parseStatus(holder, mMessage);
    }

    //解析帖子
    private void parsePost(final Message mMessage, int type, ViewHolder holder) {
        // Post rows show the AuthorMessage content underlined and run parseStatus in both
        // directions; a tap passes the message's invitation id to mPostListener if one is set at
        // tap time.
        final AuthorMessage authorMessage = (AuthorMessage) mMessage.getContent();

        // OR-ing the flag keeps any paint flags already on the TextView while adding the
        // underline, and repeated renders leave it set.
        holder.tv_chat_post_tz_tv.setPaintFlags(holder.tv_chat_post_tz_tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        holder.tv_chat_post_tz_tv.setText(authorMessage.getAuthorContent());
        parseStatus(holder, mMessage);

        holder.tv_chat_post_tz_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPostListener == null) {
                    return;
                }
                mPostListener.onPost(authorMessage.getInvitationId());
            }
        });
    }

    //解析订单
    private void parseOrder(Message mMessage, ViewHolder holder) {

    }


    //解析商铺推荐
    private void parseShop(Message mMessage, ViewHolder holder) {

    }

    /**
     * Shows the author content, applies the send status, then sets a tap on chat_layout_item that
     * reports the message id and content to mListener; the field is read at tap time, so setting
     * the listener later still works.
     */
    private void parseAuthor(final Message mMessage, int type, ViewHolder holder) {
        final AuthorMessage authorMessage = (AuthorMessage) mMessage.getContent();
        holder.tv_text.setText(authorMessage.getAuthorContent());
        if (type == RECEIVE_TEXT) {
            return;
        }

        parseStatus(holder, mMessage);
        // Layouts without chat_layout_item get no tap handler.
        if (null == holder.chat_layout_item) {
            return;
        }
        holder.chat_layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }
                mListener.onAuthor(mMessage.getMessageId(), authorMessage);
            }
        });
    }

    /**
     * SENDING shows the spinner, FAILED shows the failure icon, and every other status hides both;
     * callers must pass a holder whose pb_progress and iv_fail were found in the layout.
     */
    private void parseStatus(ViewHolder holder, Message mMessage) {
        switch (mMessage.getSentStatus()) {
            case SENDING:
                holder.pb_progress.setVisibility(View.VISIBLE);
                holder.iv_fail.setVisibility(View.GONE);
                break;
            case FAILED:
                holder.pb_progress.setVisibility(View.GONE);
                holder.iv_fail.setVisibility(View.VISIBLE);
                break;
            default:
                holder.pb_progress.setVisibility(View.GONE);
                holder.iv_fail.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Caches child-view lookups for one inflated row; only the fields bindView assigns for that
     * row kind are non-null.
     */
    private class ViewHolder {
        //文本
        private RoundAngleImageView iv_head;
        private TextView tv_time;
        private TextView tv_text;
        //图片
        private ImageView iv_fail;
        private ProgressRoundAngleImageView iv_image;
        //语音
        private FrameLayout layout_voice;
        private ImageView iv_read;
        private ImageView iv_voice_image;
        private ProgressBar pb_progress;
        private TextView tv_duration;
        //地理位置
        private BubbleImageView iv_location_image;
        //宠物
        private TextView tv_pet_name;
        private TextView tv_pet_spe;
        private TextView tv_pet_age;
        private TextView tv_pet_size;
        private TextView tv_pet_description;
        //授权
        private LinearLayout chat_layout_item;
        //已读
        private TextView tv_chat_read_status;
        //订单
        private ConstraintLayout chat_order_cl;
        private TextView item_order_message_tv1, item_order_message_tv2;

        //商铺
        private ConstraintLayout chat_shop_cl;
        private ImageView chat_shop_iv;
        private TextView chat_shop_title, chat_shop_money;


        //帖子授权
        private LinearLayout tv_chat_post_tz_ll;
        private TextView tv_chat_post_tz_tv;
    }

    /**
     * Implemented by the owning screen to react to a tap on an author row; it receives the message
     * id and its AuthorMessage.
     */
    public interface ItemListener {
        void onAuthor(int msgId, AuthorMessage authorMessage);
    }

    /**
     * Receives the invitation id of a tapped post row.
     */
    public interface ItemPostListener {
        void onPost(String tzId);
    }
}
