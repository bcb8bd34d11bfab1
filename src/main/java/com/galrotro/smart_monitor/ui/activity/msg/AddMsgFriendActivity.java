/*
 * Shows incoming friend applications in a pull-to-refresh list and lets the user accept them.
 * Opening the screen starts a refresh. Each refresh posts a listFriendApplyInfo request and hands
 * the parsed rows to the adapter, which calls back into accept when a row is accepted. Accepting
 * stores the new friend locally, clears that user's private conversation and posts
 * NotifyFriendEvent. The isTag flag lets onEvent tell that self-posted event apart from ones
 * posted elsewhere, which reload the list. Leaving by the title-bar back button or the back key
 * deletes the stored system messages and posts badge-clearing events.
 */
package com.galrotro.smart_monitor.ui.activity.msg;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.entity.ApplyEntity;
import com.galrotro.smart_monitor.event.AddFriendMsgEvent;
import com.galrotro.smart_monitor.event.MsgTipEvent;
import com.galrotro.smart_monitor.event.NotifyFriendEvent;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.im.MessageManager;
import com.galrotro.smart_monitor.manager.FriendManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.AddMsgFriendAdapter;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加好友的申请页面
 */

public class AddMsgFriendActivity extends BaseActivity implements AddMsgFriendAdapter.AddOnClickListener {
    private ListView mLvContent;
    private AddMsgFriendAdapter mAdapter;
    private SmartRefreshLayout springview;
    /**
     * Set just before this screen posts its own NotifyFriendEvent so that onEvent skips one
     * reload; onEvent resets it afterwards.
     */
    private boolean isTag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_msg;
    }

    @Override
    public void leftBackClick(View v) {
        // Badges are cleared before the base class handles the back action, so the clear also runs
        // when leaving through the title bar and not only through the back key.
        clearTips();
        super.leftBackClick(v);
    }

    @Override
    public void initView() {
        setTitleAndBack(getString(R.string.add_friend), true);
        springview = findViewById(R.id.ptr_add_msg);
        mLvContent = findViewById(R.id.mLvContent);
        // The request carries no page argument, so only pull-to-refresh is enabled.
        springview.setEnableLoadMore(false);
        springview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout mRefreshLayout) {
                queryApplyFriend();
            }
        });
        mAdapter = new AddMsgFriendAdapter(this, this);
        mLvContent.setAdapter(mAdapter);
        // Starts the first load: autoRefresh fires the listener above, which runs
        // queryApplyFriend.
        springview.autoRefresh();
    }

    //查询申请人
    private void queryApplyFriend() {
        // Both callbacks wrap their work in runOnUiThread before touching the refresh layout or
        // adapter; on failure the spinner is stopped and the old list stays.
        CallHttpManager.getInstance(mContext).postData(mContext, "listFriendApplyInfo", JsonUtils.parseApplyFriend("listFriendApplyInfo"), new RequestListener() {
            @Override
            public void onComplete(final JSONObject result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The spinner is stopped first, so it also stops when "rows" is
                            // missing and getString throws into the catch below.
                            springview.finishRefresh();
                            springview.finishLoadMore();
                            String strList = result.getString("rows");
                            // An empty rows string returns early, leaving the adapter's previous
                            // list on screen rather than clearing it.
                            if (TextUtils.isEmpty(strList)) {
                                return;
                            }
                            Type typList = new TypeToken<List<ApplyEntity>>() {
                            }.getType();
                            List<ApplyEntity> list_server = new Gson().fromJson(strList, typList);
                            mAdapter.updateList(list_server);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        springview.finishRefresh();
                        springview.finishLoadMore();
                    }
                });
            }
        });

    }

    //接受好友
    private void accept(final String userId, String status, final int position) {
        // status is sent as given, and accept(int, ApplyEntity) passes "2". On success the whole
        // reply object is parsed as the new friend's profile.
        CallHttpManager.getInstance(mContext).postData(mContext, "acceptFriend", JsonUtils.parseAcceptFriend("acceptFriend", userId, status), new RequestListener() {
            @Override
            public void onComplete(final JSONObject result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        clearMessage(userId);
                        FriendEntity friendInfo = new Gson().fromJson(result.toString(), FriendEntity.class);
                        friendInfo.setFriendId(userId);
                        FriendManager.getInstance().saveFriend(friendInfo);
                        // Must be set before the post: when onEvent receives this event it sees
                        // the flag and skips reloading, then resets it.
                        isTag = true;
                        EventBus.getDefault().post(new NotifyFriendEvent());
                        // Marks only the first matching row with the accepted value "2" and
                        // redraws, instead of fetching the list again from the server.
                        for (int i = 1; i < mAdapter.getCount(); i++) {
                            ApplyEntity item = mAdapter.getItem(i);
                            if (userId.equals(item.getAppliedId())) {
                                item.setIsAccept("2");
                                break;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong(mContext, "添加失败");
                    }
                });
            }
        });
    }

    public void onEvent(NotifyFriendEvent friendEvent) {
        if (friendEvent != null) {
            // A NotifyFriendEvent from elsewhere reloads the applications; the one posted by
            // accept only resets the flag.
            if (!isTag) {
                queryApplyFriend();
            } else {
                isTag = false;
            }
        }
    }

    /**
     * 清除门消息
     */
    private void clearMessage(String friendId) {
        // Both result callbacks are empty, so a failure to clear the conversation is ignored.
        MessageManager.getmIntance(mContext).clearMessages(Conversation.ConversationType.PRIVATE, friendId,
                new MessageManager.ResultMsgCallBack() {
                    @Override
                    public void onSuccess(Object object) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });
    }

    @Override
    public void accept(int position, ApplyEntity entity) {
        accept(entity.getAppliedId(), "2", position);//2-同意
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key clears the badges.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearTips();
        }
        // The key event is still passed on, so the back key keeps its normal behaviour after the
        // badges are cleared.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 清除红点
     */
    public void clearTips() {
        // Removes every stored system message row, then posts MsgTipEvent(1) and AddFriendMsgEvent
        // so listeners can drop their red dots.
        DaoManager.getInstance().getDaoSession().getSystemMsgEntityDao().deleteAll();
        EventBus.getDefault().post(new MsgTipEvent(1));
        EventBus.getDefault().post(new AddFriendMsgEvent());
    }
}
