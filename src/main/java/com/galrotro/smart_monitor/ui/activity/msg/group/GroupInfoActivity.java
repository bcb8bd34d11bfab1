/*
 * Shows and edits a group chat's details. initData loads the group from local storage using the
 * "groupId" extra. queryGroupInfo then fetches fresh data from "listGroupInfo", writes it back to
 * the greenDAO group table, and binds the name, the owner-dependent button text and the
 * notification flag. Member removals and additions in the grid, the name field and the flag toggle
 * change only local state until the title's right-hand button posts everything through
 * "saveGroupInfo". Leaving or dissolving uses "exitGroupChat", while clearing or deleting the
 * conversation goes through RongIM. Nearly every action reads groupEntity, which stays null when
 * no stored group matches the extra.
 */
package com.galrotro.smart_monitor.ui.activity.msg.group;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrotro.smart_monitor.AppManager;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.bean.GroupEntity;
import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.database.greenDao.db.GroupEntityDao;
import com.galrotro.smart_monitor.entity.GroupInfoEntity;
import com.galrotro.smart_monitor.entity.UploadGroupEntity;
import com.galrotro.smart_monitor.event.AddGroupEvent;
import com.galrotro.smart_monitor.event.MessageListEvent;
import com.galrotro.smart_monitor.event.NotifyGroupEvent;
import com.galrotro.smart_monitor.event.NotifyMsgEvent;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.GroupManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.msg.chat.ChatActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.widget.CustomGridView;
import com.galrotro.smart_monitor.ui.widget.RoundAngleImageView;
import com.galrotro.smart_monitor.ui.widget.SAutoBgButton;
import com.galrotro.smart_monitor.util.DensityUtils;
import com.galrotro.smart_monitor.util.ScreenUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @description: 显示群组信息界面
 */
public class GroupInfoActivity extends BaseActivity implements View.OnClickListener {

