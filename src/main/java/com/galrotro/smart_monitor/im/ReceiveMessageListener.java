/*
 * Receives every incoming RongIMClient message and routes it by content type. Text, image, voice
 * and location messages may raise a system notification while the app is in the background, then
 * go through sendEvent, which posts EventBus events and may play a tip sound. Custom message types
 * update local greenDAO tables, clear conversations, or start order handling. For an order push,
 * onDisposeAuthor calls get, which fetches order details over HTTP and shows a dialog on the main
 * thread. If the order is accepted, sendMessage builds and pushes a PetMessage, pushAndOpenChat
 * deletes its local copy and opens a chat screen. The context from the constructor is shared by
 * all these paths, and one MediaPlayer is created lazily and reused.
 */
package com.galrotro.smart_monitor.im;

import android.app.ActivityManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.bean.GroupEntity;
import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.bean.SystemMsgEntity;
import com.galrotro.smart_monitor.database.greenDao.db.PersonInfoDao;
import com.galrotro.smart_monitor.entity.Extras;
import com.galrotro.smart_monitor.event.AddFriendMsgEvent;
import com.galrotro.smart_monitor.event.CancelEvent;
import com.galrotro.smart_monitor.event.ChatDoctorEvent;
import com.galrotro.smart_monitor.event.DeleteFriendEvent;
import com.galrotro.smart_monitor.event.DoctorAuthentyEvent;
import com.galrotro.smart_monitor.event.InterrogationUserEvent;
import com.galrotro.smart_monitor.event.MessageEvent;
import com.galrotro.smart_monitor.event.MessageListEvent;
import com.galrotro.smart_monitor.event.MsgTipEvent;
import com.galrotro.smart_monitor.event.NotifyFriendEvent;
import com.galrotro.smart_monitor.event.NotifyGroupEvent;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.FriendManager;
import com.galrotro.smart_monitor.manager.GroupManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.dialog.OrderPromptListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.ProfileNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    private Context context;
    /**
     * Created on the first call to player() and reused for every later tip sound, so the same clip
     * restarts instead of a new player being built per message.
     */
    private MediaPlayer mPlayer;
    /**
     * Base address fixed in the constructor; get prepends it to the relative push URL carried by
     * an order message.
     */
    String postUrl;

    public ReceiveMessageListener(Context context) {
        this.context = context;
        // Chooses the debug or release base address once, so a later change to isLocal does not
        // affect a listener that already exists.
        postUrl=MyApp.getInstance().isLocal()?HttpUrl.DEBUG_IMAGE_URL:HttpUrl.RELEASE_IMAGE_URL;
    }


    /**
     * Always returns false after dispatching; the int argument is never read.
     */
    @Override
    public boolean onReceived(Message message, int i) {

        Log.e("!!!!!!!!!!!!!!!!!!!!!", "" + message.getContent());
        if (message.getContent() instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) message.getContent();

            // A notification is raised only when the app is not in the foreground and isTip allows
            // it, for example when the group is not muted. onDisposeText below runs in both cases,
            // so in-app events are posted whether or not a notification was shown.
            if (!isAppOnForeground()) {
                if (isTip(message)) {
                    getNotifyMsg(message, textMessage.getContent());
                }
            }
            onDisposeText(message);
        } else if (message.getContent() instanceof ImageMessage) {//图片消息
            // Same rule as for text, using a fixed label in place of the message body.
            if (!isAppOnForeground()) {
                if (isTip(message)) {
                    getNotifyMsg(message, "图片");
                }
            }
            onDisposeImage(message);
        } else if (message.getContent() instanceof VoiceMessage) {//语音消息
            // Same background-notification rule, labelled for voice.
            if (!isAppOnForeground()) {
                if (isTip(message)) {
                    getNotifyMsg(message, "语音");
                }
            }
            onDisposeVoice(message);
        } else if (message.getContent() instanceof LocationMessage) {//位置消息
            // Same background-notification rule, labelled for location.
            if (!isAppOnForeground()) {
                if (isTip(message)) {
                    getNotifyMsg(message, "位置");
                }
            }
            onDisposeLocation(message);
        } else if (message.getContent() instanceof CommandMessage) {//命令类型消息
            onDisposeInvitation(message);
        } else {
            if (message.getContent() instanceof ContactNotificationMessage) {//联系人相关类型消息,包括加好友请求、同意、拒绝、被加等情况
                //暂不处理

            } else if (message.getContent() instanceof ProfileNotificationMessage) {//资料相关类型消息
                //暂不处理
            } else if (message.getContent() instanceof CommandNotificationMessage) {

            } else if (message.getContent() instanceof InformationNotificationMessage) {

            } else if (message.getContent() instanceof AgreedFriendRequestMessage) {//好友请求
                // Custom friend message; its type field selects add, agree or delete handling.
                onDisposeAgreed(message);
            } else if (message.getContent() instanceof PetMessage) {//宠物消息
                // Custom pet message, forwarded whole to listeners.
                onDisposePet(message);
            } else if (message.getContent() instanceof AuthorMessage) {
                // Custom author message; handles order pushes, cancellations and other server
                // notices.
                onDisposeAuthor(message);
            }else if (message.getContent() instanceof GroupOperationMsg) {//群组操作
                // Custom group operation; removes the group locally.
                onDisposeGroup(message);
            }else if (message.getContent() instanceof AuthenticationMessage) {
                // Updates the signed-in user's stored type from a verification result. The row is
                // found by the userId kept in SharedPreferences. If the stored user_type is "1",
                // "4" or "3", the type becomes that same value when validated is non-empty and not
                // "3", and falls back to "2" otherwise. For example, user_type "4" with validated
                // "1" keeps "4", while validated "3" gives "2". A user_type of "2", or no stored
                // value, changes nothing.
                AuthenticationMessage authenticationMessage = (AuthenticationMessage) message.getContent();
                PersonInfoDao personInfoDao = DaoManager.getInstance().getDaoSession().getPersonInfoDao();
                PersonInfo personInfo = personInfoDao.queryBuilder()
                        .where(PersonInfoDao.Properties.UserId.eq(SPUtils.get(MyApp.getInstance(), "userId", "")))
                        .unique();
                if (personInfo != null) {
                    // The three checks compare the same preference against different values, so at
                    // most one of them updates the row.
                    if ("1".equals(SPUtils.get(context, "user_type","2").toString())) {
                        if (!TextUtils.isEmpty(authenticationMessage.getValidated())&&!authenticationMessage.getValidated().equals("3")) {
                            personInfo.setType("1");
                        } else {
                            personInfo.setType("2");
                        }
                        personInfoDao.update(personInfo);
                    }
                    if ("4".equals(SPUtils.get(context, "user_type","2").toString())) {
                        if (!TextUtils.isEmpty(authenticationMessage.getValidated())&&!authenticationMessage.getValidated().equals("3")) {
                            personInfo.setType("4");
                        } else {
                            personInfo.setType("2");
                        }
                        personInfoDao.update(personInfo);
                    }
                    if ("3".equals(SPUtils.get(context, "user_type","2").toString())) {
                        if (!TextUtils.isEmpty(authenticationMessage.getValidated())&&!authenticationMessage.getValidated().equals("3")) {
                            personInfo.setType("3");
                        } else {
                            personInfo.setType("2");
                        }
                        personInfoDao.update(personInfo);
                    }


                }
                // Posted even when no PersonInfo row was found, so listeners refresh in either
                // case.
                EventBus.getDefault().post(new DoctorAuthentyEvent());
            }
        }
        return false;
    }

    //文本
    public void onDisposeText(Message message) {
        sendEvent(message);
    }

    //图片
    public void onDisposeImage(Message message) {
        sendEvent(message);
    }

    //位置
    public void onDisposeLocation(Message message) {
        sendEvent(message);
    }

    //声音
    public void onDisposeVoice(Message message) {
        sendEvent(message);
    }


    //同意加好友
    public void onDisposeAgreed(Message message) {
        AgreedFriendRequestMessage agreedFriendRequestMessage = (AgreedFriendRequestMessage) message.getContent();
        // Type "1" stores a friend request, "2" saves the new friend and "3" removes one. Any
        // other value is ignored.
        if (agreedFriendRequestMessage.getType().equals("1")) {//添加

            addMsg(message);
        } else if (agreedFriendRequestMessage.getType().equals("2")) {//同意
            agreedMsg(message);
        } else if (agreedFriendRequestMessage.getType().equals("3")) {//删除
            deleteMsg(message);
        }
    }



    /**
     * Marks the message read before branching on authorType. "20" with a non-empty push URL
     * fetches order details via get. "30" posts a cancellation event. "40" forwards the content in
     * an InterrogationUserEvent. "100" is treated like a chat message with a notification label.
     * Any other value deletes the stored message, posts it, and may play the tip sound.
     */
    public void onDisposeAuthor(Message message) {
        AuthorMessage authorMessage = (AuthorMessage) message.getContent();
        Log.e("推送过来的值", "" + authorMessage.getPushUrl());
        Log.e("authorMessetAuthorType", "" + authorMessage.getAuthorType());
        LogUtils.e("消息id=="+message.getMessageId()+"状态getReceivedStatus=="+message.getReceivedStatus().isRead());
        LogUtils.e("消息message.getConversationType()=="+message.getConversationType());
        LogUtils.e("消息message.getTargetId()=="+message.getTargetId());

       // Changes only the in-memory status object; the next call writes it to the SDK store with
       // no callback, so a failure goes unnoticed.
       message.getReceivedStatus().setRead();  //ReceivedStatus  设置为已读
        RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), message.getReceivedStatus(), null);

        LogUtils.e("消息id=="+message.getMessageId()+"状态getReceivedStatus222222=="+message.getReceivedStatus().isRead());
        if (authorMessage.getAuthorType().equals("20")) {//接单推送

            if (!TextUtils.isEmpty(authorMessage.getPushUrl())) {
                get(authorMessage.getPushUrl());
            }

        } else if (authorMessage.getAuthorType().equals("30")) {//取消接单
            EventBus.getDefault().post(new CancelEvent("用户取消了订单"));
        } else if (authorMessage.getAuthorType().equals("40")) {
            EventBus.getDefault().post(new InterrogationUserEvent(authorMessage.getContent()));
        } else if (authorMessage.getAuthorType().equals("100")) {
            if (!isAppOnForeground()) {
                if (isTip(message)) {
                    getNotifyMsg(message, "帖子");
                }
            }
            sendEvent(message);
        } else {
          // The local copy is deleted, but the in-memory message is still posted in the
          // MessageEvent below.
          deleteMessage(new int[]{message.getMessageId()});

            Log.e("进到这里了", "进到这里了");
            EventBus.getDefault().post(new MessageEvent(message));
            // The sound plays only when the message is not for the open chat (isTips) and the
            // group is not muted (isTip).
            if (isTips(message))
                if (isTip(message)) {

                player();
            }
        }

    }

    public void onDisposePet(Message message) {
        // Pet messages only reach ChatDoctorEvent subscribers: no list refresh, red-dot event or
        // sound.
        EventBus.getDefault().post(new ChatDoctorEvent(message));
    }

    //添加好友?
    private void addMsg(Message message) {
        //保存消息
        AgreedFriendRequestMessage addFriendMsg = (AgreedFriendRequestMessage) message.getContent();
        // Stores the request text, sender id and extra as a system message. insertOrReplace
        // overwrites a row with the same key instead of failing.
        SystemMsgEntity systemMsgEntity = new SystemMsgEntity();
        systemMsgEntity.setContent(addFriendMsg.getMessage());
        systemMsgEntity.setTargetId(message.getTargetId());
        systemMsgEntity.setExtra(message.getExtra());
        DaoManager.getInstance().getDaoSession().getSystemMsgEntityDao().insertOrReplace(systemMsgEntity);
        EventBus.getDefault().post(new AddFriendMsgEvent());
        // The same red-dot tip value that sendEvent posts for chat messages.
        EventBus.getDefault().post(new MsgTipEvent(2));
    }

    //同意好友
    private void agreedMsg(Message message) {
        //保存好友
        AgreedFriendRequestMessage agreedFriendRequestMessage = (AgreedFriendRequestMessage) message.getContent();
        // The friend's data travels as JSON in the message body. Gson returns null for a null or
        // empty string, and the method then stops without saving anything.
        FriendEntity friendEntity = new Gson().fromJson(agreedFriendRequestMessage.getMessage(), FriendEntity.class);
        if (friendEntity == null) {
            return;
        }
        // The id comes from the message's friendId field, not from the JSON, and overrides any
        // value parsed there.
        friendEntity.setFriendId(agreedFriendRequestMessage.getFriendId());
        FriendManager.getInstance().saveFriend(friendEntity);
        //通知界面更新通讯录
        EventBus.getDefault().post(new NotifyFriendEvent());
    }

    //删除好友
    private void deleteMsg(Message message) {
        AgreedFriendRequestMessage agreedFriendRequestMessage = (AgreedFriendRequestMessage) message.getContent();
        // The body is parsed only to get the removed user's userId. When that user is not in the
        // local friend table, nothing else happens.
        PersonInfo personInfo = new Gson().fromJson(agreedFriendRequestMessage.getMessage(), PersonInfo.class);
        if (personInfo == null) {
            return;
        }
        // Deletes the friend row, then clears the history and removes the private conversation.
        // Both calls are asynchronous and their callbacks do nothing, so the three events below
        // are posted before the SDK has finished.
        FriendEntity friendEntity = FriendManager.getInstance().queryFriend(personInfo.getUserId());
        if (friendEntity == null) {
            return;
        }
        //删除好友
        DaoManager.getInstance().getDaoSession().getFriendEntityDao().delete(friendEntity);
        //清除历史消息
        clearMessage(Conversation.ConversationType.PRIVATE, friendEntity.getFriendId());
        //移除该会话
        removeMessage(Conversation.ConversationType.PRIVATE, friendEntity.getFriendId());
        //通知消息列表更新
        EventBus.getDefault().post(new MessageListEvent());
        //通知界面更新通讯录
        EventBus.getDefault().post(new NotifyFriendEvent());
        //通知更新好友
        EventBus.getDefault().post(new DeleteFriendEvent());
    }

    //清除消息
    private void clearMessage(Conversation.ConversationType conversationType, String targetId) {
        // Results are ignored, so a failed clear leaves the history in place without notice.
        MessageManager.getmIntance(context).clearMessages(conversationType, targetId, new MessageManager.ResultMsgCallBack() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    //移除会话
    private void removeMessage(Conversation.ConversationType conversationType, String targetId) {
        MessageManager.getmIntance(context).removeConversation(conversationType, targetId, new MessageManager.ResultMsgCallBack() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    //删除消息
    private void deleteMessage(int[] id) {
        // The outcome is only logged; callers continue either way.
        MessageManager.getmIntance(context).deleteMessages(id, new MessageManager.ResultMsgCallBack() {
            @Override
            public void onSuccess(Object integer) {
                Log.d("delete", "删除成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d("delete", "删除失败");
            }
        });
    }
    //群组操作处理
    public void onDisposeGroup(Message message) {
        // Any GroupOperationMsg for a group known locally deletes it, whatever operation it
        // carries. The content is only forwarded in the NotifyGroupEvent. A missing group id, or a
        // group with no local row, does nothing.
        GroupOperationMsg groupOperationMsg = (GroupOperationMsg) message.getContent();
        String groupId = groupOperationMsg.getGroupId();
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        GroupEntity groupEntity = GroupManager.getInstance().queryGroup(groupId);
        // Deletes the row, clears history, removes the conversation, then posts the events. The
        // SDK calls are asynchronous, so the events may arrive before they complete.
        if (groupEntity != null) {
            //删除群组
            DaoManager.getInstance().getDaoSession().getGroupEntityDao().delete(groupEntity);
            //清除历史消息
            clearMessage(Conversation.ConversationType.GROUP, groupEntity.getGroupId());
            //移除该会话
            removeMessage(Conversation.ConversationType.GROUP, groupEntity.getGroupId());
            //通知消息列表更新
            EventBus.getDefault().post(new MessageListEvent());
            //通知界面更新
            EventBus.getDefault().post(new NotifyGroupEvent(groupEntity.getGroupId(), null, groupOperationMsg.getContent()));
        }
    }



    /**
     * MessageEvent is always posted first so an open chat screen receives the message. When that
     * message belongs to the chat currently open and a diagnosis is in progress, the method stops
     * before the list refresh, red dot and sound. For example, with chat user "g1", message target
     * "g1" and isDiagnose true, only the MessageEvent is sent.
     */
    public void sendEvent(Message message) {
        EventBus.getDefault().post(new MessageEvent(message));
        String targetId = MyApp.getInstance().getChatUserId();
        if (!TextUtils.isEmpty(targetId)&&targetId.equals(message.getTargetId()) && MyApp.getInstance().isDiagnose()) {
            return;
        }
        EventBus.getDefault().post(new MessageListEvent());
        //通知首页小红点
        EventBus.getDefault().post(new MsgTipEvent(2));
        if (isTips(message)) {
            if (isTip(message)) {
                player();
            }
        }
    }

    /**
     * Returns false only when both the message target and the open chat id are non-empty and
     * equal. With an empty target, no open chat, or a different target ("g1" against "g2"), it
     * returns true and the sound may play.
     */
    public boolean isTips(Message message) {
        String targetId = MyApp.getInstance().getChatUserId();
        if (TextUtils.isEmpty(message.getTargetId())){
            return true;
        }
        if (TextUtils.isEmpty(targetId)){
            return true;
        }
        if (!targetId.equals(message.getTargetId())) {
            return true;
        }
        return false;
    }

    /**
     * Sound plays only when the isPlayVoice preference is true, and it defaults to true when never
     * set.
     */
    private void player() {
        if ((Boolean) SPUtils.get(context, "isPlayVoice", true)) {
            if (mPlayer == null) {
                mPlayer = MediaPlayer.create(context, R.raw.message_tips);
            }
            mPlayer.start();
        }
    }


    /**
     * 删除会话
     *
     * @param chatRoomId 群组chatRoomId
     */
    private void deleteConversation(String chatRoomId) {
        // Removes a group conversation and posts MessageListEvent only on success; errors are
        // ignored.
        MessageManager.getmIntance(context).removeConversation(Conversation.ConversationType.GROUP, chatRoomId, new MessageManager.ResultMsgCallBack() {
            @Override
            public void onSuccess(Object o) {
                EventBus.getDefault().post(new MessageListEvent());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 判断程序是否在前台运行
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        if (context == null)
            return false;
        // Counts the app as foreground only if a running process named exactly like the package
        // has IMPORTANCE_FOREGROUND. A null context or a null process list counts as background,
        // which lets the callers raise notifications.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Notification text is "sender:label". The sender is the name from the content's UserInfo, or
     * the target id when no UserInfo is attached, as in "u42:位置". The image address comes from
     * ImageManager, not from this class's postUrl.
     */
    private void getNotifyMsg(Message message, String content) {
        UserInfo userInfo = message.getContent().getUserInfo();
        if (userInfo == null) {
            sendNotify(message, message.getTargetId() + ":" + content, ImageManager.getInstance().getPostUrl());
        } else {
            sendNotify(message, userInfo.getName() + ":" + content, ImageManager.getInstance().getPostUrl());
        }
    }

    private void sendNotify(Message message, String content, String url) {
        // Building and showing the notification is left entirely to NotifyManager.
        NotifyManager.getmInstance(context).sendNotify(message, content, url);
    }

    /**
     * Non-group messages, and groups with no local row, always allow tips. A known group allows
     * them only when its newsFlag is exactly "2", so a null flag silences both notifications and
     * the tip sound.
     */
    private boolean isTip(Message message) {
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {//群组类型
            GroupEntity groupEntity = GroupManager.getInstance().queryGroup(message.getTargetId());
            if (groupEntity == null) {
                return true;
            }
            return groupEntity.getNewsFlag() != null && groupEntity.getNewsFlag().equals("2");
        } else {
            return true;
        }
    }


    /**
     * Builds a new OkHttpClient on each call. The request URL is postUrl followed by the relative
     * push URL.
     */
    private void get(String url) {
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(postUrl + url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.showShort(context, "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp worker thread. The body is read once, checked as JSON, and
                // mapped to Extras. The event and type fields then decide what happens. A
                // JSONException is only printed.
                if (response.isSuccessful()) {
                    final String string = response.body().string();
                    Log.e("读取后台服务器地址数据", "" + string.toString());
                    try {
                        final JSONObject jsonObject = new JSONObject(string);

                        // The JSONObject is also passed on to the dialog, so the dialog sees the
                        // full response alongside the parsed Extras.
                        final Extras extras = new Gson().fromJson(jsonObject.toString(), Extras.class);

                        Log.e("推送消息里面的id=====>>", "" + extras.getUserId());
                        Log.e("=======>>>param", "" + url);

                        final String event=extras.getEvent();
                        Log.e("====event======>>", "" + event);
                        final String type=extras.getType();
                        Log.e("====type======>>", "" + type);
                        // Dialogs must be shown on the main thread. The runnable built here is
                        // therefore posted to the main Looper and only runs there.
                        new Thread() {
                            @Override
                            public void run() {
                                //在主线程中弹出对话框
                                final Runnable runnable=new Runnable() {
                                    public void run() {
                                        Log.e("bm","runnable线程： " + Thread.currentThread().getId() + " name:" + Thread.currentThread().getName());
                                        //如果是event 6 和type 1
                                        if(event.equals("6")&&type.equals("1")){
                                            DialogUtils dialogUtils = new DialogUtils();

                                            dialogUtils.showDialog(context, extras.getUserId(), type.equals("1")?extras.getDoctorId():extras.getLawyerId(),  extras.getHeadImage()==null && StringUtils.isEmpty(extras.getHeadImage())?"":extras.getHeadImage(), extras.getNickName(),"",type,jsonObject, new OrderPromptListener() {
                                                @Override
                                                public void onComplete(JSONObject values) {
                                                    String id = values.optString("diagnoseHistId");
                                                    String chatroomid = values.optString("groupId");
                                                    String payFee = values.optString("payFee");

                                                    Log.e("请求成功MyReceiver", "请求成功diagnoseHistIdt=---->" + id.toString() + " chatRoomId======>>:" + chatroomid);

                                                    //发送 "你好！"文本信息
                                                    sendMessage(extras, "你好！", id, chatroomid,payFee);
                                                }
                                                @Override
                                                public void onFail(JSONObject values) {
                                                    // Listener callbacks may arrive off the main thread,
                                                    // so each toast is posted to the main Looper.
                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToastUtil.showShort(context, "已忽略此订单");
                                                        }
                                                    });

                                                }

                                                @Override
                                                public void onStr(String str) {
                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToastUtil.showShort(context, str.toString());
                                                        }
                                                    });
                                                }
                                            });
                                        }else if(event.equals("6")&&type.equals("2")){
                                            //法律事务
                                            DialogUtils dialogUtils = new DialogUtils();
                                            // Event "6" with type "2" shows the same dialog with
                                            // the lawyer id, name and tag name. Its onStr shows a
                                            // fixed cancellation text and ignores the string it
                                            // receives.
                                            dialogUtils.showDialog(context, extras.getUserId(), extras.getLawyerId(),  extras.getHeadImage()==null&& StringUtils.isEmpty(extras.getHeadImage())?"":extras.getHeadImage(), extras.getName(),extras.getTagName(),type,jsonObject ,new OrderPromptListener() {
                                                @Override
                                                public void onComplete(JSONObject values) {
                                                    String id = values.optString("diagnoseHistId");
                                                    String chatroomid = values.optString("groupId");
                                                    String payFee = values.optString("payFee");
                                                    Log.e("请求成功MyReceiver", "请求成功diagnoseHistIdt=---->" + id.toString() + " chatRoomId======>>:" + chatroomid);

                                                    //发送 "你好！"文本信息
                                                    sendMessage(extras, "你好！", id, chatroomid,payFee);

                                                }

                                                @Override
                                                public void onFail(JSONObject values) {
                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToastUtil.showShort(context, "已忽略此订单");
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onStr(String str) {
                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToastUtil.showShort(context, "用户取消了订单");
                                                        }
                                                    });

                                                }
                                            });
                                        }
                                        //如果是event 7 和type 1
                                        if(event.equals("7")&&type.equals("1")){
                                            EventBus.getDefault().post(new InterrogationUserEvent(1));
                                        }
                                        //如果是event 7 和type法律
                                        if(event.equals("7")&&type.equals("2")){
                                            //法律事务
                                            EventBus.getDefault().post(new InterrogationUserEvent(2));
                                        }
                                        Log.e("bm","执行完耗时操作了~");
                                    }
                                };
                                new Handler(Looper.getMainLooper()).post(runnable);
                            }
                        }.start();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // An unsuccessful response is closed with no toast or event, so the order
                    // prompt never appears.
                    response.close();
                }

            }
        });


    }

    /**
     * Wraps the greeting, order id, group id and fee in a PetMessage, addresses it to the group,
     * and hands it to pushAndOpenChat.
     */
    private void sendMessage(Extras extras, String str, String id, String chatroomid, String payFee) {
        Log.e("-------------------->>",""+extras.getType());
        PetMessage petMessage = PetMessage.obtain(extras,str,id,chatroomid,payFee);

        Message message = buildMessage(chatroomid);


        message.setContent(petMessage);
        pushAndOpenChat(message,extras,id,chatroomid,payFee);
    }


    /**
     * Builds an outgoing group message from the signed-in account, marked as sending, with the
     * send time taken from DataUtils.
     */
    private Message buildMessage(String chatRoomId) {
        Message message = new Message();
        message.setConversationType(Conversation.ConversationType.GROUP);
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(AccountManager.getInstance().getUserId());
        message.setTargetId(chatRoomId);
        message.setSentTime(DataUtils.getDate());
        return message;
    }

    //删除消息

    private void deleteMessage(int[] id, final String type, final Message message) {
        MessageManager.getmIntance(context).deleteMessages(id, new MessageManager.ResultMsgCallBack() {
            @Override
            public void onSuccess(Object integer) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * The third argument carries the diagnoseHistId that sendMessage passes in. Once the push
     * succeeds, the pushed message's local copy is deleted by id. The chat screen then opens: the
     * pet chat for extras type "1", the lawyer chat otherwise. Push errors are ignored, so no
     * screen opens.
     */
    private void pushAndOpenChat(final Message message,final Extras extras,final String type,final String chatRoomId,final String payFee) {
        MessageManager.getmIntance(context).pushMessage(message, new MessageManager.PullMsgCallBack() {

            @Override
            public void onSuccess(Integer integer) {
                String picUrl="";
                Log.e("=====医生发送给用户Id======>>",""+extras.getUserId());
                Log.e("=====diagnoseHistId=>>",""+type);
                Log.e("=====chatRoomId======>>",""+chatRoomId);
                PetMessage petMessage = (PetMessage) message.getContent();

                Log.e("getLawDoctorType====>>",""+petMessage.getLawDoctorType());
                Log.e("getNickName====>>",""+petMessage.getNickName());
                deleteMessage(new int[]{integer}, type,message);
                // The avatar Uri uses headImage when it is non-empty and an empty string
                // otherwise. The in-memory message is still passed on after its stored copy is
                // deleted.
                if(extras.getType().equals("1")) {//动物
                    //进入页面
                    UILuancher.startChatActivity(context, 1, new UserInfo(extras.getUserId(), extras.getNickName(), Uri.parse(!StringUtils.isEmpty(extras.getHeadImage()) ? extras.getHeadImage() : picUrl)), 103, type, 900000, payFee, extras.getPetId(), message, chatRoomId, extras.getType(),0);

                }else {//法律
                    UILuancher.startChatLaywerActivity(context, 1, new UserInfo(extras.getUserId(), extras.getNickName(), Uri.parse(!StringUtils.isEmpty(extras.getHeadImage()) ? extras.getHeadImage() : picUrl)), 103, type, 900000, payFee, extras.getPetId(), message, chatRoomId, extras.getType(),0);

                }
            }

            @Override
            public void onError(Integer i, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    public void onDisposeInvitation(Message message) {
    }
}
