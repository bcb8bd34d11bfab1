/*
 * Shows one user's profile and lets the current user message, add, delete or rename that user. The
 * profile arrives as a FriendEntity extra. The locally stored copy replaces it when one exists,
 * and for other users a friendInfo request is merged in and redrawn through update. Whether the
 * user is the account owner or a friend decides, via friendStatus, which controls show and what
 * the send button does. The apply, delete and rename requests update the local friend table and
 * conversations on success. NotifyFriendEvent links this screen to others: any such event closes
 * it unless it is flagged as a remark update.
 */
package com.galrotro.smart_monitor.ui.activity.msg;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.entity.UserEntity;
import com.galrotro.smart_monitor.event.MessageListEvent;
import com.galrotro.smart_monitor.event.NotifyFriendEvent;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.im.AgreedFriendRequestMessage;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.FriendManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.chat.sendMessage.SendMessageUtils;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.widget.RoundAngleImageView;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.friend.PinyinUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import io.rong.imlib.model.Conversation;

import org.json.JSONObject;

public class DetailInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which callers put the Parcelable FriendEntity that initData reads.
     */
    public static final String FRIEND_INFO = "friend_info";
    private RoundAngleImageView iv_head;
    private TextView tv_name;
    private TextView tv_account;
    private LinearLayout llyt_remarks;
    private View line;
    private TextView et_remarks;
    private TextView tv_area;
    private TextView btn_send_msg;
    private TextView btn_delete_friend;
    private ImageView iv_sex;
    private String id = "";
    private FriendEntity friend;
    /**
     * Cached by friendStatus on each update; onClick and the remark dialog read this copy instead
     * of asking FriendManager again.
     */
    private boolean isFriends = false;
    private FriendManager mFriendManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_info;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // isMyUser and the other paths in initView dereference friend, so this extra is
            // required.
            friend = intent.getParcelableExtra(FRIEND_INFO);
        }
        mFriendManager = FriendManager.getInstance();
    }

    @Override
    public void initView() {
        setTitleAndBack(getString(R.string.particulars), true);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("userId");
        }
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_account = findViewById(R.id.tv_account);
        llyt_remarks = findViewById(R.id.llyt_remarks);
        line = findViewById(R.id.line);
        et_remarks = findViewById(R.id.et_remarks);
        tv_area = findViewById(R.id.tv_area);
        btn_send_msg = findViewById(R.id.btn_send_msg);
        btn_delete_friend = findViewById(R.id.btn_delete_friend);
        iv_sex = findViewById(R.id.iv_sex);
        btn_send_msg.setOnClickListener(this);
        btn_delete_friend.setOnClickListener(this);
        // The account owner's own profile is built from the stored account info and never
        // requested from the server; the remark row, divider and send button are hidden.
        if (isMyUser()) {
            llyt_remarks.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            btn_send_msg.setVisibility(View.GONE);
            PersonInfo info = AccountManager.getInstance().getInfo();
            friend = new FriendEntity(info);
        } else {
            llyt_remarks.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            btn_send_msg.setVisibility(View.VISIBLE);
            // The request is asynchronous: bindData below first draws the local data, and the
            // reply's callback redraws through update.
            loadPersonInfo(friend.getFriendId());
        }
        bindData();
        et_remarks.setOnClickListener(this);
    }

    private void friendStatus() {
        // Re-read on every update, so a friendship saved by loadPersonInfo changes the buttons on
        // the next redraw.
        isFriends = isFriends();
        llyt_remarks.setVisibility(isMyUser() ? View.GONE : View.VISIBLE);
        btn_send_msg.setVisibility(isMyUser() ? View.GONE : View.VISIBLE);
        btn_send_msg.setText(getString(isFriends ? R.string.send_msg : R.string.add_friend));//发送消息 : 添加好友
        btn_delete_friend.setVisibility(isFriends ? View.VISIBLE : View.GONE);
    }

    private boolean isFriends() {
        return mFriendManager.isFriends(friend.getFriendId());
    }

    private boolean isMyUser() {
        return AccountManager.getInstance().isMyUserId(friend.getFriendId());
    }

    /**
     * 绑定UI显示
     */
    private void bindData() {
        // The stored copy wins over the passed object, so saved remarks and fields show even when
        // the caller's entity lacks them.
        FriendEntity tempFriend = FriendManager.getInstance().queryFriend(friend.getFriendId());
        if (tempFriend != null) {
            friend = tempFriend;
        }
        if (friend == null) {
            return;
        }
        update();
    }

    private void update() {
        friendStatus();
        tv_name.setText(friend.getNickName());
        tv_area.setText(friend.getAreaName());
        tv_account.setText(friend.getAccount());
        // Remarks belong to a friendship, so non-friends see an empty field, which onClick then
        // treats as having no remark typed.
        et_remarks.setText(isFriends ? friend.getBakName() : "");
        // sex 1 shows the male icon and any other value the female one, while 0 hides the icon: 2
        // shows female, 0 shows nothing.
        iv_sex.setBackgroundResource((friend.getSex() == 1) ? R.drawable.male : R.drawable.female);
        iv_sex.setVisibility((friend.getSex() == 0) ? View.GONE : View.VISIBLE);
        ImageManager.getInstance().loadAvatarImage(mContext, friend.getHeadImage(), iv_head);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_msg:
                if (isFriends) {
                    // Friends open a chat, with request code 102 handed to the launcher.
                    UILuancher.startChatActivity(mContext, 0, new UserEntity(friend), 102);
                } else {
                    String remarks = et_remarks.getText().toString();
                    // For non-friends the field holds a remark typed through the dialog; if it is
                    // empty, the entity's own bakName is sent as the remark instead.
                    String applyBak = TextUtils.isEmpty(remarks) ? friend.getBakName() : remarks;
                    addFriend(friend.getFriendId(), applyBak);
                }
                break;
            case R.id.btn_delete_friend:
                DialogUtils.showIsOkDialog(mContext, getString(R.string.delete_text), getString(R.string.cancel), getString(R.string.is_ok_delete_friends),
                        getString(R.string.is_ok_delete_friends_tips), new DialogListener() {
                            @Override
                            public void onComplete() {
                                // Runs only after the user confirms the dialog; onFail does
                                // nothing.
                                deleteFriend(friend.getFriendId());
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                break;
            case R.id.et_remarks:
                // The text from before editing is captured so the dialog result can be compared
                // against it.
                final String content = et_remarks.getText().toString();
                DialogUtils.showKeepDialog(mContext, content, new SubDialogListener.IListener() {
                    @Override
                    public void onComplete(String value) {
                        // With old text content and new value: if both are empty or they are equal
                        // ("Tom" to "Tom"), only a toast shows. "Tom" to "" clears the field and,
                        // for friends, sends the empty remark. "Tom" to "Ann" sets the field and,
                        // for friends, sends it. For non-friends the value only stays in the field
                        // until addFriend uses it.
                        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(value)) {
                            ToastUtil.showLong(mContext, "请修改备注");
                            return;
                        }
                        if (TextUtils.isEmpty(value)) {
                            et_remarks.setText(value);
                            if (isFriends) {
                                updateBack(value);
                            }
                            return;
                        }
                        if (value.equals(content)) {
                            ToastUtil.showLong(mContext, "请修改备注");
                            return;
                        }
                        et_remarks.setText(value);
                        if (isFriends) {
                            updateBack(value);
                        }
                    }
                });
                break;
        }

    }

    /**
     * @param friendId  加为好友
     * @param remarks 加为好友的备注名
     */
    private void addFriend(final String friendId, final String remarks) {
        // On success the conversation with the target is cleared, an IM notice is sent to them and
        // the screen closes; failure only shows a toast.
        CallHttpManager.getInstance(mContext).postData(mContext, "applyFriend", JsonUtils.parseAddFriend("applyFriend", friendId, remarks), new RequestListener() {
            @Override
            public void onComplete(final JSONObject object) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong(mContext, "申请成功");
                        clearMessage();
                        sendMessage(friendId);
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong(mContext, "申请失败");
                    }
                });
            }
        });
    }

    private void deleteFriend(final String friendId) {
        CallHttpManager.getInstance(mContext).postData(mContext, "delFriend", JsonUtils.parseDelFriend("delFriend", friendId), new RequestListener() {
            @Override
            public void onComplete(final JSONObject object) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong(mContext, "删除成功");
                        // Local cleanup runs only after the server confirms: the stored row, the
                        // conversation entry and its messages are removed, then NotifyFriendEvent
                        // and MessageListEvent are posted.
                        DaoManager.getInstance().getDaoSession().getFriendEntityDao().delete(friend);
                        removeMessage();
                        clearMessage();
                        EventBus.getDefault().post(new NotifyFriendEvent());
                        EventBus.getDefault().post(new MessageListEvent());
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong(mContext, "删除失败");
                    }
                });
            }
        });
    }

    private void updateBack(final String applyBak) {
        CallHttpManager.getInstance(mContext).postData(mContext, "modifyFriend", JsonUtils.parseSetBack("modifyFriend", applyBak, friend.getFriendId()), new RequestListener() {
            @Override
            public void onComplete(final JSONObject object) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong(mContext, "设置成功");
                        // The stored row supplies the base fields; its remark fields are rewritten
                        // and passed into friend before the save.
                        FriendEntity daoFriend = FriendManager.getInstance().queryFriend(friend.getFriendId());
                        String firstBckNameEn = PinyinUtils.getPingYin(applyBak);
                        // Index letter: the first pinyin character upper-cased, or "#" when the
                        // pinyin is empty or does not start with A–Z. For example, pinyin starting
                        // with "z" gives "Z", and pinyin starting with "3" gives "#".
                        String codeF = TextUtils.isEmpty(firstBckNameEn) ? "#" : firstBckNameEn.substring(0, 1).toUpperCase();
                        daoFriend.setBakNameEn(firstBckNameEn);
                        if (codeF.matches("[A-Z]")) {// 正则表达式
                            daoFriend.setBckNameEnF(codeF);
                        } else {
                            daoFriend.setBckNameEnF("#");
                        }
                        daoFriend.setBakName(applyBak);
                        friend.setFriendEntity(daoFriend);
                        DaoManager.getInstance().getDaoSession().getFriendEntityDao().insertOrReplace(friend);
                        // The true flag makes this screen's own onEvent return instead of
                        // finishing, so the detail view stays open after a rename.
                        EventBus.getDefault().post(new NotifyFriendEvent(true));
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong(mContext, "设置失败");
                        // Restores the field to the last stored remark, undoing the text the
                        // dialog set before the request.
                        et_remarks.setText(isFriends ? friend.getBakName() : "");
                    }
                });
            }
        });
    }

    private void loadPersonInfo(final String friendId) {
        CallHttpManager.getInstance(mContext).postData(mContext, "friendInfo", JsonUtils.parseUserInfo("friendInfo", friendId), new RequestListener() {
            @Override
            public void onComplete(final JSONObject result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The whole reply is parsed as the profile, so any field it omits keeps
                        // Gson's default before the entity is passed to setFriendEntity.
                        FriendEntity newFriend = new Gson().fromJson(result.toString(), FriendEntity.class);
                        if (newFriend != null) {
                            newFriend.setFriendId(friendId);
                            // The reply has no index letter; the friend list's letter stays.
                            newFriend.setBckNameEnF(friend.getBckNameEnF());
                            friend.setFriendEntity(newFriend);
                            // Only existing friends are written to the local table; a stranger's
                            // profile is shown but not stored.
                            if (isFriends()) {
                                DaoManager.getInstance().getDaoSession().getFriendEntityDao().insertOrReplace(friend);
                            }
                            update();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    /**
     * 发通知
     */
    private void sendMessage(String friendId) {
        // The same text, the user's name followed by the apply phrase, is used inside the message
        // and passed again to sendFriendMessage.
        AgreedFriendRequestMessage friendRequestMessage = new AgreedFriendRequestMessage(friendId, AccountManager.getInstance().getUserName() + "申请加你为好友", "1");
        SendMessageUtils.Companion.getInstance().sendFriendMessage(friendRequestMessage, friendId, AccountManager.getInstance().getUserName() + "申请加你为好友");
    }

    /**
     * 清除会话
     */
    private void clearMessage() {
        SendMessageUtils.Companion.getInstance().clearMessage(Conversation.ConversationType.PRIVATE, friend.getFriendId());
    }

    /**
     * 删除会话
     */
    private void removeMessage() {
        SendMessageUtils.Companion.getInstance().removeMessage(Conversation.ConversationType.PRIVATE, friend.getFriendId());
    }

    public void onEvent(NotifyFriendEvent friendEvent) {
        if (friendEvent != null) {
            // Remark updates, including the one this screen posts in updateBack, leave it open;
            // any other NotifyFriendEvent closes it.
            if (friendEvent.isUpdateBack()) {
                return;
            }
            finish();
        }
    }
}