    //群成员
    public final static String USER_IDS = "user_ids";
    private SmartRefreshLayout springview;                              //刷新控件
    private EditText et_tagName;                                        //群组名称
    private CustomGridView friendGridView;                              //显示群成员的表格
    private Button btn_delete;                                          //退群、删除群按钮
    private TextView tv_clear_record;                                   //清空聊天记录
    private ImageView iv_message_without_interruption;                  //是否接收群消息
    private TextView tv_delete_chat;                                    //删除聊天
    private int isNoData = 0;
    private int pagerNum = 1;
    private GroupUserAdapter mAdapter;
    private GroupEntity groupEntity;
    /**
     * Set only by a successful queryGroupInfo. rightOnClick compares newFlag against its news flag
     * to decide whether anything changed.
     */
    private GroupInfoEntity mGroupInfoEntity;
    /**
     * Side length in pixels of each square avatar in the member grid. It is computed once in
     * initView and applied in layoutView.
     */
    private int img_with = 0;
    private String tagId = "";
    /**
     * User ids removed locally with a member's delete badge. onEvent(AddGroupEvent) takes an id
     * back out when that friend is picked again.
     */
    private ArrayList<String> deleteId = new ArrayList<>();
    /**
     * Becomes true once the member list is edited locally, by a delete or an add. rightOnClick
     * then saves even when the name and flag are unchanged.
     */
    private boolean isSelect;
    /**
     * Working copy of the news flag. "1" shows set_up_open and "2" shows set_up_off. It is toggled
     * in onClick and sent by parseEntity.
     */
    private String newFlag;                                             //是否接收群消息

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_info;
    }

    @Override
    public void initData() {
        // If the intent is missing or no stored group matches the id, groupEntity stays null and
        // queryGroupInfo returns without a request.
        Intent intent = getIntent();
        if (intent != null) {
            String chatId = intent.getStringExtra("groupId");
            groupEntity = GroupManager.getInstance().queryGroup(chatId);
        }
    }

    @Override
    public void initView() {
        setTitleAndRightText(getString(R.string.group_info), getString(R.string.save_text), true);
        // Four avatars share the width left after 101dp of margins. Example: 1080px screen at
        // density 3 gives 303px, so (1080 - 303) / 4 = 194px, with integer division dropping the
        // remainder.
        img_with = (ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 101.0F)) / 4;
        springview = findViewById(R.id.refresh_view);
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // There is no paging, so a load-more gesture only stops both indicators.
                springview.finishRefresh();
                springview.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh refetches the group, and the response replaces the bound data.
                queryGroupInfo();
            }
        });
        et_tagName = findViewById(R.id.et_tagName);
        friendGridView = findViewById(R.id.friendGridView);
        btn_delete = findViewById(R.id.btn_delete);
        tv_clear_record = findViewById(R.id.tv_clear_chat_record);
        tv_delete_chat = findViewById(R.id.tv_delete_chat);
        iv_message_without_interruption = findViewById(R.id.iv_message_without_interruption);
        mAdapter = new GroupUserAdapter();
        friendGridView.setAdapter(mAdapter);
        friendGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to size-1 are members, position size is the plus cell, and size+1 is
                // the minus cell, which getCount adds only for the creator. Example: with 4
                // members, 0–3 open details, 4 opens the picker and 5 toggles delete badges.
                List<PersonInfo> mList = mAdapter.getmList();
                if (position == mList.size()) {
                    // Mode 3 with the current member ids. getIds() returns null when the list is
                    // empty.
                    UILuancher.startSelectFriendListActivity(mContext, 3, getIds());
                } else if (position == mList.size() + 1) {
                    // Every member's badge flag is flipped, so a second tap on the minus cell
                    // hides the badges again.
                    for (PersonInfo personInfo : mList) {
                        personInfo.setShowDel(!personInfo.isShowDel());
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    UILuancher.startDetailInfoActivity(mContext, new FriendEntity(mList.get(position)));
                }
            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt text depends on ownership, but both choices send the current user's
                // own id. Because of that, exitGroup takes its leave-and-finish branch.
                boolean isCreate = isCreateUser();
                DialogUtils.showIsOkDialog(mContext, getString(R.string.yes), getString(R.string.no), getString(isCreate ? R.string.group_dissolution : R.string.group_delete), "", new DialogListener() {
                    @Override
                    public void onComplete() {
                        exitGroup(AccountManager.getInstance().getUserId(), 0);
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });
        tv_clear_record.setOnClickListener(this);
        tv_delete_chat.setOnClickListener(this);
        iv_message_without_interruption.setOnClickListener(this);
        queryGroupInfo();

    }

    /**
     * Array form for the friend picker. An empty member list yields null, not an empty array.
     */
    private String[] getIds() {
        List<PersonInfo> mList = mAdapter.getmList();
        if (mList.size() <= 0) {
            return null;
        }
        String[] ids = new String[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            PersonInfo info = mList.get(i);
            ids[i] = info.getUserId();
        }
        return ids;
    }

    private void bindDate() {
        // An empty server flag is treated as "1", which matches the open icon chosen for the same
        // case below.
        newFlag = TextUtils.isEmpty(groupEntity.getNewsFlag()) ? "1" : groupEntity.getNewsFlag();
        et_tagName.setText(groupEntity.getGroupName());
        // Without a known creator the button can only mean leaving the group.
        if (TextUtils.isEmpty(groupEntity.getCreateUser())) {
            btn_delete.setText(getString(R.string.exit_group));
        } else {
            btn_delete.setText(getString(isCreateUser() ? R.string.dissolve_group : R.string.exit_group));
        }
        if (TextUtils.isEmpty(groupEntity.getNewsFlag())) {
            iv_message_without_interruption.setBackgroundResource(R.drawable.set_up_open);
        } else {
            iv_message_without_interruption.setBackgroundResource(groupEntity.getNewsFlag().equals("1") ? R.drawable.set_up_open : R.drawable.set_up_off);
        }
    }

    /**
     * 判断是否是自己的组
     */
    private boolean isCreateUser() {
        // False when the group or its creator is unknown. That shows the exit text and removes the
        // minus cell from the grid.
        if (groupEntity == null || TextUtils.isEmpty(groupEntity.getCreateUser())) {
            return false;
        }
        return AccountManager.getInstance().isMyUserId(groupEntity.getCreateUser());
    }

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);
        String tagName = et_tagName.getText().toString().trim();
        // A blank name is ignored without any message.
        if (TextUtils.isEmpty(tagName)) {
            return;
        }
        // Nothing changed when the name matches, no member edits were made and the flag equals the
        // server's. In that case a tip is shown and no request is sent.
        if (tagName.equals(groupEntity.getGroupName()) && !isSelect && newFlag.equals(mGroupInfoEntity.getNewsFlag())) {
            ToastUtil.showLong(mContext, getString(R.string.edit_info_tips));
            return;
        }
        UploadGroupEntity uploadGroupEntity = parseEntity(tagName);
        updateGroup(uploadGroupEntity, tagName);
    }

    /**
     * Builds the save payload from the adapter's current members, so local deletions and additions
     * are included, along with the user's token and id.
     */
    private UploadGroupEntity parseEntity(String name) {
        UploadGroupEntity uploadGroupEntity = new UploadGroupEntity();
        uploadGroupEntity.setGroupId(groupEntity.getGroupId());
        uploadGroupEntity.setAccessToken(AccountManager.getInstance().getToken());
        uploadGroupEntity.setUserId(AccountManager.getInstance().getUserId());
        uploadGroupEntity.setUserIdList(getIds(mAdapter.getmList()));
        uploadGroupEntity.setGroupName(name);
        uploadGroupEntity.setNewsFlag(newFlag);
        return uploadGroupEntity;
    }

    /**
     * 重新获取群信息
     */
    private void queryGroupInfo() {
        if (groupEntity == null) {
            return;
        }
        // The request body is built from the command name and the group id. The response is parsed
        // on the UI thread.
        CallHttpManager.getInstance(mContext).postData(mContext, "listGroupInfo", JsonUtils.parseGroupList("listGroupInfo", groupEntity.getGroupId()), new RequestListener() {
            @Override
            public void onComplete(final JSONObject result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both indicators are stopped before parsing, so they stop even when the
                        // response maps to null.
                        springview.finishRefresh();
                        springview.finishLoadMore();
                        String string = result.toString();
                        mGroupInfoEntity = new Gson().fromJson(string, GroupInfoEntity.class);
                        if (mGroupInfoEntity == null) {
                            return;
                        }
                        // Creator and flag are always taken from the server. The name is only
                        // reassigned, and broadcast, when it differs.
                        groupEntity.setCreateUser(mGroupInfoEntity.getCreateUser());
                        groupEntity.setNewsFlag(mGroupInfoEntity.getNewsFlag());
                        if (!groupEntity.getGroupName().equals(mGroupInfoEntity.getGroupName())) {
                            groupEntity.setGroupName(mGroupInfoEntity.getGroupName());
                            // The event carries a name. onEvent(NotifyGroupEvent) closes the
                            // screen only for an empty name.
                            EventBus.getDefault().post(new NotifyGroupEvent(groupEntity.getGroupId(), groupEntity.getGroupName(),null));
                        }
                        // An existing row is deleted, given this group's fields through
                        // setGroupEntity and inserted again. If no row exists, groupEntity itself
                        // is inserted.
                        GroupEntity storedGroup = GroupManager.getInstance().queryGroup(groupEntity.getGroupId());
                        GroupEntityDao groupEntityDao = DaoManager.getInstance().getDaoSession().getGroupEntityDao();
                        if (storedGroup != null) {
                            groupEntityDao.delete(storedGroup);
                            storedGroup.setGroupEntity(groupEntity);
                            groupEntityDao.insertOrReplace(storedGroup);
                        }else{
                            groupEntityDao.insertOrReplace(groupEntity);
                        }
                        // Binding runs after the merge, so the UI reflects the values just stored.
                        // The adapter then receives the server's member list.
                        bindDate();
                        mAdapter.updateList(mGroupInfoEntity.getGroupMemberList());
                    }
                });
            }

            @Override
            public void onFailure(final String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        springview.finishRefresh();
                        springview.finishLoadMore();
                        // Falls back to a fixed message when the failure carries no text.
                        ToastUtil.showLong(mContext, (!TextUtils.isEmpty(s) ? s : "请求失败"));
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear_chat_record:
                DialogUtils.showIsOkDialog(mContext, getString(R.string.ssdk_oks_confirm), getString(R.string.ssdk_oks_cancel), getString(R.string.ok_clear_chat_record), "", new DialogListener() {
                    @Override
                    public void onComplete() {
                        // Clears only the local message history of this group conversation. On
                        // success the message list is told to refresh and the screen closes; on
                        // error nothing happens.
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, groupEntity.getGroupId(), new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                EventBus.getDefault().post(new NotifyMsgEvent());
                                finish();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }

                    @Override
                    public void onFail() {

                    }
                });
                break;
            case R.id.tv_delete_chat:
                DialogUtils.showIsOkDialog(mContext, getString(R.string.yes), getString(R.string.no), getString(R.string.is_delete_chat), "", new DialogListener() {
                    @Override
                    public void onComplete() {
                        // On success the open ChatActivity is also removed through AppManager, so
                        // the user does not return into a deleted conversation.
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupEntity.getGroupId(), new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                AppManager.getInstance().removeActivity(ChatActivity.class.getSimpleName());
                                finish();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
                    }

                    @Override
                    public void onFail() {

                    }
                });
                break;
            case R.id.iv_message_without_interruption:
                // newFlag is set only by bindDate, so taps before the first load are ignored.
                if (TextUtils.isEmpty(newFlag)) {
                    return;
                }
                // Toggles between "1" and "2". Any other value is left as it is.
                if (newFlag.equals("2")) {
                    newFlag = "1";
                    iv_message_without_interruption.setBackgroundResource(R.drawable.set_up_open);
                } else if (newFlag.equals("1")) {
                    newFlag = "2";
                    iv_message_without_interruption.setBackgroundResource(R.drawable.set_up_off);
                }
                break;
        }
    }

    /**
     * 修改群信息
     */
    private void updateGroup(UploadGroupEntity uploadGroupEntity, final String name) {
        // The progress dialog is dismissed in both the success and failure callbacks.
        showProgressDialog();
        CallHttpManager.getInstance(mContext).postData(mContext, "saveGroupInfo", JsonUtils.parseCreateGroup("saveGroupInfo", uploadGroupEntity), new RequestListener() {
            @Override
            public void onComplete(final JSONObject result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // A response without a group id closes the screen without touching local
                        // data or notifying other screens.
                        GroupEntity mGroupEntity = new Gson().fromJson(result.toString(), GroupEntity.class);
                        if (mGroupEntity == null || TextUtils.isEmpty(mGroupEntity.getGroupId())) {
                            finish();
                            return;
                        }
                        // Only the name is written to the stored row. Member and flag changes are
                        // left to the server.
                        GroupEntity storedGroup = GroupManager.getInstance().queryGroup(groupEntity.getGroupId());
                        if (storedGroup != null) {
                            storedGroup.setGroupName(name);
                            DaoManager.getInstance().getDaoSession().getGroupEntityDao().insertOrReplace(storedGroup);
                        }
                        groupEntity.setGroupName(name);
                        // Other screens learn about the rename through these two events before
                        // this screen closes.
                        EventBus.getDefault().post(new MessageListEvent());
                        EventBus.getDefault().post(new NotifyGroupEvent(groupEntity.getGroupId(), name,null));
                        ToastUtil.showLong(mContext, getString(R.string.save_succes));
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ToastUtil.showLong(mContext, getString(R.string.save_fail));
                    }
                });
            }
        });
    }

    /**
     * 退群、删除群
     */
    private void exitGroup(final String userId, final int position) {
        // The same endpoint handles leaving one's own membership and removing another user. The
        // branch below depends on whose id was sent.
        showProgressDialog();
        CallHttpManager.getInstance(mContext).postData(mContext, "exitGroupChat", JsonUtils.parseExitGroup(userId, groupEntity.getGroupId()), new RequestListener() {
            @Override
            public void onComplete(final JSONObject result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // For the current user the local group row is deleted, the chat screen is
                        // closed, the group is broadcast and this screen finishes. For anyone else
                        // only the grid cell at position is removed.
                        if (AccountManager.getInstance().isMyUserId(userId)) {
                            GroupEntity storedGroup = GroupManager.getInstance().queryGroup(groupEntity.getGroupId());
                            if (storedGroup != null) {
                                DaoManager.getInstance().getDaoSession().getGroupEntityDao().delete(storedGroup);
                            }
                            AppManager.getInstance().removeActivity(ChatActivity.class.getSimpleName());
                            EventBus.getDefault().post(new NotifyGroupEvent(groupEntity.getGroupId(), groupEntity.getGroupName(),null));
                            finish();
                        } else {
                            mAdapter.removeList(position);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ToastUtil.showLong(mContext, getString(R.string.save_fail));
                    }
                });
            }
        });
    }

    /**
     * Member grid adapter. Trailing plus and minus cells follow the members, and layoutView and
     * getCount must agree on their positions.
     */
    class GroupUserAdapter extends LazyAdapter<PersonInfo> {
        public GroupUserAdapter() {
            super(GroupInfoActivity.this);
        }

        @Override
        public View layoutView(ArrayList list, final int position, View convertView, ArrayList items) {
            if (convertView == null) {
                // Recycled cells are reused, and child views are looked up through
                // ViewHolderUtils.
                convertView = getLayoutInflater().inflate(R.layout.item_new_tag, null);
            }
            RoundAngleImageView icon = ViewHolderUtils.get(convertView, R.id.iv_head);
            TextView userName = ViewHolderUtils.get(convertView, R.id.tv_name);
            SAutoBgButton btn_delete = ViewHolderUtils.get(convertView, R.id.btn_delete);
            // Forces every cell icon, including plus and minus, to the square img_with size.
            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            layoutParams.height = img_with;
            layoutParams.width = img_with;
            icon.setLayoutParams(layoutParams);
            // The plus and minus cells hide the name and the delete badge, since they stand for no
            // member.
            if (position == getmList().size()) {//添加
                icon.setImageResource(R.drawable.plus_icon);
                userName.setVisibility(View.INVISIBLE);
                btn_delete.setVisibility(View.GONE);
            } else if (position == getmList().size() + 1) {//减少
                icon.setImageResource(R.drawable.minus_icon);
                userName.setVisibility(View.INVISIBLE);
                btn_delete.setVisibility(View.GONE);
            } else {
                final PersonInfo info = getItem(position);
                // The current user's own entry never shows a delete badge.
                if (AccountManager.getInstance().isMyUserId(info.getUserId())) {
                    btn_delete.setVisibility(View.GONE);
                } else {
                    btn_delete.setVisibility(info.isShowDel() ? View.VISIBLE : View.GONE);
                }
                btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeats the rule above, in case the badge for the user's own entry is
                        // ever shown.
                        if (AccountManager.getInstance().isMyUserId(info.getUserId())) {
                            ToastUtil.showLong(mContext, getString(R.string.no_delete_create));
                            return;
                        }
                        // The removal is local only. It marks the list as edited, and nothing is
                        // sent until the save button.
                        isSelect = true;
                        removeList(position);
                        deleteId.add(info.getUserId());
                    }
                });
                ImageManager.getInstance().loadAvatarImage(mContext, info.getHeadImage(), icon);
                // The user's own entry shows the account name rather than the nickname from the
                // member list.
                userName.setText(AccountManager.getInstance().isMyUserId(info.getUserId()) ? AccountManager.getInstance().getUserName() : info.getNickName());
                userName.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        @Override
        public int getCount() {
            // Creator: members + 2 (plus and minus). Others: members + 1 (plus only). Example: 5
            // members seen by the creator gives 7 cells.
            return (isCreateUser() ? super.getCount() + 2 : super.getCount() + 1);
        }
    }

    /**
     * Receives friends picked in the selector. It marks the list as edited and converts each
     * friend to a PersonInfo.
     */
    public void onEvent(AddGroupEvent event) {
        if (event != null) {
            isSelect = true;
            ArrayList<PersonInfo> mList = new ArrayList<>();
            ArrayList<FriendEntity> friendIds = event.getFriendIds();
            for (int i = 0; i < friendIds.size(); i++) {
                FriendEntity info = friendIds.get(i);
                mList.add(new PersonInfo(info));
                if (deleteId.size() >= 0) {
                    for (int j = 0; j < deleteId.size(); j++) {
                        // Re-adding a friend deleted earlier cancels that pending delete. Only the
                        // first matching id is removed before the loop breaks.
                        if (info.getFriendId().equals(deleteId.get(j))) {
                            deleteId.remove(j);
                            break;
                        }
                    }
                }
            }
            // New members are appended after the existing ones, so the plus and minus cells stay
            // last.
            mAdapter.addList(mList);
        }
    }

    /**
     * List form for the upload payload. Unlike getIds(), an empty member list gives an empty list,
     * not null.
     */
    private ArrayList<String> getIds(ArrayList<PersonInfo> mList) {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            PersonInfo info = mList.get(i);
            ids.add(info.getUserId());
        }
        return ids;
    }

    /**
     * 解散群
     */
    public void onEvent(NotifyGroupEvent event){
        // An event without a group name is taken as the group being dissolved, and the screen
        // closes. Events that carry a name, such as this class's rename broadcasts, leave it open.
        if(event!=null&&TextUtils.isEmpty(event.getGroupName())){
            finish();
        }
    }

}
