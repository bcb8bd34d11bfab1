/*
 * Turns a list of chat conversations into display rows for a message list on a background thread,
 * then deals with the conversations it could not render. doInBackground builds one row per
 * private, group or system conversation from locally stored friend, stranger and group records,
 * and conversations lacking a needed record are collected in asyncConversations instead of
 * producing a row. onPostExecute hands the finished rows to the Listener and only then starts
 * AsyncQuery, which walks that collected list: private ones are removed, group ones are fetched
 * from the server and then either stored and reported through onAsyncDate or removed.
 */
package com.galrotro.smart_monitor.util.chat;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.bean.GroupEntity;
import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.bean.StrangerEntity;
import com.galrotro.smart_monitor.entity.GroupInfoEntity;
import com.galrotro.smart_monitor.event.MsgTipEvent;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.im.AuthorMessage;
import com.galrotro.smart_monitor.im.MessageManager;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.FriendManager;
import com.galrotro.smart_monitor.manager.GroupManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.manager.StrangerManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * messages load from database
 */
public class MessageLoadTask extends AsyncTask<Void, Void, List<MessageListItem.Item>> {

    /**
     * Used for string resources, shared-preference reads, and as the context handed to every row
     * and to the HTTP and message managers.
     */
    private final Context mContext;

    /**
     * Receives the initial row list and later single rows; when null, onPostExecute reports
     * nothing and the follow-up AsyncQuery is never started.
     */
    private final Listener mListener;

    /**
     * Input list, read once per load; a null list yields an empty row list rather than an error.
     */
    private List<Conversation> conversations;

    /**
     * Each row takes the listener value held at the moment it is built in doInBackground, so these
     * setters must be called before the task runs to reach the rows.
     */
    private MessageListItem.GroupChatItemListener mGroupChatItemListener;

    private MessageListItem.PrivateChatItemListener mPrivateChatItemListener;

    private MessageListItem.SystemItemListener mSystemItemListener;

    /**
     * Manager singletons are fetched once in the constructor and shared by all builders and
     * lookups.
     */
    private ImageManager mImageManager;

    private FriendManager mFriendManager;

    private StrangerManager mStrangerManager;

    private GroupManager mGroupManager;

    /**
     * Conversations that produced no row because a record was missing; written by the builders
     * during doInBackground and read by AsyncQuery only after onPostExecute, so the two never run
     * over it at once.
     */
    private List<Conversation> asyncConversations;

    /**
     * Callback contract: onLoadDone fires once with the synchronously built rows, and onAsyncDate
     * may fire later, once per conversation resolved from the server.
     */
    public interface Listener {

        public void onLoadDone(List<MessageListItem.Item> messageItems);

        public void onAsyncDate(MessageListItem.Item messageItem);
    }

    public MessageLoadTask(Context context, List<Conversation> conversations,
                           final Listener listener) {
        mContext = context;
        mListener = listener;
        this.conversations = conversations;
        mImageManager = ImageManager.getInstance();
        mFriendManager = FriendManager.getInstance();
        mGroupManager = GroupManager.getInstance();
        mStrangerManager = StrangerManager.getInstance();


        // Created empty here so the builders can append without a null check; loadMessageItem
        // clears it at the start of each load.
        asyncConversations = new ArrayList<>();

    }

    public void setGroupChatItemListener(
            MessageListItem.GroupChatItemListener listener) {
        mGroupChatItemListener = listener;
    }

    public void setPrivateChatItemListener(
            MessageListItem.PrivateChatItemListener listener) {
        mPrivateChatItemListener = listener;
    }

    public void setmSystemItemListener(MessageListItem.SystemItemListener mSystemItemListener) {
        this.mSystemItemListener = mSystemItemListener;
    }

