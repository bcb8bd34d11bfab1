/*
 * Shows the signed-in user's friends sorted by the pinyin initial of each display name, with a
 * side letter bar for jumping and a header row holding group and search buttons. Data comes from
 * two paths. getLocalData reads the friends kept in the local database. queryFriend fetches them
 * from the server, replaces the stored table with the result and refreshes the adapter. Both paths
 * pass entries through getData to fill the initial-letter fields, then sort with
 * FriendsPinyinComparator before handing the list to SortAdapter. When not logged in, the status
 * view shows its empty state, and a NotifyFriendEvent reloads the list from the database.
 */
package com.galrotro.smart_monitor.ui.activity.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.event.NotifyFriendEvent;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.FriendManager;
import com.galrotro.smart_monitor.ui.activity.fragment.BaseFragment;
import com.galrotro.smart_monitor.ui.activity.msg.SearchFriendActivity;
import com.galrotro.smart_monitor.ui.widget.MultipleStatusView;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.friend.FriendsPinyinComparator;
import com.galrotro.smart_monitor.util.friend.PinyinUtils;
import com.galrotro.smart_monitor.util.friend.SideBar;
import com.galrotro.smart_monitor.util.friend.SortAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendFragment extends BaseFragment implements View.OnClickListener {
    private SideBar mSbFriend;
    private TextView mDlFriend;
    private ListView mLvFriend;
    private SortAdapter mAdapter;
    private MultipleStatusView root_view;
    private SmartRefreshLayout springview;

    /**
     * Header with the group and search buttons. init adds it only when logged in, and the refresh
     * listener adds it later if it is still missing.
     */
    private View view;

    @Override
    protected void initDate(Bundle savedInstanceState) {
        setEvent();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_friend);
        init();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    /**
     * Fills each friend's pinyin fields in place and returns the same entities in a new list. The
     * remark name wins over the nickname when both exist. The first letter of its first-spell form
     * is uppercased and kept only if it is A–Z, otherwise '#'. For example, a first-spell form of
     * "zs" yields "Z", one starting with "3" yields "#", and a friend with neither name gets a
     * null bakNameEn and "#".
     */
    private List<FriendEntity> getData(List<FriendEntity> list) {
        List<FriendEntity> mList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            FriendEntity enty = list.get(i);
            String bakNameEn = null;
            String firstBakName = "#";
            if (!TextUtils.isEmpty(enty.getBakName())
                    || !TextUtils.isEmpty(enty.getNickName())) {
                String BakName;
                if (TextUtils.isEmpty(enty.getBakName())) {
                    BakName = enty.getNickName();
                } else {
                    BakName = enty.getBakName();
                }
                bakNameEn = PinyinUtils.converterToFirstSpell(BakName);
            }

            if (TextUtils.isEmpty(bakNameEn)) {
                firstBakName = "#";
            } else {
                firstBakName = bakNameEn.substring(0, 1).toUpperCase();
            }
            enty.setBakNameEn(bakNameEn);// 首字符
            if (firstBakName.matches("[A-Z]")) {
                enty.setBckNameEnF(firstBakName);
            } else {
                enty.setBckNameEnF("#");
            }
            mList.add(enty);
        }
        return mList;
    }

    /**
     * 初始化
     */
    private void init() {
        springview = mContentView.findViewById(R.id.lv_msg_friend);
        mSbFriend = mContentView.findViewById(R.id.sb_msg_friend);
        mLvFriend = mContentView.findViewById(R.id.mLvFriend);

        // Only pull-to-refresh is used, and each refresh reloads the whole list from the server.
        springview.setEnableLoadMore(false);
        springview.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refreshing while logged out just stops the spinner so it does not keep spinning.
                if (isLogin(false)) {
                    // The header-count check keeps the header from being added a second time when
                    // init already added it.
                    if (mLvFriend != null && mLvFriend.getHeaderViewsCount() <= 0) {
                        mLvFriend.addHeaderView(view);
                    }
                    queryFriend();
                } else {
                    if (springview != null) {
                        springview.finishRefresh();
                        springview.finishLoadMore();
                    }
                }
            }
        });

        // The header is inflated after the refresh listener is registered. This works because the
        // listener only reads view when a refresh fires, and autoRefresh below runs after this
        // assignment.
        view = mContext.getLayoutInflater().inflate(R.layout.layout_friend_head, null);
        view.findViewById(R.id.btn_message_group).setOnClickListener(this);
        view.findViewById(R.id.btn_message_search).setOnClickListener(this);
        if (isLogin(false)) {
            mLvFriend.addHeaderView(view);
        }
        mDlFriend = mContentView.findViewById(R.id.tv_msg_friend_dialog);
        root_view = mContentView.findViewById(R.id.msg_main_view);
        mSbFriend.setTextView(mDlFriend);

        // 设置右侧触摸监听
        mSbFriend.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = mAdapter.getPositionForSelection(s.charAt(0));
                // -1 means no friend starts with the touched letter, so the list stays where it
                // is. Otherwise the adapter index is shifted by the header count to get the
                // ListView position.
                if (position != -1) {
                    mLvFriend.setSelection(position + mLvFriend.getHeaderViewsCount());
                }
            }
        });

        mAdapter = new SortAdapter(mContext);
        mLvFriend.setAdapter(mAdapter);

        mLvFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views come first, so adapter items are offset by the header count.
                int index = position - mLvFriend.getHeaderViewsCount();
                // A negative index means the header itself was tapped; its buttons have their own
                // handlers.
                if (index >= 0) {
                    FriendEntity item = (FriendEntity) mAdapter.getItem(index);
                    UILuancher.startDetailInfoActivity(mContext, item);
                }
            }
        });

        if (!isLogin(false)) {//没有登录 就显示 空的界面 ，提示登录
            root_view.showEmpty();
        } else {
            root_view.showContent();
            // autoRefresh triggers onRefresh and so queryFriend. getLocalData fills the list from
            // the database right away, so stored friends show before the server answers.
            springview.autoRefresh();
            getLocalData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_message_group) {
            if (isLogin(true)) {
                UILuancher.startGroupListActivity(mContext);
            }
        } else if (v.getId() == R.id.btn_message_search) {
            // Search opens without a login check, unlike the group button.
            UILuancher.startSearchFriendActivity(mContext, SearchFriendActivity.LOCAL_FRIEND);
        }

    }

    private void queryFriend() {
        FriendManager.getInstance().queryFriend(mContext, new RequestListener() {
            @Override
            public void onComplete(JSONObject result) {
                mContext.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // The spinner is stopped before parsing, so it ends even when rows is
                            // missing and the JSONException path is taken.
                            if (springview != null) {
                                springview.finishRefresh();
                                springview.finishLoadMore();
                            }
                            String rows = result.getString("rows");
                            Type type = new TypeToken<List<FriendEntity>>() {
                            }.getType();
                            List<FriendEntity> list = new Gson().fromJson(rows, type);
                            if (list != null && list.size() > 0) {
                                hidePrompt(true);
                                list = getData(list);
                                Collections.sort(list, new FriendsPinyinComparator());
                                // Deleting all rows before inserting makes the stored table match
                                // the server list exactly, so friends removed on the server also
                                // disappear locally.
                                DaoManager.getInstance().getDaoSession().getFriendEntityDao().deleteAll();
                                DaoManager.getInstance().getDaoSession().getFriendEntityDao().insertOrReplaceInTx(list);
                                mAdapter.updateList(list);
                            } else {
                                // An empty or null result clears both the stored friends and the
                                // adapter, then shows the empty state.
                                DaoManager.getInstance().getDaoSession().getFriendEntityDao().deleteAll();
                                mAdapter.clear();
                                hidePrompt(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String err) {
                mContext.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // On failure only the spinner stops; the list keeps whatever it showed
                        // before.
                        if (springview != null) {
                            springview.finishRefresh();
                            springview.finishLoadMore();
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取本地数据库数据
     */
    private void getLocalData() {
        // Same processing as the server path, but nothing is written back because the data already
        // comes from storage.
        List<FriendEntity> list = FriendManager.getInstance().queryAllFriend();
        if (list != null && list.size() > 0) {
            hidePrompt(true);
            list = getData(list);
            Collections.sort(list, new FriendsPinyinComparator());
            mAdapter.updateList(list);
        } else {
            hidePrompt(false);
        }
    }

    /**
     * 显示内容或空界面
     *
     * @param isHide 是否隐藏空界面
     */
    private void hidePrompt(boolean isHide) {
        if (isHide) {
            root_view.showContent();
        } else {
            root_view.showEmpty();
        }
    }

    /**
     * 好友变更通知后重新加载本地数据
     */
    public void onEvent(NotifyFriendEvent event) {
        // The adapter is cleared first, so an empty database leaves the list empty while
        // getLocalData switches to the empty state.
        if (null != event) {
            mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mAdapter.clear();
                    getLocalData();
                }
            });
        }
    }
}
