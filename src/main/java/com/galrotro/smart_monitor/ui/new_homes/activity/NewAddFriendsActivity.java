/*
 * Shows another user's profile header from intent extras and either sends them a friend request or
 * accepts theirs, as chosen by the "tag" extra. initView reads the extras, then setDatas fills the
 * header and, for tag 2, shows the request message read-only. The title bar's right button calls
 * rightOnClick, which posts applyFriend or acceptFriend. On success, each path clears the private
 * chat history with that user and closes the screen; the add path also sends that user an IM
 * notice, and the accept path saves the returned friend and posts NotifyFriendEvent.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.event.NotifyFriendEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.im.AgreedFriendRequestMessage;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.FriendManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.chat.sendMessage.SendMessageUtils;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import io.rong.imlib.model.Conversation;

import org.json.JSONObject;

public class NewAddFriendsActivity extends BaseActivity {

    CircleImageView persDetaHeadImage;
    ImageView persDetaHeadVipImg;
    ImageView persDetaHeadSexImg;
    ImageView persDetaHeadDoctorImg;
    ImageView persDetaHeadLawyerImg;
    TextView textView20;
    ImageView newAddfriendsLevBg;
    TextView textView21;
    View view;
    EditText newAddfriendsEditTextCont;
    View view20;
    TextView textView22;
    EditText newAddfriendsEditTextBz;

    private String userId;
    private String headImage;
    private String vip;
    private int sex;
    private String gradeUrl;
    private String type;
    private String lawyerType;
    private String nickName;
    private String signature;
    private String count;
    private String bakName;
    /**
     * In accept mode, true when the "isAccept" extra says the request was already accepted, or
     * while an accept is in flight; onFailure resets it.
     */
    private boolean isAccept;
    /**
     * 2 means accepting an incoming request; any other value, including the default 1, means
     * sending one.
     */
    private int tag;

    @Override
    public int getLayoutId() {
        return R.layout.new_addfriends_ac;
    }

    @Override
    public void initView() {
        setTitleAndRightText("添加好友" , "发送" , true);
        getIntentDatas();
        setDatas();
    }

    private void setDatas() {
        // In accept mode, the message box becomes read-only and shows the "info" extra, or "无"
        // when that is empty; the right button is retitled according to isAccept.
        if (tag == 2) {
            newAddfriendsEditTextCont.setEnabled(false);
            newAddfriendsEditTextCont.setFocusable(false);
            if (getIntent() != null) {
                newAddfriendsEditTextCont.setText(StringUtils.isEmpty(getIntent().getStringExtra("info")) ? "无" : getIntent().getStringExtra("info"));
                isAccept = getIntent().getBooleanExtra("isAccept",false);
                setTitleAndRightText("添加好友" , isAccept ? mContext.getResources().getString(R.string.received) : mContext.getResources().getString(R.string.receive), true);
            }
        }
        ImageManager.getInstance().loadAvatarImage(mContext, headImage, persDetaHeadImage, R.drawable.morentouxiang_yuanxing);
        // Only "1", "2" and "3" change the badge; null or any other value leaves it as the layout
        // set it.
        if ("1".equals(vip)) {//普通用户
            persDetaHeadVipImg.setVisibility(View.INVISIBLE);
        } else if ("2".equals(vip)) {//vip用户
            persDetaHeadVipImg.setVisibility(View.VISIBLE);
            persDetaHeadVipImg.setImageResource(R.drawable.vip);
        } else if ("3".equals(vip)) {//SVIP用户
            persDetaHeadVipImg.setVisibility(View.VISIBLE);
            persDetaHeadVipImg.setImageResource(R.drawable.svip);
        }
        // 0, which is also the default when the extra is missing, hides the icon; values other
        // than 0, 1 and 2 leave the layout's image.
        switch (sex) {
            case 0:
                persDetaHeadSexImg.setVisibility(View.GONE);
                break;
            case 1:
                persDetaHeadSexImg.setImageDrawable(getResources().getDrawable(R.drawable.set1));
                break;
            case 2:
                persDetaHeadSexImg.setImageDrawable(getResources().getDrawable(R.drawable.sex2));
                break;
        }
        // Null or any value other than "1" hides the badge, and lawyerType below follows the same
        // rule.
        if ("1".equals(type)) {
            persDetaHeadDoctorImg.setVisibility(View.VISIBLE);
        } else {
            persDetaHeadDoctorImg.setVisibility(View.GONE);
        }
        if ("1".equals(lawyerType)) {
            persDetaHeadLawyerImg.setVisibility(View.VISIBLE);
        } else {
            persDetaHeadLawyerImg.setVisibility(View.GONE);
        }
        textView20.setText(nickName);
        ImageManager.getInstance().loadAvatarImage(mContext, gradeUrl, newAddfriendsLevBg, R.drawable.post_lev_bg2);
        textView21.setText("个性签名：" + (StringUtils.isEmpty(signature) ? "无" : signature));
    }

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);
        // Once the request is accepted, or while an accept is pending, the button does nothing, so
        // the request cannot be accepted twice from here.
        if (tag == 2) {//验证
            if (!isAccept) {
                isAccept = true;
                accept();
            }
        } else {//添加
            // Both fields are trimmed and sent as they are, even when empty.
            count = newAddfriendsEditTextCont.getText().toString().trim();
            bakName = newAddfriendsEditTextBz.getText().toString().trim();
            addFriend(userId, count, bakName);
        }
    }

    private void accept() {
        CallHttpManager.getInstance(mContext).postData(mContext, "acceptFriend", JsonUtils.parseAcceptFriend("acceptFriend", userId, "2"), new RequestListener() {

            @Override
            public void onComplete(final JSONObject result) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Clears the private chat with userId before the new friend is saved and
                        // announced.
                        clearMessage();

                        Gson gson = new Gson();
                        // The whole response is mapped onto FriendEntity, then friendId is set to
                        // userId so the saved record is keyed by the user who sent the request.
                        FriendEntity entity = gson.fromJson(result.toString(), FriendEntity.class);
                        entity.setFriendId(userId);
                        FriendManager.getInstance().saveFriend(entity);
                        // Tells EventBus subscribers that the friend data changed.
                        EventBus.getDefault().post(new NotifyFriendEvent());

                        finish();
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Re-enables the accept action so the user can retry after the failure
                        // toast.
                        isAccept = false;
                        ToastUtil.showLong(mContext, "添加失败");
                    }
                });
            }
        });
    }

    private void getIntentDatas() {
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("userId");
            headImage = getIntent().getStringExtra("headImage");
            sex = getIntent().getIntExtra("sex", 0);
            // A missing tag defaults to 1, so the screen opens in add mode.
            tag = getIntent().getIntExtra("tag", 1);
            vip = getIntent().getStringExtra("vip");
            gradeUrl = getIntent().getStringExtra("gradeUrl");
            type = getIntent().getStringExtra("type");
            lawyerType = getIntent().getStringExtra("lawyerType");
            nickName = getIntent().getStringExtra("nickName");
            signature = getIntent().getStringExtra("signature");
        }
    }

    /**
     * applyId is the userId extra; count is the request message and bakName the remark, and they
     * are passed to parseAddFriend as bakName then count.
     */
    private void addFriend(final String applyId, String count, String bakName) {
        CallHttpManager.getInstance(mContext).postData(mContext, "applyFriend",
                JsonUtils.parseAddFriend("applyFriend", applyId, bakName, count), new RequestListener() {

                    @Override
                    public void onComplete(final JSONObject result) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ToastUtil.showLong(mContext, "申请成功");
                                clearMessage();
                                // After the server accepts the request, the target user is also
                                // notified over IM before the screen closes.
                                sendMessage(applyId);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg) {

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ToastUtil.showLong(mContext, "申请失败");
                            }
                        });
                    }
                });
    }

    private void sendMessage(String applyId) {
        // Both the message body and the push text are the current user's name followed by the
        // fixed request phrase.
        AgreedFriendRequestMessage message = new AgreedFriendRequestMessage(applyId,
                AccountManager.getInstance().getUserName() + "申请加你为好友", "1");
        SendMessageUtils.Companion.getInstance().sendFriendMessage(message, applyId,
                AccountManager.getInstance().getUserName() + "申请加你为好友");
    }

    /**
     * 清除聊天窗口的聊天记录
     */
    private void clearMessage() {
        // Targets the PRIVATE conversation type keyed by userId.
        SendMessageUtils.Companion.getInstance().clearMessage(Conversation.ConversationType.PRIVATE, userId);
    }
}