    /**
     * Runs on AsyncTask's shared thread pool instead of the default serial executor, so this load
     * can overlap other tasks; returns the task itself so the call can be chained after
     * construction.
     */
    public MessageLoadTask executeInThreadPool() {
        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[] {null});
        return this;
    }

    /**
     * Runs on the main thread after doInBackground, so asyncConversations is complete by the time
     * AsyncQuery reads it.
     */
    @Override
    protected void onPostExecute(List<MessageListItem.Item> messageItems) {
        if (mListener != null) {
            mListener.onLoadDone(messageItems);
            //对异步查询到的数据进行基础显示并更新
            AsyncQuery asyncQuery = new AsyncQuery();
            // Started with plain execute, so AsyncQuery uses AsyncTask's default executor rather
            // than the thread pool used by executeInThreadPool.
            asyncQuery.execute();
        }
    }

    @Override
    protected List<MessageListItem.Item> doInBackground(Void... params) {
        // A fresh list per run; loadMessageItem fills it in the order of the input conversations.
        List<MessageListItem.Item> items = new ArrayList<MessageListItem.Item>();
        loadMessageItem(items);
        return items;
    }

    private void loadMessageItem(List<MessageListItem.Item> items) {

        // Leaves the result list empty; asyncConversations is also left as it was, since the clear
        // below is skipped.
        if (conversations == null) {
            return;
        }
        LogUtils.e("onSuccess2222=conversations=" + conversations.size());
        // Clearing before the loop keeps conversations queued by an earlier run of this object
        // from being processed again.
        asyncConversations.clear();
        for (int i = 0; i < conversations.size(); i++) {
            MessageListItem.Item item = buildItem(conversations.get(i));
            LogUtils.e("onSuccess2222=item=" + item);
            // A null row means the conversation was queued for async handling or has a type the
            // builders do not cover; either way it is left out of the list.
            if (item != null) {
                items.add(item);
            }
        }
    }

    /**
     * Dispatches on conversation type; any type other than private, group or system returns null
     * without being queued, so such conversations are neither shown nor handled by AsyncQuery.
     */
    private MessageListItem.Item buildItem(Conversation conversation) {

        MessageListItem.Item item = null;

        switch (conversation.getConversationType()) {
            case PRIVATE:
                item = buildPrivate(conversation);
                LogUtils.e("onSuccess666=item=" + item);
                break;
            case GROUP:
                item = buildGroup(conversation);
                LogUtils.e("onSuccess9999=item=" + item);
                break;
            case SYSTEM:
                item = buildSystem(conversation);
                LogUtils.e("onSuccess000000=item=" + item);
                break;
            default:
                break;
        }

        return item;
    }

    /**
     * Builds a group row only when the group is already stored locally; otherwise the conversation
     * is queued so AsyncQuery can fetch the group from the server. The row time is the received
     * time with no sent-time fallback.
     */
    private MessageListItem.Item buildGroup(Conversation conversation) {
        MessageListItem.GroupChatItem item = new MessageListItem.GroupChatItem(
                mContext, mImageManager, mGroupChatItemListener);

        GroupEntity entity = queryGroup(conversation.getTargetId());
        if (entity == null) {
            asyncConversations.add(conversation);
            return null;
        }

        item.setTitle(getTitle(conversation.getTargetId(), entity));
        item.setAvatarUrl(getHeadUrl(entity));
        item.setStringId(conversation.getTargetId());
        item.setSubTitle(getLastMessageContent(conversation
                .getLatestMessage()));
        item.setCurrentTime(conversation.getReceivedTime());
        item.setNewMsgCount(conversation.getUnreadMessageCount());

        item.setCreateUser(entity == null ? null : entity.getCreateUser());

        return item;
    }

    /**
     * Same row as the lookup variant, but from a group entity already in hand; queryGroupInfo
     * calls it after storing a freshly fetched group.
     */
    private MessageListItem.Item buildGroup(Conversation conversation, GroupEntity entity) {
        MessageListItem.GroupChatItem item = new MessageListItem.GroupChatItem(
                mContext, mImageManager, mGroupChatItemListener);

        item.setTitle(getTitle(conversation.getTargetId(), entity));
        item.setAvatarUrl(getHeadUrl(entity));
        item.setStringId(conversation.getTargetId());
        item.setSubTitle(getLastMessageContent(conversation
                .getLatestMessage()));
        item.setCurrentTime(conversation.getReceivedTime());
        item.setNewMsgCount(conversation.getUnreadMessageCount());

        item.setCreateUser(entity == null ? null : entity.getCreateUser());

        return item;
    }


    /**
     * Builds a private-chat row. The contact is looked up in the friend table and then in the
     * stranger table. With no record and no latest message, the conversation is queued, and
     * AsyncQuery later removes it. With no record but a latest message, a StrangerEntity is stored
     * from the message's sender info so later loads find it, and the row is rebuilt from it. If
     * nothing is stored, the row is built below from the null entity, so its title is the target
     * id, its avatar is null and its online status is 0.
     */
    private MessageListItem.Item buildPrivate(Conversation conversation) {
        MessageListItem.PrivateChatItem item = new MessageListItem.PrivateChatItem(
                mContext, mImageManager, mPrivateChatItemListener);

        FriendEntity entity = queryFriend(conversation.getTargetId());
        LogUtils.e("onSuccess777=conversation.getTargetId()=" + conversation.getTargetId());
        LogUtils.e("onSuccess777=entity=" + entity);

        // Both values come from shared preferences with an empty-string default. The second is
        // compared to the target id as a whole string, so it matches exactly one id.
        String flag = (String) SPUtils.get(mContext, "customerService", "");
        String customerServiceList = (String) SPUtils.get(mContext, "customerServiceList", "");
        
        //朋友关系对象为空 
        if (entity == null) {

            // Only reached when neither a friend nor a stranger record exists for the target.
            MessageContent content = conversation.getLatestMessage();
            LogUtils.e("onSuccess888=latestMessage=" + content);
            // With no record and no message to take sender details from, there is nothing to build
            // a title from, so the conversation is deferred.
            if (content == null) { //聊天纪录为空，等待异步缓存数据
                asyncConversations.add(conversation);
                return null;
            } else {
                //得到陌生人对象，添加到渲染数据中
                if ("1".equals(flag)) {
                    // With flag "1", every target except the stored customer-service id is saved
                    // with the sender's own name and portrait, when someone else sent the message.
                    if (!customerServiceList.equals(conversation.getTargetId())) {
                        UserInfo userInfo = content.getUserInfo();
                        if (userInfo != null && !userInfo.getUserId().equals(AccountManager.getInstance().getUserId())) {
                            StrangerEntity strangerEntity = new StrangerEntity();
                            LogUtils.e("onSuccess888=getUserId=" + userInfo.getUserId());
                            LogUtils.e("onSuccess888=getName=" + userInfo.getName());
                            LogUtils.e("onSuccess888=getTargetId=" + conversation.getTargetId());
                            LogUtils.e("onSuccess888=getPortraitUri=" + userInfo.getPortraitUri());
                            strangerEntity.setNickName(userInfo.getName());
                            strangerEntity.setFriendId(conversation.getTargetId());
                            strangerEntity.setHeadImage(userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString());
                            DaoManager.getInstance().getDaoSession().getStrangerEntityDao().insertOrReplace(strangerEntity);
                            // The recursive call finds the record just stored through the stranger
                            // fallback in queryFriend, so the entity is non-null on that pass and
                            // the recursion goes only one level deep.
                            return buildPrivate(conversation);

                        }
                    }
                } else {
                    // When the flag is not "1", the customer-service target is saved with a fixed
                    // nickname and a head image built from the debug or release image base, chosen
                    // by isLocal, plus the customer-service path, whatever the sender info says.
                    if (customerServiceList.equals(conversation.getTargetId())) {

                        UserInfo userInfo = content.getUserInfo();
                        if (userInfo != null) {
                            StrangerEntity strangerEntity = new StrangerEntity();
                            LogUtils.e("onSuccess888=getName=" + userInfo.getName());
                            LogUtils.e("onSuccess888=getTargetId=" + conversation.getTargetId());
                            LogUtils.e("onSuccess888=getPortraitUri=" + userInfo.getPortraitUri());
                            strangerEntity.setNickName("示例客服");
                            strangerEntity.setFriendId(conversation.getTargetId());
                            strangerEntity.setHeadImage((MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL) + HttpUrl.KF_HEADURL);
                            DaoManager.getInstance().getDaoSession().getStrangerEntityDao().insertOrReplace(strangerEntity);
                            return buildPrivate(conversation);
                        }
                    } else {
                        // Every other target is saved from the sender info only when the sender is
                        // not the current user and has a non-empty name; for example, an empty
                        // name stores nothing and the row falls through to the null-entity build
                        // below.
                        if (content.getUserInfo() != null && !content.getUserInfo().getUserId().equals(AccountManager.getInstance().getUserId())) {
                            String name = content.getUserInfo().getName();
                            Uri portraitUri = content.getUserInfo().getPortraitUri();

                            LogUtils.e("onSuccess9999=latestMessage=" + content.getUserInfo().getName());
                            LogUtils.e("onSuccess9999=latestMessage=" + content.getUserInfo().getPortraitUri());

                            StrangerEntity strangerEntity = new StrangerEntity();

                            if (portraitUri != null) {
                                String headImage = portraitUri.toString();
                                // An empty portrait string leaves the head image unset rather than
                                // storing an empty value.
                                if (!TextUtils.isEmpty(headImage)) {
                                    strangerEntity.setHeadImage(headImage);
                                }
                            }

                            if (!TextUtils.isEmpty(name)) {
                                strangerEntity.setNickName(name);
                                strangerEntity.setFriendId(conversation.getTargetId());
                                DaoManager.getInstance().getDaoSession().getStrangerEntityDao().insertOrReplace(strangerEntity);
                                return buildPrivate(conversation);
                            }
                        }

                    }

                }

            }
        }

        LogUtils.e("onSuccess777=getTitle=" + getTitle(conversation.getTargetId(), entity));
        LogUtils.e("onSuccess777=getTargetId=" + conversation.getTargetId());
        LogUtils.e("onSuccess777=getObjectName=" + conversation.getObjectName());
        LogUtils.e("onSuccess777=getSenderUserName=" + conversation.getSenderUserName());
        LogUtils.e("onSuccess777=getPortraitUrl=" + getHeadUrl(entity));
        LogUtils.e("onSuccess777=getConversationTitle=" + conversation.getConversationTitle());
        LogUtils.e("onSuccess777=getLastMessageContent=" + getLastMessageContent(conversation
                .getLatestMessage()));
        LogUtils.e("onSuccess777=setCurrentTime=" + ((conversation.getReceivedTime() == 0) ? conversation.getSentTime()
                : conversation.getReceivedTime()));
        LogUtils.e("onSuccess777=getUnreadMessageCount=" + conversation.getUnreadMessageCount());
        LogUtils.e("onSuccess777=在线状态 getStringId==" + conversation.getTargetId());
        LogUtils.e("onSuccess777=在线状态 getOnlineStatus==" + getOnlineStatus(entity));


        // When entity is still null here, the title falls back to the target id and the avatar to
        // null.
        item.setTitle(getTitle(conversation.getTargetId(), entity));
        item.setAvatarUrl(getHeadUrl(entity));
        item.setStringId(conversation.getTargetId());
        item.setSubTitle(getLastMessageContent(conversation
                .getLatestMessage()));
        // Falls back to the sent time when no received time is set; for example, received time 0
        // and sent time 1700 give 1700. The group and system builders have no such fallback.
        item.setCurrentTime((conversation.getReceivedTime() == 0) ? conversation.getSentTime()
                : conversation.getReceivedTime());
        item.setNewMsgCount(conversation.getUnreadMessageCount());

        // Either flag value "1" or a target equal to the stored customer-service id forces status
        // 1; otherwise the status comes from the entity, which is 0 when none was found.
        if ("1".equals(flag) || customerServiceList.equals(conversation.getTargetId())) {
            item.setOnlineStatus(1);//机器人客服在线
        } else {
            item.setOnlineStatus(getOnlineStatus(entity));
        }

        return item;
    }

    /**
     * A system row needs a stranger record for its title and avatar; without one it is queued, but
     * AsyncQuery has no system case, so such conversations get no later row.
     */
    private MessageListItem.Item buildSystem(Conversation conversation) {

        MessageListItem.SystemItem item = new MessageListItem.SystemItem(
                mContext, mSystemItemListener);
        StrangerEntity entity = queryStranger(conversation.getTargetId());

        if (entity == null) {
            asyncConversations.add(conversation);
            return null;
        }

        item.setTitle(getTitle(conversation.getTargetId(), entity));
        item.setAvatarUrl(getHeadUrl(entity));
        item.setStringId(conversation.getTargetId());
        item.setSubTitle(getLastMessageContent(conversation
                .getLatestMessage()));
        item.setCurrentTime(conversation.getReceivedTime());
        item.setNewMsgCount(conversation.getUnreadMessageCount());
        return item;
    }

    /**
     * Used by the friend-info callback with an entity already in hand; unlike the lookup variant
     * it sets no online status and uses only the received time.
     */
    private MessageListItem.Item buildPrivate(Conversation conversation, FriendEntity entity) {

        MessageListItem.PrivateChatItem item = new MessageListItem.PrivateChatItem(
                mContext, mImageManager, mPrivateChatItemListener);

        item.setTitle(getTitle(conversation.getTargetId(), entity));
        item.setAvatarUrl(getHeadUrl(entity));
        item.setStringId(conversation.getTargetId());
        item.setSubTitle(getLastMessageContent(conversation
                .getLatestMessage()));
        item.setCurrentTime(conversation.getReceivedTime());
        item.setNewMsgCount(conversation.getUnreadMessageCount());

        return item;
    }

    /**
     * Builds a system row from a known stranger record without doing the lookup.
     */
    private MessageListItem.Item buildSystem(Conversation conversation, StrangerEntity entity) {

        MessageListItem.SystemItem item = new MessageListItem.SystemItem(
                mContext, mSystemItemListener);

        item.setTitle(getTitle(conversation.getTargetId(), entity));
        item.setAvatarUrl(getHeadUrl(entity));
        item.setStringId(conversation.getTargetId());
        item.setSubTitle(getLastMessageContent(conversation
                .getLatestMessage()));
        item.setCurrentTime(conversation.getReceivedTime());
        item.setNewMsgCount(conversation.getUnreadMessageCount());

        return item;
    }

    /**
     * A non-empty backup name wins over the nickname; for example, bakName "" and nickName "Ann"
     * give "Ann", while bakName "Boss" gives "Boss". With no entity the raw id is shown.
     */
    private String getTitle(String id, FriendEntity entity) {
        if (entity == null) {
            return id;
        } else {
            return TextUtils.isEmpty(entity.getBakName()) ? entity.getNickName() : entity.getBakName();
        }
    }

    private String getTitle(String id, StrangerEntity entity) {
        if (entity == null) {
            return id;
        } else {
            return TextUtils.isEmpty(entity.getBakName()) ? entity.getNickName() : entity.getBakName();
        }
    }

    private String getHeadUrl(FriendEntity entity) {
        if (entity == null) {
            return null;
        } else {
            return entity.getHeadImage();
        }
    }

    /**
     * 0 stands for the missing-record case; otherwise the stored status is returned unchanged.
     */
    private int getOnlineStatus(FriendEntity entity) {
        if (entity == null) {
            return 0;
        } else {
            return entity.getOnlineStatus();
        }
    }

    private String getHeadUrl(StrangerEntity entity) {
        if (entity == null) {
            return null;
        } else {
            return entity.getHeadImage();
        }
    }

    /**
     * Groups have no backup name, so the stored group name is the title whenever a record exists.
     */
    private String getTitle(String id, GroupEntity entity) {
        if (entity == null) {
            return id;
        } else {
            return entity.getGroupName();
        }
    }

    private String getHeadUrl(GroupEntity entity) {
        if (entity == null) {
            return null;
        } else {
            return entity.getHeadImage();
        }
    }

    /**
     * Checks the friend table first and falls back to the stranger table, so callers get one
     * FriendEntity type for both kinds of contact and null only when neither table has the id.
     */
    private FriendEntity queryFriend(String friendId) {
        FriendEntity friendEntity = mFriendManager.queryFriend(friendId); //从数据库中查询 没有数据返回null
        LogUtils.e("queryFriend==entity===" + friendEntity);
        if (friendEntity == null) {
            StrangerEntity strangerEntity = queryStranger(friendId);
            LogUtils.e("queryFriend==strangerEntity===" + strangerEntity);
            if (strangerEntity == null) {
                return null;
            } else {
                friendEntity = new FriendEntity(strangerEntity);
                // Records converted from strangers are marked online with status 1, as they carry
                // no status of their own.
                friendEntity.setOnlineStatus(1);
            }
        }
        return friendEntity;
    }

    private StrangerEntity queryStranger(String friendId) {
        StrangerEntity strangerEntity = mStrangerManager.queryFriend(friendId);
        if (strangerEntity == null) {
            return null;
        }
        return strangerEntity;
    }

    private GroupEntity queryGroup(String groupId) {
        GroupEntity groupEntity = mGroupManager.queryGroup(groupId);
        if (groupEntity == null) {
            return null;
        }
        return groupEntity;
    }

    /**
     * Maps the latest message to preview text: image, voice and location messages get fixed
     * resource strings, text messages their content, and unrecognised types a generic string.
     */
    private String getLastMessageContent(MessageContent data) {
        if (data == null)
            return "";
        String result = "";
        if (data instanceof ImageMessage) {
            result = mContext.getResources().getString(R.string.select_image);
        } else if (data instanceof VoiceMessage) {
            result = mContext.getResources().getString(R.string.voice_text);
        } else if (data instanceof TextMessage) {
            result = ((TextMessage) data).getContent();
        } else if (data instanceof LocationMessage) {
            result = mContext.getResources().getString(R.string.location_text);
        } else if (data instanceof AuthorMessage) {
            String authorType = ((AuthorMessage) data).getAuthorType();
            // Only an AuthorMessage with type "100" shows its content; any other author type
            // leaves the preview empty, as does a null message.
            if ("100".equals(authorType)) {
                result = ((AuthorMessage) data).getAuthorContent();
            }
        } else {
            result = mContext.getResources().getString(R.string.not_know);
        }

        return result;
    }

    /**
     * Fetches a contact's info from the server. If the contact is not already a friend locally,
     * the response is stored as a friend and a row is sent to onAsyncDate; if a local friend now
     * exists, that record is used; otherwise, or on request failure, the conversation is removed.
     */
    private void loadPersonInfo(final Conversation conversation) {

        String request = "friendInfo";
        String part = JsonUtils.parseUserInfo(request, conversation.getTargetId());
        CallHttpManager.getInstance(mContext).postData(mContext, request,
                part, new RequestListener() {
                    @Override
                    public void onComplete(JSONObject message) {
                        Gson gson = new Gson();
                        FriendEntity friendEntity = gson.fromJson(message.toString(), FriendEntity.class);
                        FriendEntity queryFriend = FriendManager.getInstance().queryFriend(conversation.getTargetId());
                        // The local check is made again inside the callback, so a friend stored
                        // after the request went out is used rather than overwritten.
                        if (friendEntity != null && queryFriend == null) {
                            friendEntity.setFriendId(conversation.getTargetId());
                            DaoManager.getInstance().getDaoSession().getFriendEntityDao().insertOrReplace(friendEntity);
                            //更新渲染数据列表
                            mListener.onAsyncDate(buildPrivate(conversation, friendEntity));
                        } else if (queryFriend != null) {
                            mListener.onAsyncDate(buildPrivate(conversation, queryFriend));
                        } else {
                            deleteConversation(conversation);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        deleteConversation(conversation);
                    }
                });

    }

    /**
     * Removes the conversation through the message manager; both result callbacks are empty, so
     * neither success nor failure is passed on to the listener.
     */
    private void deleteConversation(Conversation conversation) {
        //查询的时候 删除没查到的会话
        LogUtils.e("onSuccess777=deleteConversation=11111111111");

        MessageManager.getmIntance(mContext).removeConversation(conversation.getConversationType(), conversation.getTargetId(), new MessageManager.ResultMsgCallBack() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Fetches a group's info and member list from the server. The group is stored and sent as a
     * row to onAsyncDate only when the current user is among the members; an empty list, a null
     * response or a failed request removes the conversation instead.
     */
    private void queryGroupInfo(final Conversation conversation) {
        String request = "listGroupInfo";
        String groupList = JsonUtils.parseGroupList(request, conversation.getTargetId());
        CallHttpManager.getInstance(mContext).postData(mContext, request,
                groupList, new RequestListener() {
                    @Override
                    public void onComplete(JSONObject message) {
                        String result = message.toString();
                        Gson gson = new Gson();
                        GroupInfoEntity groupInfo = gson.fromJson(result, GroupInfoEntity.class);
                        if (groupInfo != null) {
                            List<PersonInfo> groupMemberList = groupInfo.getGroupMemberList();
                            if (groupMemberList != null && groupMemberList.size() > 0) {
                                String userId = AccountManager.getInstance().getUserId();
                                // With an empty current user id neither branch runs, so the
                                // conversation is neither shown nor removed.
                                if (!TextUtils.isEmpty(userId)) {
                                    boolean exit = isExit(groupMemberList);
                                    if (exit) {
                                        GroupEntity groupEntity = new GroupEntity(groupInfo);
                                        DaoManager.getInstance().getDaoSession().getGroupEntityDao().insertOrReplace(groupEntity);

                                        mListener.onAsyncDate(buildGroup(conversation, groupEntity));
                                    } else {
                                        deleteConversation(conversation);
                                    }
                                }
                            } else {
                                deleteConversation(conversation);
                            }
                        } else {
                            deleteConversation(conversation);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        deleteConversation(conversation);
                    }
                });

    }

    /**
     * Stops at the first member whose id the account manager recognises as the current user; an
     * empty list returns false.
     */
    private boolean isExit(List<PersonInfo> groupMemberList) {
        boolean exit = false;
        for (int i = 0; i < groupMemberList.size(); i++) {
            String userId = groupMemberList.get(i).getUserId();
            if (AccountManager.getInstance().isMyUserId(userId)) {
                exit = true;
                return exit;
            }
        }
        return exit;
    }

    /**
     * 对异步查询数据进行基础显示并更新
     */
    private class AsyncQuery extends AsyncTask<Void, Void, Void> {

        /**
         * Runs after the initial rows are delivered and handles each queued conversation by type;
         * system conversations fall into the default case and are left untouched.
         */
        @Override
        protected Void doInBackground(Void... params) {
            for (int i = 0; i < asyncConversations.size(); i++) {  //依次查询会话列表中没有关系对象缓存的会话列表数据

                final Conversation conversation = asyncConversations.get(i);

                switch (conversation.getConversationType()) {
                    case PRIVATE:
                        LogUtils.e("onSuccess777=deleteConversation=22222222");

                        // Unread status is cleared before removal, then the event is posted so
                        // listeners can refresh the unread tip.
                        MessageManager.getmIntance(mContext).clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, conversation.getTargetId());

                        deleteConversation(conversation);
                        EventBus.getDefault().post(new MsgTipEvent(1));

                        break;
                    case GROUP://1）查询群的信息 ；2）匹配是否存在群成员；3）存在 加进列表显示；4）否则删除这条删除消息的接口

                        // Only starts the request; the group row or the removal happens later in
                        // the request's callback.
                        queryGroupInfo(conversation);

                        break;

                    default:
                        break;
                }

            }

            return null;
        }

    }


}
